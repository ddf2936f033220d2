/*
 * Moves a chasing enemy's sprite through four states: an idle loop, an attack, a rest on the first
 * idle frame, and dying. During the attack it launches an ExplosionEffect into the owner's effects
 * list. loadFrames must run before update or draw, because it fills the frame arrays. Each update
 * call also watches the owner's state to start dying, and draw centres the current frame on the
 * owner's position plus its spare/spare2 offsets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MonsterAnimation {
    private Image[] idleFrames;
    private Image[] attackFrames;
    private int state;
    private int tick;
    private int frameDelay;
    private int frame;
    private Image[] frames;
    private ChasingEnemy owner;

    public MonsterAnimation(ChasingEnemy owner) {
        this.owner = owner;
    }

    public final void loadFrames() {
        this.idleFrames = GameImages.monster8Body;
        this.attackFrames = GameImages.monster8Attack;
        this.setState(0);
    }

    public final void update() {
        if (this.state == 0) {
            // While the owner is in state 2 the tick is not increased, so the idle loop pauses.
            // Each frame step also calls snapToPosition on the owner.
            if (this.owner.state != 2 && ++this.tick >= this.frameDelay) {
                ++this.frame;
                if (this.frame >= this.frames.length) {
                    this.frame = 0;
                }

                this.tick = 0;
                this.owner.snapToPosition();
            }
        } else if (this.state == 1) {
            // Spawn the projectile when the last attack frame starts.
            if (this.tick == 0 && this.frames.length - 1 == this.frame) {
                // The tick is 0 only on the first update of a frame, so one projectile is spawned
                // per attack. Example: with four attack frames and a delay of 6, frame 3 begins
                // after 18 updates, and the spawn happens on update 19. With only one attack
                // frame, the spawn happens on the first update.
                ChasingEnemy enemy = this.owner;
                ExplosionEffect explosion = new ExplosionEffect(enemy);
                explosion.reset();
                int startX = enemy.x + enemy.spare5;
                int startY = enemy.y + enemy.spare6;
                // The projectile flies from the owner's position plus spare5/spare6 to the hud's
                // offset horizontally and the hud's minimum plus spare6 vertically. It is tagged
                // with the owner's animId.
                int targetX = enemy.owner.hud.offset;
                int targetY = enemy.owner.hud.minimum + enemy.spare6;
                explosion.configure(startX, startY, targetX, targetY, enemy.animId);
                enemy.effects.addElement(explosion);
            }

            if (++this.tick >= this.frameDelay) {
                ++this.frame;
                // After the last attack frame has been shown for six updates, the animation rests
                // in state 2.
                if (this.frame >= this.frames.length) {
                    this.frame = 0;
                    this.setState(2);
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
        if (this.state != 0 && this.state != 1 && this.state != 2) {
            // Blink while dying.
            if (this.tick % 4 != 0) {
                g.drawImage(this.frames[this.frame], x, y, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else {
            g.drawImage(this.frames[this.frame], x, y, Graphics.VCENTER | Graphics.HCENTER);
        }

    }

    public final void startAttack() {
        this.setState(1);
    }

    private void setState(int newState) {
        this.state = newState;
        if (newState == 0) {
            this.tick = 0;
            this.frameDelay = 10;
            this.frame = 0;
            this.frames = this.idleFrames;
        } else if (newState == 1) {
            this.tick = 0;
            this.frameDelay = 6;
            this.frame = 0;
            this.frames = this.attackFrames;
        } else if (newState == 2) {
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
