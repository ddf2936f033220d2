/*
 * A Battlefield level built around a WaveSpawner. init zeroes the actor's aim, shares the actor's
 * targets as the shot list, and creates the spawner, the item list and the overlay. Each update
 * moves the actor, HUD and spawner, tests shots against the spawner and the items, collects score
 * and xp from items in state 4, then decides loss or win. paint draws in layers from backdrop to
 * overlay.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PlayScene extends Battlefield {

	private Vector shots;

	private WaveSpawner boss;

	public Vector items;

	public HintOverlay particles;

	public final void init(int level) {
		super.init(level);

		if (this.actor instanceof Shooter) {
			Shooter shooter = (Shooter) this.actor;
			shooter.setAim(0, 0);
		} else if (this.actor instanceof Cannon) {
			Cannon cannon = (Cannon) this.actor;
			cannon.setAim(0, 0);
		}

		// shots is the actor's own targets vector rather than a copy, so shots the actor adds or
		// removes appear here directly.
		this.shots = this.actor.targets;
		this.boss = new WaveSpawner(this);
		this.boss.init();

		this.items = new Vector();

		this.flagRaised = false;
		this.flagX = 0;

		this.particles = new HintOverlay();
		this.particles.init();
	}

	public final void update() {
		this.actor.update();
		this.hud.approach();
		this.boss.update();

		int i = this.shots.size();
		// Both loops run backwards. Each shot is checked against the spawner first, then stops at
		// the first item it hits, which sets the shot to state 2.
		while (--i >= 0) {
			Projectile s = (Projectile) this.shots.elementAt(i);
			this.boss.checkHit(s);
			int j = this.items.size();
			while (--j >= 0) {
				if (s.tryHit((Actor2) this.items.elementAt(j))) {
					s.state = 2;
					break;
				}
			}
		}

		int j = this.items.size();
		while (--j >= 0) {
			Actor2 item = (Actor2) this.items.elementAt(j);
			item.update();

			if (item.state == 4) {
				this.score += item.score;
				this.xp += item.xp;
				this.items.removeElementAt(j);
			}
		}
		this.effects.cleanup();

		// The loss check comes first, so if hud.target and stage both reach 0 in one update, only
		// lost is set and no defeat score is added.
		if (this.hud.target <= 0) {
			this.hud.target = 0;
			this.lost = true;
		} else if (this.boss.stage <= 0) {
			this.boss.stage = 0;
			this.score += this.boss.defeatScore;
			this.won = true;
		}
	}

	public final void paint(Graphics g) {
		this.backdrop.draw(g);

		this.boss.paint(g);

		this.actor.render(g);

		int i = this.items.size();
		while (--i >= 0) {
			Actor2 item = (Actor2) this.items.elementAt(i);
			item.render(g);
		}

		this.effects.render(g);
		this.particles.render(g);
	}
}
