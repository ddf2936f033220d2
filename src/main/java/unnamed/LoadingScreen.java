/*
 * Shows a loading strip over the background. Two updates after setTarget it switches to the target
 * screen, or to screen 1 when the target is still -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Core.Screen {
    private int loadStep;
    private short targetScreen;

    public final void load() {
        this.targetScreen = -1;
        // loadStep -1 keeps update idle until setTarget arms it.
        this.loadStep = -1;
    }

    public final void setTarget(int screenId) {
        this.targetScreen = (short)screenId;
        this.loadStep = 0;
    }

    public final void update() {
        // The first update only advances a step; the second one switches screens.
        if (this.loadStep == 0) {
            this.loadStep = 1;
        } else if (this.loadStep == 1) {
            this.loadStep = 2;
            // Garbage collection is requested both before and after the switch. loadStep 2 stops
            // any further work in update.
            System.gc();
            if (this.targetScreen != -1) {
                this.changeScreen(this.targetScreen);
            } else {
                this.changeScreen((short)1);
            }

            System.gc();
        }
    }

    public final void enter() {
    }

    public final void paint(Graphics g) {
        this.drawBackground(g);
        int barHeight = TextRenderer.fontHeight;
        g.setColor(0);
        // The black strip sits at the screen bottom and is the font height plus 4 pixels tall. The
        // text starts 2 pixels below the top of the strip.
        g.fillRect(0, Core.SlideManager.screenHeight - barHeight - 4, Core.SlideManager.screenWidth, barHeight + 4);
        TextRenderer.drawTextCentered(g, TextStrings.loadingMessages[0], Core.SlideManager.screenWidth / 2, Core.SlideManager.screenHeight - barHeight - 2, 2, 0);
    }
}
