/*
 * Drops a spell object from its start point to the hud line and, for three seconds' worth of
 * frames, applies a status to units near it. Each active update queries the unit manager again;
 * for kinds 3, 4 and 5 it restarts each unit's burst shooter and sets that unit's charge level to
 * the kind, while other kinds affect nothing. The state changes from 1 to 2 when time runs out.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Spell extends GameObject {
    private int duration;
    private int elapsed;
    private double speed;
    private int kind;
    private Animation visual;
    public Actor2 caster;

    public Spell(AbstractSkill skill) {
        super(skill);
    }

    public final void start(int x, int y, double speed, int kind, Actor2 caster) {
        this.x = x;
        this.y = y;
        this.speed = 0.0;
        this.duration = Core.Timing.toFrames(3.0);
        this.elapsed = 0;
        this.kind = kind;
        this.caster = caster;
        this.state = 1;
        this.visual = new Animation(caster);
        this.visual.setPosition(x, y);
    }

    public final void update() {
        if (this.state == 1) {
            if ((++this.elapsed) > this.duration) {
                this.state = 2;
                return;
            }

            if (this.y < GameTables.hudY) {
                // Speed gains 1.01 each frame, so the fall speeds up: from y 100 it reaches 101,
                // then 103, then 106, and it stops at hudY.
                this.speed += 1.01;
                if (this.speed < 1.0) {
                    this.speed = 1.0;
                }

                this.y = (int) (this.y + this.speed);
                if (this.y > GameTables.hudY) {
                    this.y = GameTables.hudY;
                }
            }

            Vector units = this.game.owner.unitManager.findInRect(this.x, this.y, 50, 50, 100);

            for (int i = units.size(); (--i) >= 0; ) {
                Actor2 target = (Actor2) units.elementAt(i);
                if (this.kind == 3) {
                    target.getBurstShooter().start(4, 6, 0.5);
                    target.getChargeAttackState().setChargeLevel(this.kind);
                } else if (this.kind == 4) {
                    target.getBurstShooter().start(5, 6, 0.5);
                    target.getChargeAttackState().setChargeLevel(this.kind);
                } else if (this.kind == 5) {
                    target.getBurstShooter().start(8, 6, 0.5);
                    target.getChargeAttackState().setChargeLevel(this.kind);
                }
            }

        }
    }

    public final void draw(Graphics g) {
        this.visual.draw(g);
    }
}
