/*
 * Plays a one-shot explosion animation at a fixed point. After the last frame it sets state to 1
 * and passes its event id to the target owner's HUD. configure takes the same five arguments as
 * the moving effects but keeps only the point and the event id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExplosionEffect extends Actor {
    private int drawX;
    private int drawY;
    private int eventId;
    private Image[] frames;
    private int frameIndex;
    private int frameTick;
    private int frameDelay;

    public ExplosionEffect(Actor2 target) {
        super(target);
    }

    public final void reset() {
        super.reset();
        this.frames = GameImages.monster8Skill;
        this.frameIndex = 0;
        this.frameTick = 0;
        this.frameDelay = 1;
    }

    public final void configure(int x, int y, int toX, int toY, int eventId) {
        this.drawX = x;
        this.drawY = y;
        this.eventId = eventId;
    }

    public final void update() {
        // With frameDelay 1 the frame changes every second update, so n frames finish after 2n
        // updates.
        frameTick++;
        if (frameTick > frameDelay) {
            frameTick = 0;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
                state = 1;
                target.owner.hud.consume(eventId);
            }
        }
    }

    public final void paint(Graphics g) {
        // Anchored bottom-right, so the image lies above and to the left of the point.
        g.drawImage(frames[frameIndex], drawX, drawY, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
