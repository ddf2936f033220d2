package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite animation for {@link Cannon}, the second hero's counterpart of EnemyAnimator. States: 0
 * idle (tired stand while the power bar refills), 1 aim, 2 shoot. The tower leaves when the aim
 * frames end.
 */
public final class CannonAnimator {
    private Cannon owner;
    private int state;
    private int tick;
    private int ticksPerFrame;
    private int frameIndex;

    private Image[] standFrames;
    private Image[] tiredFrames;
    private Image[] aimFrames;
    private Image[] shootFrames;

    // Captured when aiming starts, passed to launchBullet when the aim ends.
    private double aimAngle;
    private double aimPower;

    public CannonAnimator(Cannon owner) {
        this.owner = owner;
    }

    public final void loadFrames() {
        this.standFrames = GameImages.thanhgiongStand;
        this.tiredFrames = GameImages.thanhgiongStandTired;
        this.aimFrames = GameImages.thanhgiongSightShoot;
        this.shootFrames = GameImages.thanhgiongShoot;
        this.setState(0);
    }

    private Image[] frames() {
        if (this.state == 1) {
            return this.aimFrames;
        }
        if (this.state == 2) {
            return this.shootFrames;
        }
        return this.owner.effect.isEarlyInCycle() ? this.tiredFrames : this.standFrames;
    }

    public final void update() {
        if (++this.tick < this.ticksPerFrame) {
            return;
        }
        this.tick = 0;
        if (++this.frameIndex < this.frames().length) {
            return;
        }
        this.frameIndex = 0;
        if (this.state == 1) {
            this.owner.launchBullet(this.aimAngle, this.aimPower);
            this.setState(2);
        } else if (this.state == 2) {
            this.setState(0);
        }
    }

    public final void draw(Graphics g) {
        g.drawImage(this.frames()[this.frameIndex], this.owner.posX, this.owner.posY, Graphics.HCENTER | Graphics.VCENTER);
    }

    /** Starts aiming; ignored outside idle, so the stored target cannot change mid-shot. */
    public final void setTarget(double angle, double power) {
        if (this.state == 0) {
            this.aimAngle = angle;
            this.aimPower = power;
            this.setState(1);
        }
    }

    /**
     * Idle frames step every 5 updates. Aim and shoot step every 6 and 2, so with one frame each
     * the tower leaves 6 updates after the key and the hero is idle again 2 updates later, as with
     * the first hero's stone: a tower armed while the hero still shoots would never leave.
     */
    private void setState(int s) {
        this.state = s;
        this.tick = 0;
        this.frameIndex = 0;
        this.ticksPerFrame = s == 0 ? 5 : (s == 1 ? 6 : 2);
    }
}
