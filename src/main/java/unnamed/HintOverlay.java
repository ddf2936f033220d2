package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Overlay that dims the screen, repaints a spawner on top and plays a short
 * hint animation next to it once.
 *
 * <ul>
 *   <li>{@link #init()}  — load the hint frames and the translucent backdrop.</li>
 *   <li>{@link #render(Graphics)}  — dim the screen, paint the spawner, and step
 *       the hint animation at a fixed anchor, hiding after one playthrough.</li>
 *   <li>{@link #attach(WaveSpawner)} — show the hint for a specific spawner.</li>
 * </ul>
 */
public final class HintOverlay {

    private Image[] frames;
    private boolean visible;
    private int frameIndex;
    private int frameTick;
    private TiledFill background;
    private WaveSpawner target;
    private int frameDelay;
    private int anchorX;
    private int anchorY;

    /** Reset visibility and load the hint frames + translucent backdrop. */
    public final void init() {
        this.visible = false;
        this.frames = GameImages.boss10Frozen;
        this.background = new TiledFill();
        this.background.load("/opacity.png");
    }

    /** Dim the screen, paint the spawner, and advance/draw the hint animation. */
    public final void render(Graphics g) {
        // Before the first attach visible is false, so target is never read while unset.
        if (!this.visible) {
            return;
        }

        this.background.fillArea(g, 0, 0,
                Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);

        this.target.paint(g);

        // Drawn right-aligned and vertically centred 91 px left of and 12 px below the spawn point
        // captured in attach (anchorX - 98 + 7 = anchorX - 91).
        g.drawImage(this.frames[this.frameIndex], this.anchorX - 98 + 7, this.anchorY + 12, Graphics.RIGHT | Graphics.VCENTER);

        // The animation advances only inside render. With frameDelay 1 each frame stays for two
        // renders, because the tick has to reach 2.
        if (++this.frameTick > this.frameDelay) {
            this.frameTick = 0;
            // Hides after the last frame, so the hint plays exactly once. The index is back at 0
            // for the next attach.
            if (++this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
                this.visible = false;
            }
        }
    }

    /** Show the hint overlay anchored to the given spawner. */
    public final void attach(WaveSpawner spawner) {
        // The anchor is copied once here, so the hint stays put if the spawner moves later.
        this.target = spawner;
        this.anchorX = this.target.spawnX;
        this.anchorY = this.target.spawnY;
        this.frameIndex = 0;
        this.frameTick = 0;
        this.frameDelay = 1;
        this.visible = true;
    }
}
