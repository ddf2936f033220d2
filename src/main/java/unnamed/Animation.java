/*
 * Plays a looping frame animation centred on a point. setPosition places it and restarts the
 * GameImages.fireLand frames at frame 0. Each draw renders the current frame, then advances the
 * counters; draw needs setPosition first, since frames is only assigned there.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Animation {
    private Image[] frames;
    private int frameIndex;
    private int tickCounter;
    private int posX;
    private int posY;

    public Animation(Actor2 actor) {
    }

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.frameIndex = 0;
        this.tickCounter = 0;
        this.frames = GameImages.fireLand;
    }

    public final void draw(Graphics g) {
        g.drawImage(this.frames[this.frameIndex], this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
        this.tickCounter++;
        // Each frame is held for two draw calls, so n frames loop every 2n draws.
        if (this.tickCounter > 1) {
            this.tickCounter = 0;
            this.frameIndex++;
            if (this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
        }
    }
}
