package Core;

import javax.microedition.lcdui.Graphics;

/**
 * A slide that SlideManager builds, switches, ticks, paints and feeds with input. The hooks are
 * empty here; each screen overrides the ones it needs.
 */
public abstract class Screen {
    public short slideId;
    public Screen nextScreen;
    public Screen previousScreen;
    protected SoundManager sound = SoundManager.instance;

    public void load() {
    }

    public void enter() {
    }

    public void exit() {
    }

    public void pause() {
    }

    public void update() {
    }

    public void paint(final Graphics graphics) {
    }

    public void release() {
    }

    public void handleKey(final int key) {
    }

    public void onTap(final int region, final int x, final int y) {
    }

    public void pointerDragged(final int x, final int y) {
    }

    public void onTapRelease(final int region, final int x, final int y) {
    }

    public void onFling(final int region, final int x, final int y, final int elapsed, final int startX, final int startY) {
    }

    public void pointerReleased(final int region, final int x, final int y) {
    }

    /**
     * Replaces the current slide (and the overlay closed over it) with a new one.
     */
    public static void changeScreen(final short slideId) {
        SlideManager.instance.switchSlide(slideId, false);
    }

    /**
     * Opens a slide over the current one, which stays loaded and is drawn underneath.
     */
    public static void showSlide(final short slideId) {
        SlideManager.instance.switchSlide(slideId, true);
    }

    /**
     * Closes this overlay and returns to the slide underneath.
     */
    public void close() {
        SlideManager.instance.replaceSlide(this.previousScreen, false);
    }

    protected void drawBackground(final Graphics graphics) {
        graphics.setClip(0, 0, SlideManager.screenWidth, SlideManager.screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, SlideManager.screenWidth, SlideManager.screenHeight);
    }
}
