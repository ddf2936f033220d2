package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite attached to a {@link MageMonster}. Plays idle and attack
 * animations with a hit effect, and blinks while dying.
 * States: 0 = idle, 1 = attack, 2 = after attack, 3 = dying.
 */
public final class Monster {

	/**
	 * Arrays are taken from GameImages at init and kept as references, so later unloads there
	 * don't affect this sprite.
	 */
	private Image[] bodyFrames;      // frames for the idle body
	private Image[] attackFrames;     // frames for the attack body

	private MageMonster owner;

	private int state;       //  0=idle body, 1=attack body, 2=after attack, 3=dying
	private int frameTick;
	private int frameDelay;
	private int frameIndex;
	private Image[] currentFrames;     // currently active frame array
	private FrameAnimation hitEffect;

	public Monster(MageMonster owner) {
		this.owner = owner;
	}

	/**
	 * Uses monster-1 images as they stand at this call, so GameImages must have loaded them
	 * beforehand.
	 */
	public final void init() {
		this.bodyFrames = GameImages.monster1Body;
		this.attackFrames = GameImages.monster1Attack;

		this.hitEffect = new FrameAnimation();
		this.hitEffect.loadFrames();

		setState(0);
	}

	public final void update() {
		if (state == 0) {
			// Idle body animation
			if (owner.state != 2
					&& ++frameTick >= frameDelay) {
				if (++frameIndex >= currentFrames.length) {
					frameIndex = 0;
				}
				frameTick = 0;
				owner.snapToPosition();
			}
		} else if (state == 1) {
			// Attack body animation
			if (++frameTick >= frameDelay) {
				// After the last attack frame, consume runs once and the sprite holds the first
				// body frame in state 2. update has no branch that advances state 2.
				if (++frameIndex >= currentFrames.length) {
					frameIndex = 0;
					owner.owner.hud.consume(owner.animId);
					setState(2);
				}
				frameTick = 0;
			}
		} else if (state != 2 && state == 3
				&& ++frameTick >= frameDelay) {
			// dying animation finished
			owner.state = 4;
			frameTick = 0;
		}

		// The owner entering state 3 starts dying only once, because the check skips it when
		// already dying.
		if (state != 3 && owner.state == 3) {
			setState(3);
		}
	}

	public final void render(Graphics g) {
		int x = owner.x + owner.spare;
		int y = owner.y + owner.spare2;

		if (state == 0 || state == 1 || state == 2) {
			g.drawImage(currentFrames[frameIndex], x, y,
					Graphics.VCENTER | Graphics.HCENTER);
		} else if (state == 3) {
			// Blink: the frame is hidden on ticks 0, 4, 8, 12 and 16.
			if (frameTick % 4 != 0) {
				g.drawImage(currentFrames[frameIndex], x, y,
						Graphics.VCENTER | Graphics.HCENTER);
			}
		}

		if (hitEffect.playing) {
			hitEffect.paint(g);
		}
	}

	public final void startAttack() {
		setState(1);
	}

	private void setState(int s) {
		state = s;

		if (s == 0) {
			frameTick = 0;
			frameDelay = 6;
			frameIndex = 0;
			currentFrames = bodyFrames;
		} else if (s == 1) {
			frameTick = 0;
			frameDelay = 3;
			frameIndex = 0;
			currentFrames = attackFrames;
			// The hit effect starts near the owner's offset point, with a small random jitter from
			// RandomUtil.randomInt(-2, 2) on each axis.
			hitEffect.start(
					owner.x + owner.spare5
					+ RandomUtil.randomInt(-2, 2),
					owner.y + owner.spare6
					+ RandomUtil.randomInt(-2, 2));
		} else if (s == 2) {
			currentFrames = bodyFrames;
			frameIndex = 0;
			frameTick = 0;
		} else if (s == 3) {
			// Dying keeps the current frames and index and only resets the timer.
			frameTick = 0;
			frameDelay = 20;
		}
	}
}
