/*
 * Applies a one-off area burst. start looks up the kind's flags in GameTables.stageFlags and asks
 * the unit manager for the units in a 480 by 100 area around the point. It damages each unit by a
 * random amount whose spread depends on the kind, then starts the burst animation. update counts
 * the timer down and moves state 1 to 2, and draw paints the burst only while state is 1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Skill burst that damages the units near its spawn point.
 *
 * <p>{@link #start(int, int, int)} applies random damage to the nearby units by
 * kind (3, 4 or 5) and enters state 1; after 23 updates it goes to state 2.
 * Drawn in state 1 only.
 */
public final class SkillEffect extends GameObject {

    private int burstX;
    private int burstY;
    private int timer;
    private int kind;
    private FrameAnimation2 burst;

    public SkillEffect(AbstractSkill owner) {
        super(owner);
        this.kind = 0;
    }

    public final void reset() {
        super.reset();
        // start calls burst.start, so reset must run before the first start or burst is still
        // null.
        this.burst = new FrameAnimation2();
    }

    public final void update() {
        if (this.state == 1) {
            // start sets the timer to 23, so state 1 lasts 23 update calls before state 2.
            --this.timer;
            if (this.timer <= 0) {
                this.state = 2;
            }
        }
    }

    public final void draw(Graphics g) {
        if (this.state == 1) {
            this.burst.render(g);
        }
    }

    /** Spawn the effect at (x, y) with the given kind. */
    public final void start(int x, int y, int kind) {
        this.burstX = x;
        this.burstY = y;
        this.timer = 23;
        this.kind = kind;

        int flags = GameTables.stageFlags[this.kind];

        // collect the units near the spawn point
        Vector hits = this.game.owner.unitManager.findInRect(x, y, flags, 480, 100);

        if (this.kind == 3) {
            // Walks the hits from the last index down to 0; an empty vector damages nobody, but
            // the burst still starts.
            int i = hits.size();
            while (--i >= 0) {
                Actor2 a = (Actor2) hits.elementAt(i);
                int r = RandomUtil.random.nextInt(100);
                int dmg;
                if (r < 70) {
                    dmg = RandomUtil.randomInt(40, 60);
                } else {
                    dmg = RandomUtil.randomInt(8, 40);
                }
                a.damage(dmg, false);
            }
            this.burst.start(this.burstX, this.burstY);
        } else if (this.kind == 4) {
            int i = hits.size();
            while (--i >= 0) {
                Actor2 a = (Actor2) hits.elementAt(i);
                int r = RandomUtil.random.nextInt(100);
                int dmg;
                if (r < 70) {
                    dmg = RandomUtil.randomInt(40, 60);
                } else {
                    dmg = RandomUtil.randomInt(8, 40);
                }
                a.damage(dmg, false);
            }
            this.burst.start(this.burstX, this.burstY);
        } else if (this.kind == 5) {
            int i = hits.size();
            while (--i >= 0) {
                Actor2 a = (Actor2) hits.elementAt(i);
                int r = RandomUtil.random.nextInt(100);
                int dmg;
                // r runs from 0 to 99: 0-69 (70%) picks the 60-100 band, 70-89 (20%) the 20-60
                // band, and 90-99 (10%) the 8-20 band.
                if (r < 70) {
                    dmg = RandomUtil.randomInt(60, 100);
                } else if (r < 90) {
                    dmg = RandomUtil.randomInt(20, 60);
                } else {
                    dmg = RandomUtil.randomInt(8, 20);
                }
                a.damage(dmg, false);
            }
            this.burst.start(this.burstX, this.burstY);
        }

        // This is set for every kind, so a kind other than 3, 4 or 5 still runs the 23-update
        // timer, with no damage dealt and no burst started.
        this.state = 1;
    }
}
