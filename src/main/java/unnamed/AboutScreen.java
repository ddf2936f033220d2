/*
 * Shows the about slide over the menu. load reads the frame and title images. init must then run
 * with the menu's background and TiledFill before the first update or paint, since paint draws
 * them unchecked. The right soft key and the pointer calls go to a back button whose action is a
 * ShutdownAction on this screen. reloadMenu closes the overlay.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * About (slide 8), stacked over the menu: the game's title and version, and a back button that
 * closes it.
 */
public final class AboutScreen extends Core.Screen {
    private Image background;
    private TiledFill backdrop;
    private Image frameImage;
    private Image titleImage;
    private ClickButton backButton;

    public final void load() {
        try {
            this.frameImage = Image.createImage("/menu/fc_option.png");
            this.titleImage = Image.createImage("/menu/gioi_thieu.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the menu's background and overlay, as HighScoreScreen.init does, and builds the back
     * button on them.
     */
    public final void init(Image bg, TiledFill backdrop) {
        this.background = bg;
        this.backdrop = backdrop;
        // Puts the back button near the bottom-right corner; a 240x320 screen gives buttonX 217
        // and buttonY 298.
        int buttonX = Core.SlideManager.screenWidth - 18 - 5;
        int buttonY = Core.SlideManager.screenHeight - 17 - 5;
        // The icon is built from the same picture paint shows, the background with the overlay
        // filled over it, taken at the button's position.
        Image offscreenImage = Image.createImage(bg.getWidth(), bg.getHeight());
        Graphics g = offscreenImage.getGraphics();
        g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
        backdrop.fillArea(g, 0, 0, offscreenImage.getWidth(), offscreenImage.getHeight());
        Image[] icon = UiImages.buildSmallIcon(offscreenImage, "/menu/icon_back", buttonX, buttonY);
        // The button gets the icon's two images and runs its action when triggered.
        this.backButton = new ClickButton(icon[0], icon[1], buttonX, buttonY, new ShutdownAction(this));
    }

    public final void update() {
        if (this.backButton != null) {
            this.backButton.tick();
        }
    }

    public final void paint(Graphics g) {
        int cx = Core.SlideManager.screenWidth / 2;
        g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.backdrop.fillArea(g, 0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
        // The title is drawn centred on the same point as its frame, so it sits on top of it.
        g.drawImage(this.frameImage, cx, 25, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.titleImage, cx, 25, Graphics.HCENTER | Graphics.VCENTER);
        TextRenderer.drawTextCentered(g, TextStrings.titles[0], cx, Core.SlideManager.screenHeight / 2 - 30, 2, 0xFFFFFF);
        TextRenderer.drawText(g, Core.SlideManager.instance.version, cx, Core.SlideManager.screenHeight / 2, 2, 0xFFFFFF);
        this.backButton.draw(g);
    }

    public final void release() {
        this.background = null;
        this.frameImage = null;
        this.titleImage = null;
        this.backButton = null;
    }

    public final void handleKey(int key) {
        // Key 20 is the right soft key in KeyMapper.mapKey; only it is handled, and it latches the
        // back button.
        if (key == 20 && this.backButton != null) {
            this.backButton.latch();
        }
    }

    /**
     * The region is ignored: the button tests the raw pointer position itself, since
     * TouchState.regionAt returns -1 for every point.
     */
    public final void onTap(int region, int x, int y) {
        if (this.backButton != null) {
            this.backButton.tapAt(x, y);
        }
    }

    public final void pointerDragged(int x, int y) {
        if (this.backButton != null) {
            this.backButton.hoverAt(x, y);
        }
    }

    public final void pointerReleased(int region, int x, int y) {
        if (this.backButton != null) {
            this.backButton.holdAt(x, y);
        }
    }

    /**
     * Calls Screen.close, which hands previousScreen to SlideManager.replaceSlide, so the slide
     * underneath becomes current again.
     */
    static void reloadMenu(AboutScreen screen) {
        screen.close();
    }
}
