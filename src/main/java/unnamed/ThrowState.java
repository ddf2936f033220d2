package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The stun on one enemy: start freezes it for the level's time, update counts the freeze down
 * (nothing else does) and ends in state 2, draw shows the stun buff while it lasts.
 */
public final class ThrowState extends GameObject {
	private Actor2 target;
	private FrameAnimator buff;

	public ThrowState(AbstractSkill game) {
		super(game);
	}

	public final void bind(Actor2 target) {
		this.target = target;
		this.buff = new FrameAnimator(target);
	}

	/** A new stun restarts the time, in seconds from dropDelays. */
	public final void start(int level) {
		this.target.freezeTimer = Core.Timing.toFrames(GameTables.dropDelays[level]);
		this.buff.reset();
		this.state = 1;
	}

	public final void update() {
		if (this.state == 1 && --this.target.freezeTimer <= 0) {
			this.target.freezeTimer = 0;
			this.state = 2;
		}
	}

	public final void draw(Graphics g) {
		if (this.state == 1) {
			this.buff.draw(g);
		}
	}
}
