/*
 * Shows a back button and up to five name and score rows. init must run before paint, because
 * paint uses the background, backdrop and button without null checks; StateOneHandler calls it
 * right after presenting this slide. The pointer and key handlers only pass input on to the button
 * once it exists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighScoreScreen extends Core.Screen {
    private ClickButton menuPanel;

    private Image background;

    private TiledFill backdrop;

    private Image highScoreImage;

    private Image optionImage;

    public boolean selected;

    public final void load() {
        try {
            // If a read fails, the stack trace is printed and that image stays null.
            this.highScoreImage = Image.createImage("/menu/diem_cao.png");
            this.optionImage = Image.createImage("/menu/fc_option.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.selected = false;
    }

    public final void update() {
        if (this.menuPanel != null)
            this.menuPanel.tick();
    }

    public final void paint(Graphics g) {
        g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.backdrop.fillArea(g, 0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
        // Both title images share one centre point, so the high score image is drawn on top of the
        // option image.
        g.drawImage(this.optionImage, Core.SlideManager.screenWidth / 2, 25, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.highScoreImage, Core.SlideManager.screenWidth / 2, 25, Graphics.HCENTER | Graphics.VCENTER);
        int listHeight = Core.SlideManager.screenHeight - 10;
        int startY = 60;
        int rowHeight;
        // Rows are at least 34 pixels tall. A screen height of 320 gives (310-60)/5 = 50, so five
        // rows of 50; a height of 200 gives 26, raised to 34, so only 130/34 = 3 rows fit.
        if ((listHeight - 60) / 5 < 34) {
            rowHeight = 34;
        } else {
            rowHeight = (listHeight - 60) / 5;
        }
        int maxEntries = (listHeight - 60) / rowHeight;
        if (maxEntries > 5)
            maxEntries = 5;
        int centerX = Core.SlideManager.screenWidth / 2;
        // Listing stops at the first null or empty name, so later scores are never shown after a
        // gap.
        for (int i = 0; i < maxEntries && 
                GameData.highScoreNames[i] != null && 
                GameData.highScoreNames[i].length() > 0; i++) {
            // Names sit 100 pixels left of centre and scores 100 pixels right, each raised 7
            // pixels above the row position.
            TextRenderer.drawTextCentered(g, GameData.highScoreNames[i], centerX - 100, startY - 7, 0, 255);
            TextRenderer.drawTextCentered(g, GameData.highScores[i] + "", centerX + 100, startY - 7, 1, 255);
            startY += rowHeight;
        }
        this.menuPanel.draw(g);
    }

    /**
     * The backdrop reference is kept, so only init can make paint usable again.
     */
    public final void release() {
        this.menuPanel = null;
        this.background = null;
        this.highScoreImage = null;
        this.optionImage = null;
    }

    public final void handleKey(int keyCode) {
        // Only key code 20 reaches the button.
        if (keyCode == 20 && 
                this.menuPanel != null)
            this.menuPanel.latch();
    }

    public final void onTap(int index, int x, int y) {
        if (this.menuPanel != null)
            this.menuPanel.tapAt(x, y);
    }

    public final void pointerDragged(int x, int y) {
        if (this.menuPanel != null)
            this.menuPanel.hoverAt(x, y);
    }

    public final void pointerReleased(int index, int x, int y) {
        if (this.menuPanel != null)
            this.menuPanel.holdAt(x, y);
    }

    public final void init(Image bg, TiledFill backdrop) {
        this.background = bg;
        this.backdrop = backdrop;
        // The back button is placed at a fixed inset from the bottom-right corner.
        int buttonX = Core.SlideManager.screenWidth - 18 - 5;
        int buttonY = Core.SlideManager.screenHeight - 17 - 5;
        // Composites the background and backdrop offscreen at the background's size, then passes
        // the result and the button position to buildSmallIcon; its first two images become the
        // button's two images.
        Image offscreenImage = Image.createImage(this.background.getWidth(), this.background.getHeight());
        Graphics offscreenGraphics = offscreenImage.getGraphics();
        offscreenGraphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.backdrop.fillArea(offscreenGraphics, 0, 0, offscreenImage.getWidth(), offscreenImage.getHeight());
        Image[] panelImages = UiImages.buildSmallIcon(offscreenImage, "/menu/icon_back", buttonX, buttonY);
        Image panelBg = panelImages[0];
        Image panelBorder = panelImages[1];
        this.menuPanel = new ClickButton(panelBg, panelBorder, buttonX, buttonY, new BoardCloseCallback(this));
    }
    
    /**
     * Static helper that closes the given screen.
     */
    static void refreshPanel(HighScoreScreen highScoreScreen) {
        highScoreScreen.close();
    }

}
