/*
 * Plays a one-shot hit animation beside a fixed point. After the last frame it sets state to 1 and
 * passes its event id to the target owner's HUD. Of configure's arguments, only the point and the
 * event id are kept.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HitEffect extends Actor {
    private int drawX;
    private int drawY;
    private int eventId;
    private Image[] frames;
    private int frameIndex;
    private int frameTick;
    private int frameDelay;

    public HitEffect(Actor2 target) {
        super(target);
    }

    public final void reset() {
        super.reset();
        this.frames = GameImages.monster7Skill;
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
        frameTick++;
        // With frameDelay 1 the frame changes every second update, so n frames end after 2n
        // updates.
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
        // The point is moved by (+16, -12).
        g.drawImage(frames[frameIndex], drawX + 16, drawY - 12, Graphics.TOP | Graphics.RIGHT);
    }
}
