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
     * Same slots as Shooter.setup, read from the second hero's tables: charge is the strength row
     * of levelBonuses, aimX the reload row of altSpeedMultipliers, aimY the critical row of
     * timeSteps (read by Tower) and eDistanceScale the weapon row of chargeLevels.
     */
    public final void setup(int xIndex, int yIndex, int charge, int aimX, int aimY, int eDistanceScale) {
        super.setup(xIndex, yIndex, charge, aimX, aimY, eDistanceScale);
        this.effect.setCenter(xIndex, yIndex + 35);
        this.effect.buildScale(GameTables.altSpeedMultipliers[aimX]);
        this.effect.buildValues(4.0, 11 + GameTables.levelBonuses[charge][0]);
        this.aimer = new CannonAnimator(this);
        this.aimer.loadFrames();
    }

    public final void setAim(int fireLevel, int lightningLevel) {
        this.fireLevel = fireLevel;
        this.lightningLevel = lightningLevel;
    }

    public final void applyEffect(double charge) {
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
            this.aimer.setTarget(charge, this.effect.nextValue());
        }
    }

    /**
     * Requires a tower armed by applyEffect. x and y reach launch in swapped order, as in Shooter.
     * The damage is the weapon level's single value.
     */
    public final void launchBullet(double x, double y) {
        int damage = GameTables.chargeLevels[this.speed] + GameTables.levelBonuses[this.sizeX][1];
        Tower tower = (Tower) this.currentBullet;
        tower.setStart(this.posX - 17, this.posY - 19);
        tower.setOffset(damage, damage);
        tower.level = this.fireLevel;
        tower.rank = this.lightningLevel;
        tower.launch(y, x, this.charge);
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
