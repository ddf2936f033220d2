/*
 * A 20 by 20 projectile with a rotating sprite. Each update may start area bursts on live actors
 * near it, depending on level, and then places the sprite's draw point along the last direction. A
 * successful hit rolls damage with a critical chance and passes rank and level effects to the
 * target; on impact, high rank or level adds a skill effect or a spell to the scene. reset must
 * run before update or paint, since it creates the animator.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Tower extends Projectile {
    /**
     * Both start at 0 in reset. A positive rank spawns attacks on the target and from 3 adds a
     * skill effect on impact; a positive level starts bursts and from 3 adds a spell.
     */
    public RotatingSprite animator; public int rank, level;
    private boolean critical;
    public int drawX, drawY;

    public Tower(AbstractSkill player) {
        super(player);
    }

    public final void reset() {
        super.reset();
        width = 20;
        height = 20;
        rank  = 0;
        level = 0;
        this.animator = new RotatingSprite(this);
        this.animator.init();
        this.animator.selectFrames();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        if (state == 1) this.animator.render(g);
    }

    /**
     * For levels 1 to 5, while state is 1, every actor with hp > 0 is tested against three growing
     * boxes. With width 20 these are 26, 30, and 40 wide (45 from level 3 up). The else-if chain
     * means only the smallest matching box triggers. The first start argument grows with level:
     * 5, 10, 15, 20, 30. Other levels skip the scan. The draw point is then set 26 pixels from x,
     * y along lastResult.
     */
    public final void update() {
        super.update();
        // The unit list is walked from the end and actors with hp 0 or less are skipped. Besides
        // the first argument, level 1 differs only in using randomInt(4, 5) for the innermost box
        // where higher levels use randomInt(4, 10). For example, a level 2 actor inside the
        // 30-wide box but not the 26-wide one gets start(10, randomInt(3, 4), 1.0). drawX and
        // drawY are truncated to int and set after the scan at every level.
        if (level == 1) { if (state == 1) { Vector vector; Actor2 actor; int i; i = (vector = this.owner.owner.unitManager.spawned).size(); while (--i >= 0) if ((actor = (Actor2)vector.elementAt(i)).hp > 0) { if (actor.collidesWith(this.x, y, width + 6, height + 6)) actor.getBurstShooter().start(5, RandomUtil.randomInt(4, 5), 1.0D); else if (actor.collidesWith(this.x, y, width + 10, height + 10)) actor.getBurstShooter().start(5, RandomUtil.randomInt(3, 4), 1.0D); else if (actor.collidesWith(this.x, y, width + 20, height + 20)) actor.getBurstShooter().start(5, RandomUtil.randomInt(1, 2), 1.0D); } } } else if (level == 2) { if (state == 1) { Vector vector; Actor2 actor; int i; i = (vector = this.owner.owner.unitManager.spawned).size(); while (--i >= 0) if ((actor = (Actor2)vector.elementAt(i)).hp > 0) { if (actor.collidesWith(this.x, y, width + 6, height + 6)) actor.getBurstShooter().start(10, RandomUtil.randomInt(4, 10), 1.0D); else if (actor.collidesWith(this.x, y, width + 10, height + 10)) actor.getBurstShooter().start(10, RandomUtil.randomInt(3, 4), 1.0D); else if (actor.collidesWith(this.x, y, width + 20, height + 20)) actor.getBurstShooter().start(10, RandomUtil.randomInt(1, 2), 1.0D); } } } else if (level == 3) { if (state == 1) { Vector vector; Actor2 actor; int i; i = (vector = this.owner.owner.unitManager.spawned).size(); while (--i >= 0) if ((actor = (Actor2)vector.elementAt(i)).hp > 0) { if (actor.collidesWith(this.x, y, width + 6, height + 6)) actor.getBurstShooter().start(15, RandomUtil.randomInt(4, 10), 1.0D); else if (actor.collidesWith(this.x, y, width + 10, height + 10)) actor.getBurstShooter().start(15, RandomUtil.randomInt(3, 4), 1.0D); else if (actor.collidesWith(this.x, y, width + 25, height + 25)) actor.getBurstShooter().start(15, RandomUtil.randomInt(1, 2), 1.0D); } } } else if (level == 4) { if (state == 1) { Vector vector; Actor2 actor; int i; i = (vector = this.owner.owner.unitManager.spawned).size(); while (--i >= 0) if ((actor = (Actor2)vector.elementAt(i)).hp > 0) { if (actor.collidesWith(this.x, y, width + 6, height + 6)) actor.getBurstShooter().start(20, RandomUtil.randomInt(4, 10), 1.0D); else if (actor.collidesWith(this.x, y, width + 10, height + 10)) actor.getBurstShooter().start(20, RandomUtil.randomInt(3, 4), 1.0D); else if (actor.collidesWith(this.x, y, width + 25, height + 25)) actor.getBurstShooter().start(20, RandomUtil.randomInt(1, 2), 1.0D); } } } else if (level == 5) { if (state == 1) { Vector vector; Actor2 actor; int i; i = (vector = this.owner.owner.unitManager.spawned).size(); while (--i >= 0) if ((actor = (Actor2)vector.elementAt(i)).hp > 0) { if (actor.collidesWith(this.x, y, width + 6, height + 6)) actor.getBurstShooter().start(30, RandomUtil.randomInt(4, 10), 1.0D); else if (actor.collidesWith(this.x, y, width + 10, height + 10)) actor.getBurstShooter().start(30, RandomUtil.randomInt(3, 4), 1.0D); else if (actor.collidesWith(this.x, y, width + 25, height + 25)) actor.getBurstShooter().start(30, RandomUtil.randomInt(1, 2), 1.0D); } } } Vector2 spread; (spread = Vector2.IDENTITY).reset(); spread.setAngle(this.lastResult, 26.0D); this.drawX = (int)(this.x + spread.getX()); this.drawY = (int)(y + spread.getY()); this.animator.updateFrame();
    }

    /**
     * Damage is a random value in offsetX..offsetY, or offsetX alone when the two are equal. The
     * critical chance is (10 + timeSteps[owner.criticalLevel]) percent, and a critical triples the damage,
     * so 8 becomes 24. Level must be a valid row of difficultyTable.
     */
    public final boolean tryHit(Actor2 target) {
        boolean hit = super.tryHit(target); if (hit) {
            // Extra effects apply only when the base hit succeeds. nextInt(100) yields 0 to 99, so
            // with timeSteps giving 5 the threshold is 15 and 15 of the 100 values are critical. A
            // positive rank spawns attacks of that rank; a positive level starts a burst from
            // difficultyTable[level] columns 0 to 2 and sets the target's charge level.
            // criticalLevel must index timeSteps.
            int base = this.offsetX; if (base != this.offsetY) { base = RandomUtil.randomInt(base, this.offsetY); } int threshold = 10 + GameTables.timeSteps[this.owner.criticalLevel]; this.critical = RandomUtil.random.nextInt(100) < threshold; if (this.critical) { base *= 3; } target.damage(base, this.critical); if (this.rank > 0) { target.getAttackSpawner().spawn(this.rank); } if (this.level > 0) { target.getBurstShooter().start((int)GameTables.difficultyTable[this.level][0], (int)GameTables.difficultyTable[this.level][1], GameTables.difficultyTable[this.level][2]); target.getChargeAttackState().setChargeLevel(this.level); }
        } return hit;
    }

    public final void onHit() {
        super.onHit();
        // The two checks are separate, so rank 3 and level 3 on one impact add both effects. y is
        // capped at hudY so neither is placed past that line.
        if (this.rank >= 3) { SkillEffect effect; (effect = new SkillEffect(this.owner)).reset(); effect.start(this.x, (y > GameTables.hudY ? GameTables.hudY : y), this.rank); this.owner.owner.addEffect(effect); }
        if (this.level >= 3) { Spell spell; (spell = new Spell(this.owner)).reset(); spell.start(this.x, (y > GameTables.hudY ? GameTables.hudY : y), 3.0D, this.level, null); this.owner.owner.addEffect(spell); }
    }

    public final void launch(double angle, double vx, int vy)
    {
        super.launch(angle, vx, vy);
    }
}
