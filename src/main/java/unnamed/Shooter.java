/*
 * Aims and fires a single pooled Turret bullet for a skill. applyEffect arms the bullet when it is
 * free and points the aimer, launchBullet fires the armed bullet and adds it to targets, and
 * update drops an armed bullet that reached state 4 before launch. setAim sets the type and level
 * given to each launched bullet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Shooter extends AbstractSkill {
    public Projectile currentBullet;
    private int stunLevel;
    private int throwLevel;
    private EnemyAnimator aimer;

    public Shooter(Battlefield battlefield) {
        super(battlefield);
    }

    /**
     * Same slots as Cannon.setup, read from the first hero's tables: speedLevel indexes the
     * multiplier table, while stunLevel and throwLevel are cleared to 0. A fresh aimer is built on
     * every setup.
     */
    public final void setup(int spawnX, int spawnY, int strengthLevel, int speedLevel, int criticalLevel, int weaponLevel) {
        super.setup(spawnX, spawnY, strengthLevel, speedLevel, criticalLevel, weaponLevel);
        this.stunLevel = 0;
        this.throwLevel = 0;
        this.effect.setCenter(spawnX, spawnY + 35);
        this.effect.buildScale(GameTables.speedMultipliers[speedLevel]);
        this.effect.buildValues(4.0, 11 + GameTables.levelThresholds[strengthLevel][0]);
        this.aimer = new EnemyAnimator(this);
        this.aimer.loadFrames();
    }

    public final void setAim(int stunLevel, int throwLevel) {
        this.stunLevel = stunLevel;
        this.throwLevel = throwLevel;
    }

    public final void applyEffect(double angle) {
        // reuse the pooled bullet only while it is idle or spent
        Projectile bullet;
        if (this.currentBullet == null) {
            if (this.target == null) {
                this.target = new Turret(this);
                this.target.reset();
            }
            // The bullet is taken, and set to state 0, only when its state is 0 or 4; otherwise
            // nothing is armed and the aimer is not moved.
            if (this.target.state == 0 || this.target.state == 4) {
                this.target.state = 0;
                bullet = this.target;
            } else {
                bullet = null;
            }
        } else {
            bullet = null;
        }

        Turret turret;
        if ((turret = (Turret) bullet) != null) {
            this.currentBullet = turret;
            // The aimer receives the angle and the next value from the effect sequence built in
            // setup.
            this.aimer.setTarget(angle, this.effect.nextValue());
        }

    }

    /**
     * Requires a bullet armed by applyEffect. The bullet then joins targets, and charge rises by
     * one per launch.
     */
    public final void launchBullet(double angle, double power) {
        // The start point is 17 pixels left of and 19 above the skill's position; the strength
        // threshold's second column adds equally to both offsets.
        this.currentBullet.setStart(this.posX - 17, this.posY - 19);
        this.currentBullet.setOffset(GameTables.buttonLayouts[this.weaponLevel][0] + GameTables.levelThresholds[this.strengthLevel][1], GameTables.buttonLayouts[this.weaponLevel][1] + GameTables.levelThresholds[this.strengthLevel][1]);
        ((Turret) this.currentBullet).setType(this.stunLevel);
        ((Turret) this.currentBullet).setLevel(this.throwLevel);
        this.currentBullet.launch(power, angle, this.charge);
        this.targets.addElement(this.currentBullet);
        this.currentBullet = null;
        ++this.charge;
    }

    public final void update() {
        super.update();
        this.aimer.update();
        // Clears an armed bullet that became spent before launch, so applyEffect can arm it again.
        if ((this.currentBullet != null) && (this.currentBullet.state == 4)) {
            this.currentBullet = null;
        }

    }

    public final void render(Graphics g) {
        // Bullets are drawn first, under the aimer, the effect and the base skill's output.
        int i = this.targets.size();

        while ((--i) >= 0) {
            ((Projectile) this.targets.elementAt(i)).paint(g);
        }

        this.aimer.draw(g);
        this.effect.paint(g);
        super.render(g);
    }
}
