package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Boss-10 minion, the twin of FallingItem, drawn from the boss-10 minion frames. Its pose works
 * like CharacterSprite: 0 walk, 1 attack (damages the temple when the frames wrap), 2 hold,
 * 3 blink until the actor is done (state 4).
 */
public final class BonusDrop extends Actor2 {

	private Image[] frames;
	private int pose;
	private int tick;
	private int duration;
	private int frameIndex;
	private FrameAnimation splash;

	public BonusDrop(Battlefield owner) {
		super(owner);
	}

	/**
	 * Must run before update, render or notifyOwner.
	 */
	public final void resetState() {
		super.resetState();

		this.dead = false;

		this.startAnimation(50, 1.0D);

		this.hp = 1;
		this.xp = 0;
		this.score = 500;

		this.width = 16;
		this.height = 40;

		this.offsetX = 4;
		this.offsetY = -20;

		this.spare = 0;
		this.spare2 = -20;
		this.spare3 = 0;
		this.spare4 = -48;

		this.splash = new FrameAnimation();
		this.splash.loadFrames();
		this.setPose(0);
	}

	public final void spawnDrop(WaveSpawner p) {
		// x values are spawnX plus 0 to 99 and hud.offset plus 21 to 25, both at hudY.
		this.moveTo(
				p.spawnX + RandomUtil.random.nextInt(100),
				GameTables.hudY,
				this.owner.hud.offset + 1 + RandomUtil.random.nextInt(5) + 20,
				GameTables.hudY,
				RandomUtil.randomDouble(17.0D, 18.5D));
	}

	protected final void notifyOwner() {
		this.setPose(1);
	}

	public final void update() {
		super.update();

		if (this.pose == 0) {
			if (this.state != 2 && ++this.tick >= this.duration) {
				if (++this.frameIndex >= this.frames.length) {
					this.frameIndex = 0;
				}
				this.tick = 0;
				this.snapToPosition();
			}
		} else if (this.pose == 1) {
			if (++this.tick >= this.duration) {
				if (++this.frameIndex >= this.frames.length) {
					this.frameIndex = 0;
					this.owner.hud.consume(this.animId);
					this.setPose(2);
				}
				this.tick = 0;
			}
		} else if (this.pose == 3 && ++this.tick >= this.duration) {
			this.state = 4;
			this.tick = 0;
		}

		if (this.pose != 3 && this.state == 3) {
			this.setPose(3);
		}
	}

	public final void render(Graphics g) {
		if (this.pose != 3 || this.tick % 4 != 0) {
			g.drawImage(this.frames[this.frameIndex], this.x + this.spare, this.y + this.spare2, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (this.splash.playing) {
			this.splash.paint(g);
		}
		super.render(g);
	}

	private void setPose(int next) {
		this.pose = next;
		this.tick = 0;
		if (next == 3) {
			this.duration = 20;
			return;
		}
		this.frameIndex = 0;
		this.duration = 3;
		if (next == 0) {
			this.frames = GameImages.boss10Monster1Body;
		} else {
			this.frames = GameImages.boss10Monster1Attack;
			if (next == 1) {
				this.splash.start(this.x - 26, this.y - 11);
			}
		}
	}
}
