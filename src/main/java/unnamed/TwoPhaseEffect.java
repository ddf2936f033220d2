/*
 * Plays two animations in turn: the first set at the start point, then the second set at the
 * target, falling onto it. Each update advances one frame with no delay. When the second set is
 * used up, it sets state to 1 and passes the event id to the target owner's HUD. configure resets
 * the phase and both frame indices, so an instance can be configured again after reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TwoPhaseEffect extends Actor {
    private int x;
    private int y;
    private int x2;
    private int y2;
    private int eventId;
    private Image[] firstFrames;
    private Image[] secondFrames;
    private int phase;
    private int firstFrameIndex;
    private int secondFrameIndex;

    public TwoPhaseEffect(Actor2 actor) {
        super(actor);
    }

    public final void reset() {
        super.reset();
        this.firstFrames = GameImages.monster4Effect;
        this.secondFrames = GameImages.monster4Skill;
    }

    public final void configure(int startX, int startY, int targetX, int targetY, int eventId) {
        this.x = startX;
        this.y = startY;
        this.eventId = eventId;
        // The target point is used only in phase 1.
        this.x2 = targetX;
        this.y2 = targetY;
        this.phase = 0;
        this.firstFrameIndex = 0;
        this.secondFrameIndex = 0;
    }

    public final void update() {
        if (phase == 0) {
            firstFrameIndex++;
            // Phase 1 begins on the update that moves past the last frame of the first set, so a
            // first set of n frames lasts n updates.
            if (firstFrameIndex >= firstFrames.length) {
                phase = 1;
            }
        } else if (phase == 1) {
            secondFrameIndex++;
            if (secondFrameIndex >= secondFrames.length) {
                state = 1;
                target.owner.hud.consume(eventId);
            }
        }
    }

    public final void paint(Graphics g) {
        if (phase == 0) {
            final Image frame = firstFrames[firstFrameIndex % firstFrames.length];
            g.drawImage(frame, x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else if (phase == 1) {
            final Image frame = secondFrames[secondFrameIndex];
            // drops down onto the target as the frames advance
            int offset = (secondFrames.length - 1 - secondFrameIndex) * 20;
            g.drawImage(frame, x2, y2 - offset, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
