/*
 * Runs a wave cycle for a StageScene. init sets 20 lives, a defeat score of 10000, an origin right
 * of the HUD offset and a queue of ten states. Every tickInterval updates, states 0, 1 and 4
 * replay their director phase, while any other state draws a new state from the queue and spawns
 * its sprites. checkHit removes sprites that shots touch. spawnFallingItems, grantBonus and
 * gainLife each apply a reward and end the wave.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WaveManager {

	private static final int HP_MAX = 20;

	private static final int DROP_TIME = 7;

	public StageScene owner;

	public int lives;
	public int defeatScore;

	public int phase;

	public int originX;
	public int originY;
	private int height;

	private int[][] spawnOffsets;

	private int tick;
	private int tickInterval;

	private int state;

	private Vector projectiles;

	private Vector queue;

	private CutsceneController director;

	public WaveManager(StageScene scene) {
		this.owner = scene;
	}

	public final void init() {
		this.lives = HP_MAX;
		this.defeatScore = 50 * 200;

		this.phase = 0;

		this.originX = this.owner.hud.offset + 210;
		this.height = 183;
		// originY centres the 183-pixel height on hudY and then shifts it down 20: hudY - 91 + 20,
		// which is hudY - 71.
		this.originY = GameTables.hudY - this.height / 2 + 20;

		this.tick = 0;
		// update counts tickInterval in calls, one per frame, with DROP_TIME converted by
		// Core.Timing.toFrames.
		this.tickInterval = Core.Timing.toFrames(DROP_TIME);

		// Four spawn points given as offsets from the origin. spawnWave takes distinct ones, so at
		// most four sprites are up at once.
		this.spawnOffsets = new int[][]{{-69, -26}, {-34, 0}, {-56, 75}, {0, 84}};

		// Starting in state 3 means the first tick draws from the queue, and checkHit ignores
		// shots until then.
		this.state = 3;

		this.projectiles = new Vector();
		this.queue = new Vector();

		this.fillQueue();

		this.director = new CutsceneController(this);
		this.director.init();
	}

	public final void update() {
		AnimatedSprite p;

		this.director.update();

		// States 0, 1 and 4 do not change here; only a reward method or checkHit moves them back
		// to 3, after which the next tick draws again.
		if (++this.tick >= this.tickInterval) {
			if (this.state == 1) {
				this.director.showPhaseTwo();
			} else if (this.state == 0) {
				this.director.showPhaseOne();
			} else if (this.state == 4) {
				this.director.showPhaseThree();
			} else {
				if (this.queue.isEmpty()) {
					this.fillQueue();
				}

				// Chosen entries are removed, so a full queue of ten is used up before refilling,
				// and state 4 comes up once per ten draws.
				int idx = RandomUtil.random.nextInt(this.queue.size());
				Integer choice = (Integer) this.queue.elementAt(idx);
				this.queue.removeElementAt(idx);

				this.state = choice.intValue();

				this.spawnWave();
			}

			this.tick = 0;
		}

		// Sprites advance one animation frame on every update, regardless of the tick.
		int i = 0;
		while (i < this.projectiles.size()) {
			p = (AnimatedSprite) this.projectiles.elementAt(i);
			p.nextFrame();
			i++;
		}
	}

	public final void paint(Graphics g) {
		AnimatedSprite p;

		this.director.paint(g);

		int i = 0;
		while (i < this.projectiles.size()) {
			p = (AnimatedSprite) this.projectiles.elementAt(i);
			p.draw(g);
			i++;
		}
	}

	public final void spawnFallingItems() {
		int n = RandomUtil.randomInt(4, 6);
		int i = 0;
		while (i < n) {
			FallingItem e = new FallingItem(this.owner);
			e.resetState();
			e.respawn(this);
			this.owner.units.addElement(e);
			i++;
		}

		// This method, grantBonus and gainLife all end the same way: state 3, director phase reset
		// and sprites cleared, so checkHit goes idle and the next tick draws a new state.
		this.state = 3;
		this.director.resetPhase();
		this.projectiles.removeAllElements();
	}

	public final void grantBonus() {
		this.owner.hud.consume(RandomUtil.randomInt(640, 750));
		this.state = 3;
		this.director.resetPhase();
		this.projectiles.removeAllElements();
	}

	public final void gainLife() {
		this.lives += RandomUtil.randomInt(1, 3);
		// Lives are capped at HP_MAX, so gaining 3 at 19 leaves 20.
		if (this.lives > HP_MAX) {
			this.lives = HP_MAX;
		}
		this.state = 3;
		this.director.resetPhase();
		this.projectiles.removeAllElements();
	}

	protected final void checkHit(Projectile shot) {
		// State 3 has no wave up, so shots pass through untouched.
		if (this.state == 3) {
			return;
		}

		int bx = shot.x;
		int by = shot.y;
		int bw = shot.width;
		int bh = shot.height;

		int i = 0;
		while (i < this.projectiles.size()) {
			AnimatedSprite enemy = (AnimatedSprite) this.projectiles.elementAt(i);

			// Only the first sprite a shot overlaps is removed, and that shot is set to state 4.
			if (EffectManager.intersects(bx, by, bw, bh, enemy.positionX, enemy.positionY, enemy.width, enemy.height)) {
				this.projectiles.removeElementAt(i);
				shot.state = 4;

				// Clearing the last sprite costs one life and gives the director a new remaining
				// count. In state 0 the wave also ends at once with the tick restarted, while
				// states 1 and 4 stay as they are.
				if (this.projectiles.isEmpty()) {
					this.lives--;

					this.director.setRemaining(RandomUtil.randomInt(1, 2));

					if (this.state == 0) {
						this.state = 3;
						this.tick = 0;
						this.director.resetPhase();
						return;
					}
				}

				return;
			}
			i++;
		}
	}

	// Refills the state queue: state 1 five times, state 0 four times, state 4 once
	private void fillQueue() {
		int i = 0;
		while (i < 10) {
			Integer chosen = null;

			if (i < 5) {
				chosen = Integer.valueOf("1");
			} else if (i < 9) {
				chosen = Integer.valueOf("0");
			} else {
				chosen = Integer.valueOf("4");
			}

			if (chosen != null) {
				this.queue.addElement(chosen);
			}

			i++;
		}
	}

	private void spawnWave() {
		this.projectiles.removeAllElements();

		AnimatedSprite sprite;
		// Wave size grows as lives fall. 15 or more lives give one sprite, 11 to 14 give
		// randomInt(1, 3), and 10 or fewer give randomInt(3, 4).
		if (this.lives >= 15) {
			int idx = RandomUtil.random.nextInt(this.spawnOffsets.length);

			sprite = new AnimatedSprite(this);
			sprite.setPosition(this.originX + this.spawnOffsets[idx][0], this.originY + this.spawnOffsets[idx][1]);

			this.projectiles.addElement(sprite);
		} else if (this.lives >= 11) {
			// Indices are drawn from available without replacement, so no two sprites in a wave
			// share a spawn point.
			Vector available = new Vector();
			int j = 0;
			while (j < this.spawnOffsets.length) {
				available.addElement(new Integer(j));
				j++;
			}

			int strikes = RandomUtil.randomInt(1, 3);
			int s = 0;
			while (s < strikes) {
				int pos = RandomUtil.random.nextInt(available.size());
				Integer picked = (Integer) available.elementAt(pos);
				available.removeElementAt(pos);

				int slot = picked.intValue();
				sprite = new AnimatedSprite(this);
				sprite.setPosition(this.originX + this.spawnOffsets[slot][0], this.originY + this.spawnOffsets[slot][1]);
				this.projectiles.addElement(sprite);

				s++;
			}
		} else {
			Vector available = new Vector();
			int j = 0;
			while (j < this.spawnOffsets.length) {
				available.addElement(new Integer(j));
				j++;
			}

			int strikes = RandomUtil.randomInt(3, 4);
			int s = 0;
			while (s < strikes) {
				int pos = RandomUtil.random.nextInt(available.size());
				Integer picked = (Integer) available.elementAt(pos);
				available.removeElementAt(pos);

				int slot = picked.intValue();
				sprite = new AnimatedSprite(this);
				sprite.setPosition(this.originX + this.spawnOffsets[slot][0], this.originY + this.spawnOffsets[slot][1]);
				this.projectiles.addElement(sprite);

				s++;
			}
		}
	}
}
