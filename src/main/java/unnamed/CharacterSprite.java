package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Visual state machine for a falling item.
 *
 * <ul>
 *   <li>{@link #init()} &mdash; load the idle/attack frames and the effect,
 *       and reset to state {@code 0}.</li>
 *   <li>{@link #update()} &mdash; advance the frames with per-state timers;
 *       in state {@code 0} the owner is moved on each frame step, state
 *       {@code 1} hands the owner over once the attack frames are done, and
 *       state {@code 3} flags the owner as finished after its delay.</li>
 *   <li>{@link #render(Graphics)} &mdash; draw the current frame, flickering in
 *       state {@code 3}, and paint the effect while it runs.</li>
 *   <li>{@link #attack()} &mdash; start the attack animation and effect.</li>
 * </ul>
 */
public final class CharacterSprite {

    private Image[] idleFrames;
    private Image[] attackFrames;
    private FallingItem owner;
    private int state;
    private int tick;
    private int duration;
    private int frameIndex;
    private Image[] currentFrames;
    private FrameAnimation effect;

    public CharacterSprite(FallingItem owner) {
        this.owner = owner;
    }

    /** Load the frames and the effect, and reset the state machine. */
    public final void init() {
        this.idleFrames = GameImages.boss20Monster1Body;
        this.attackFrames = GameImages.boss20Monster1Attack;
        this.effect = new FrameAnimation();
        this.effect.loadFrames();
        // Must run after the effect is created. Only state 1 touches it, so attack() before init()
        // would fail.
        this.setState(0);
    }

    public final void update() {
        if (this.state == 0) {
            // The idle animation and the owner's movement pause while the owner is in state 2.
            if (this.owner.state != 2) {
                if (++this.tick >= this.duration) {
                    if (++this.frameIndex >= this.currentFrames.length) {
                        this.frameIndex = 0;
                    }
                    this.tick = 0;
                    // The owner is snapped once per frame step, i.e. every 3 updates.
                    this.owner.snapToPosition();
                }
            }
        } else if (this.state == 1) {
            if (++this.tick >= this.duration) {
                if (++this.frameIndex >= this.currentFrames.length) {
                    this.frameIndex = 0;
                    // Fires once, when the attack frames wrap.
                    this.owner.owner.hud.consume(this.owner.animId);
                    // State 2 holds the first attack frame with no further timing.
                    this.setState(2);
                }
                this.tick = 0;
            }
        } else if (this.state == 2) {
        } else if (this.state == 3 && ++this.tick >= this.duration) {
            this.owner.state = 4;
            this.tick = 0;
        }

        // Checked after the state step, so the switch to 3 shows from the next update. State 3 is
        // never re-entered.
        if (this.state != 3 && this.owner.state == 3) {
            this.setState(3);
        }
    }

    public final void render(Graphics g) {
        int x = this.owner.x + this.owner.spare;
        int y = this.owner.y + this.owner.spare2;

        if (this.state == 0 || this.state == 1 || this.state == 2) {
            g.drawImage(this.currentFrames[this.frameIndex], x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else if (this.state == 3 && this.tick % 4 != 0) {
            g.drawImage(this.currentFrames[this.frameIndex], x, y, Graphics.HCENTER | Graphics.VCENTER);
        }

        if (this.effect.playing) {
            this.effect.paint(g);
        }
    }

    public final void attack() {
        this.setState(1);
    }

    private void setState(int next) {
        this.state = next;
        if (next == 0) {
            this.tick = 0;
            this.duration = 3;
            this.frameIndex = 0;
            this.currentFrames = this.idleFrames;
        } else if (next == 1) {
            this.tick = 0;
            this.duration = 3;
            this.frameIndex = 0;
            this.currentFrames = this.attackFrames;
            // Placed relative to the owner's x/y, without the spare offsets used for drawing.
            this.effect.start(this.owner.x - 26, this.owner.y - 11);
        } else if (next == 2) {
            this.currentFrames = this.attackFrames;
            this.frameIndex = 0;
            this.tick = 0;
        } else if (next == 3) {
            // Frames and index are kept, so state 3 flickers whichever frame was showing.
            this.tick = 0;
            this.duration = 20;
        }
    }
}
