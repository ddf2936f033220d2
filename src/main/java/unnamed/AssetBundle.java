/*
 * Holds an image set with parallel caption, name and text arrays, a count and several strings. The
 * static getters and setters give other classes access to the private arrays, and release drops
 * the images so they can be collected.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class AssetBundle {
    int index = -1; int count; Image[] images = null;

    HelpEntry info; private String[] names; private String[] captions;
    private String[] texts;

    String title;

    String path;

    String  label;

    AssetBundle(Form form) { }

    public final void release() {
        this.label = "";
        // Without images only the label is cleared, and the captions keep their values.
        if (this.images == null) return;
        // Captions is indexed by image position, so it must be at least as long as images whenever
        // images is set.
        int i; for (i = 0; i < this.images.length; i++) { this.images[i] = null; this.captions[i] = ""; }
        this.images = null; System.gc();
    }

    static String[] getTexts(AssetBundle bundle) {
        return bundle.texts;
    }

    static int getCount(AssetBundle bundle) {
        return bundle.count;
    }

    static String[] getNames(AssetBundle bundle) {
        return bundle.names;
    }

    static String[] setTexts(AssetBundle bundle, String[] value) {
        return bundle.texts = value;
    }

    static String[] setNames(AssetBundle bundle, String[] value) {
        return bundle.names = value;
    }

    static int setCount(AssetBundle bundle, int value) {
        return bundle.count = value;
    }

    static String[] getCaptions(AssetBundle bundle) {
        return bundle.captions;
    }

    static String[] setCaptions(AssetBundle bundle, String[] value) {
        return bundle.captions = value;
    }
}
