package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The second hero's weapon, twin of Shooter: holds at most one armed Tower, which launchBullet
 * later fires with the fire level and the lightning level given to setAim.
 */
public final class Cannon extends AbstractSkill {
    public Projectile currentBullet;
    private int fireLevel;
    private int lightningLevel;
    private CannonAnimator aimer;

    public Cannon(Battlefield battlefield) {
        super(battlefield);
    }

    /**
     * Same slots as Shooter.setup, read from the second hero's tables: strengthLevel is the strength
     * row of levelBonuses, speedLevel the reload row of altSpeedMultipliers, criticalLevel the
     * critical row of timeSteps (read by Tower) and weaponLevel the weapon row of chargeLevels.
     */
    public final void setup(int spawnX, int spawnY, int strengthLevel, int speedLevel, int criticalLevel, int weaponLevel) {
        super.setup(spawnX, spawnY, strengthLevel, speedLevel, criticalLevel, weaponLevel);
        this.effect.setCenter(spawnX, spawnY + 35);
        this.effect.buildScale(GameTables.altSpeedMultipliers[speedLevel]);
        this.effect.buildValues(4.0, 11 + GameTables.levelBonuses[strengthLevel][0]);
        this.aimer = new CannonAnimator(this);
        this.aimer.loadFrames();
    }

    public final void setAim(int fireLevel, int lightningLevel) {
        this.fireLevel = fireLevel;
        this.lightningLevel = lightningLevel;
    }

    public final void applyEffect(double angle) {
        // The pooled tower is armed only while nothing waits to be launched and it is idle or spent.
        if (this.currentBullet != null) {
            return;
        }
        if (this.target == null) {
            this.target = new Tower(this);
            this.target.reset();
        }
        if (this.target.state == 0 || this.target.state == 4) {
            this.target.state = 0;
            this.currentBullet = this.target;
            this.aimer.setTarget(angle, this.effect.nextValue());
        }
    }

    /**
     * Requires a tower armed by applyEffect. Projectile.launch takes the power first, then the angle.
     * The damage is the weapon level's single value.
     */
    public final void launchBullet(double angle, double power) {
        int damage = GameTables.chargeLevels[this.weaponLevel] + GameTables.levelBonuses[this.strengthLevel][1];
        Tower tower = (Tower) this.currentBullet;
        tower.setStart(this.posX - 17, this.posY - 19);
        tower.setOffset(damage, damage);
        tower.level = this.fireLevel;
        tower.rank = this.lightningLevel;
        tower.launch(power, angle, this.charge);
        this.targets.addElement(tower);
        this.currentBullet = null;
        ++this.charge;
    }

    public final void update() {
        super.update();
        this.aimer.update();
        // A tower spent before launch is released so applyEffect can arm again.
        if ((this.currentBullet != null) && (this.currentBullet.state == 4)) {
            this.currentBullet = null;
        }
    }

    public final void render(Graphics g) {
        int i = this.targets.size();
        while ((--i) >= 0) {
            ((Projectile) this.targets.elementAt(i)).paint(g);
        }
        this.aimer.draw(g);
        this.effect.paint(g);
        super.render(g);
    }
}
