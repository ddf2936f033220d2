package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Icon that floats upward over an animated effect.
 *
 * <ul>
 *   <li>{@link #start(int,int,Image)} — place the effect {@code 50px} above
 *       the given point and set the float target {@code 20px} higher, then
 *       enter state {@code 1}.</li>
 *   <li>{@link #tick()} — while in state {@code 1}, move up one pixel per
 *       tick while animating the effect frames; on reaching the target y,
 *       clamp it and switch to state {@code 2}.</li>
 *   <li>{@link #render(Graphics)} — draw only in state {@code 1}.</li>
 * </ul>
 */
public final class RisingIcon extends BaseRenderable {

    private int x;
    private int y;
    private int minY;
    private Image icon;
    private Image[] frames;
    private int frameIndex;
    private int frameTick;
    private int frameDelay;

    /** Anchor the effect above (originX, originY) carrying the given icon. */
    public final void start(int originX, int originY, Image icon) {
        this.x = originX;
        this.y = originY - 50;

        this.icon = icon;
        // The icon rises 20 px, from originY - 50 to originY - 70.
        this.minY = this.y - 20;

        this.value = 1;
        this.frames = GameImages.comboEffects;
        this.frameIndex = 0;
        this.frameTick = 0;
        this.frameDelay = 1;
    }

    public final void tick() {
        if (this.value == 1) {
            // y moves before the check, so 21 ticks after start y passes minY. It is clamped back
            // and drawing stops in state 2.
            this.y--;
            if (this.y < this.minY) {
                this.y = this.minY;
                this.value = 2;
                return;
            }

            // With frameDelay 1 the effect frame changes every second tick and loops while rising.
            if (++this.frameTick > this.frameDelay) {
                this.frameTick = 0;
                if (++this.frameIndex >= this.frames.length) {
                    this.frameIndex = 0;
                }
            }
        }
    }

    public final void render(Graphics g) {
        if (this.value == 1) {
            // The effect is drawn first so the icon sits on top.
            g.drawImage(this.frames[this.frameIndex], this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(this.icon, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
