/*
 * Applies timed damage bursts to a target Actor2. setTarget must come first, since it builds the
 * pattern that start initialises. update runs once per frame: it follows the target and deals one
 * hit every interval calls until shotCount hits land, then sets state 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BurstShooter extends GameObject {

	private int damagePerShot;
	private int interval;
	private int counter;
	private int shotCount;
	private int shotsFired;

	private Actor2 target;

	private CenteredAnimation pattern;

	public BurstShooter(AbstractSkill skill) {
		super(skill);
	}

	public final void setTarget(Actor2 target) {
		this.target = target;
		this.pattern = new CenteredAnimation(target);
	}

	public final void start(int dmgPerShot, int count, double seconds) {
		// A new start during a running burst keeps the higher damage, keeps the running counter
		// and skips pattern init.
		if (this.state == 1) {
			if (this.damagePerShot < dmgPerShot) {
				this.damagePerShot = dmgPerShot;
			}
			this.interval = Core.Timing.toFrames(seconds);
			this.shotCount = count;
			this.shotsFired = 0;
			return;
		}

		this.damagePerShot = dmgPerShot;
		this.counter = 0;
		this.interval = Core.Timing.toFrames(seconds);
		this.shotCount = count;
		this.shotsFired = 0;

		this.state = 1;
		this.pattern.init();
	}

	public final void update() {
		if (this.state != 1) {
			return;
		}

		this.x = this.target.x;
		this.y = this.target.y;

		if (this.shotsFired < this.shotCount) {
			if (++this.counter >= this.interval) {
				this.counter = 0;

				this.target.damage(this.damagePerShot, false);
				this.shotsFired++;

				if (this.shotsFired >= this.shotCount) {
					this.state = 2;
				}
			}
		}
	}

	public final void draw(Graphics g) {
		this.pattern.paint(g);
	}
}
