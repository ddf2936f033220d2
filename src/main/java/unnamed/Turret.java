/*
 * A 30 by 22 projectile that damages each actor at most once per launch, remembering them in
 * targets until launch clears the list. A hit rolls damage with a critical chance, cuts it on dead
 * targets, adds a type-based bonus and throw state, and may splash fixed damage onto units near
 * the target. setLevel sets maxHits from the item table.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Turret extends Projectile {
    private boolean critical;
    public SpriteAnimator barrel;
    private Vector targets;
    private int type, level;

    public Turret(AbstractSkill player) {
        super(player);
    }

    public final void reset() {
        super.reset();
        width   = 30;
        height  = 22;
        this.type = 0;
        this.level = 0;
        this.targets = new Vector();
        this.barrel = new SpriteAnimator(this);
        this.barrel.frameSets = GameImages.levelTiles;
        this.barrel.pickFrameSet();
    }

    public final void update() {
        super.update();
        this.barrel.advance();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        if (state == 1) this.barrel.draw(g);
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setLevel(int level) {
        this.level   = level;
        // level must be a valid row of itemCosts; column 1 of the same row also raises the
        // critical chance in tryHit.
        this.maxHits = GameTables.itemCosts[this.level][0];
    }

    public final boolean tryHit(Actor2 target) {
        int i = this.targets.size(); while (--i >= 0) if (this.targets.elementAt(i) == target) return false;
        boolean hit = super.tryHit(target); if (hit) {
            int base = this.offsetX; if (base != this.offsetY) base = RandomUtil.randomInt(base, this.offsetY);
            // The chance is the sum of three table values, for example 5 + 3 + 2 gives 10 percent.
            // A critical doubles the base through the shift below, so 7 becomes 14.
            int threshold = 5 + GameTables.scoreSteps[this.owner.criticalLevel] + GameTables.itemCosts[this.level][1]; this.critical = RandomUtil.random.nextInt(100) < threshold;
            // On a dead target, damage drops by a random percent taken from
            // buttonLayouts[owner.weaponLevel][2..3]. For example, 20 at 25% becomes 15.
            if (this.critical) base <<= 1; int damage = base; if (target.dead) damage = (int)(damage - RandomUtil.randomDouble(GameTables.buttonLayouts[this.owner.weaponLevel][2], GameTables.buttonLayouts[this.owner.weaponLevel][3]) / 100.0D * damage);
            // owner.damage picks the column: 0 or below uses column 0, 1 uses column 1, 2 and up
            // column 2. The target is recorded even if its type matches no branch below.
            double ratio; ratio = GameTables.weightTable[this.type][0]; if (this.owner.damage == 1) ratio = GameTables.weightTable[this.type][1]; else if (this.owner.damage >= 2) ratio = GameTables.weightTable[this.type][2]; this.targets.addElement(target);
            // Type 0 deals plain damage, type 1 adds the throw state, and types 2 to 5 also add
            // damage times ratio, truncated: 20 with ratio 0.5 deals 30. Any other type deals
            // nothing.
            if (this.type == 0) { target.damage(damage, this.critical); } else if (this.type == 1) { target.getThrowState().start(this.type); target.damage(damage, this.critical); } else if (this.type == 2) { target.getThrowState().start(this.type); target.damage(damage + (int)(damage * ratio), this.critical); } else if (this.type == 3) { target.getThrowState().start(this.type); target.damage(damage + (int)(damage * ratio), this.critical); } else if (this.type == 4) { target.getThrowState().start(this.type); target.damage(damage + (int)(damage * ratio), this.critical); } else if (this.type == 5) { target.getThrowState().start(this.type); target.damage(damage + (int)(damage * ratio), this.critical); }
            // The splash rolls stageStats[type][0] percent; the search box is the target's size
            // grown by twice column 1 on each axis, and every unit found takes column 2 as
            // non-critical damage.
            if (RandomUtil.random.nextInt(100) < GameTables.stageStats[this.type][0]) { Vector nearby = this.owner.owner.unitManager.findNear(target, target.width + (GameTables.stageStats[this.type][1] << 1), target.height + (GameTables.stageStats[this.type][1] << 1), 100); int k = nearby.size(); while (--k >= 0) { ((Actor2)nearby.elementAt(k)).damage(GameTables.stageStats[this.type][2], false); } }
        } return hit;
    }

    public final void launch(double angle, double vx, int vy) {
        super.launch(angle, vx, vy); this.targets.removeAllElements();
    }
}
