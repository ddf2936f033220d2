/*
 * Moves a turret's sprite through four states: 0 loops the idle frames, 1 plays the attack, 2
 * rests on the first idle frame, and 3 is dying. load must run before update or draw, because it
 * fills the frame arrays. Each update call steps the current state and watches the owner's state
 * to start dying. draw centres the current frame on the owner's position plus its spare/spare2
 * offsets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HeroAnimation {
    private FrameAnimation hitEffect;
    private Image[] idleFrames;
    private Image[] attackFrames;
    private TurretEnemy owner;
    private int state;
    private int tick;
    private int frameDelay;
    private int frame;
    private Image[] frames;

    public HeroAnimation(TurretEnemy owner) {
        this.owner = owner;
    }

    public final void load() {
        this.idleFrames = GameImages.monster6Body;
        this.attackFrames = GameImages.monster6Attack;
        this.hitEffect = new FrameAnimation();
        this.hitEffect.loadFrames();
        this.setState(0);
    }

    public final void update() {
        if (this.state == 0) {
            // While the owner is in state 2 the tick is not increased, so the idle loop freezes.
            // Each idle frame step also calls snapToPosition on the owner.
            if (this.owner.state != 2 && ++this.tick >= this.frameDelay) {
                ++this.frame;
                if (this.frame >= this.frames.length) {
                    this.frame = 0;
                }

                this.tick = 0;
                this.owner.snapToPosition();
            }
        } else if (this.state == 1) {
            if (++this.tick >= this.frameDelay) {
                ++this.frame;
                if (this.frame >= this.frames.length) {
                    this.frame = 0;
                    // At the end of the attack, the owner's hud consumes this turret's
                    // animId, and the animation then goes to state 2.
                    this.owner.owner.hud.consume(this.owner.animId);
                    this.setState(2);
                } else if (this.frame == 1) {
                    // Frame 1 is reached once per attack, so the hit effect starts once, at the
                    // owner's position plus spare5/spare6 and a small random offset on each axis.
                    this.hitEffect.start(this.owner.x + this.owner.spare5 + RandomUtil.randomInt(-2, 2), this.owner.y + this.owner.spare6 + RandomUtil.randomInt(-2, 2));
                }

                this.tick = 0;
            }
        } else if (this.state != 2 && this.state == 3 && ++this.tick >= this.frameDelay) {
            this.owner.state = 4;
            this.tick = 0;
        }

        // If the owner enters state 3, the animation switches to dying from any state, even in the
        // middle of an attack.
        if (this.state != 3 && this.owner.state == 3) {
            this.setState(3);
        }

    }

    public final void draw(Graphics g) {
        int x = this.owner.x + this.owner.spare;
        int y = this.owner.y + this.owner.spare2;
        // States 0 to 2 always draw. State 3 skips every fourth tick, and any other value draws
        // nothing.
        if (this.state != 0 && this.state != 1 && this.state != 2) {
            // Blink while dying.
            if (this.state == 3 && this.tick % 4 != 0) {
                g.drawImage(this.frames[this.frame], x, y, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else {
            g.drawImage(this.frames[this.frame], x, y, Graphics.VCENTER | Graphics.HCENTER);
        }

        // The hit effect is painted after the body, so it appears on top.
        if (this.hitEffect.playing) {
            this.hitEffect.paint(g);
        }

    }

    public final void startAttack() {
        this.setState(1);
    }

    private void setState(int newState) {
        this.state = newState;
        if (newState == 0) {
            this.tick = 0;
            this.frameDelay = 7;
            this.frame = 0;
            this.frames = this.idleFrames;
        } else if (newState == 1) {
            this.tick = 0;
            this.frameDelay = 4;
            this.frame = 0;
            this.frames = this.attackFrames;
        } else if (newState == 2) {
            // State 2 keeps the previous frameDelay, which does not matter because update never
            // animates state 2.
            this.frames = this.idleFrames;
            this.frame = 0;
            this.tick = 0;
        } else if (newState == 3) {
            // Entering state 3 keeps the current frames and frame index, so the blinking shows
            // whatever frame was last on screen.
            this.tick = 0;
            this.frameDelay = 20;
        }

    }
}
