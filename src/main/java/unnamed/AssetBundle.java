package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Fields are read and written through static accessors that take the bundle as their first
 * argument.
 */
final class AssetBundle {
    int index = -1; int count; Image[] images = null;

    HelpEntry info; private String[] names; private String[] captions;
    private String[] texts;

    String title;

    String path;

    String  label;

    AssetBundle(Form form) { }

    /**
     * The label is always emptied, even when there are no images. captions must be at least as
     * long as images, because both are cleared with the same index.
     */
    public final void release() {
        this.label = "";
        if (this.images == null) return;
        int i; for (i = 0; i < this.images.length; i++) { this.images[i] = null; this.captions[i] = ""; }
        this.images = null; System.gc();
    }

    static String[] getTexts(AssetBundle x0) {
        return x0.texts;
    }

    static int getCount(AssetBundle x0) {
        return x0.count;
    }

    static String[] getNames(AssetBundle x0) {
        return x0.names;
    }

    static String[] setTexts(AssetBundle x0, String[] x1) {
        return x0.texts = x1;
    }

    static String[] setNames(AssetBundle x0, String[] x1) {
        return x0.names = x1;
    }

    static int setCount(AssetBundle x0, int x1) {
        return x0.count = x1;
    }

    static String[] getCaptions(AssetBundle x0) {
        return x0.captions;
    }

    static String[] setCaptions(AssetBundle x0, String[] x1) {
        return x0.captions = x1;
    }
}
