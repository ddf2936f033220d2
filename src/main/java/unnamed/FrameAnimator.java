package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimator {

	// Attributes
	private Actor2 owner;
	private Image[] frames;
	private int frameIndex;
	private int tick;

	public FrameAnimator(Actor2 c) {
		owner = c;
	}

	/**
	 * Must run before draw(), which indexes frames.
	 */
	public void reset() {
		frameIndex = 0;
		tick = 0;
		frames = GameImages.stunBuffs;
	}

	/**
	 * Drawn at the owner's spare3/spare4 offset; advances every second draw and loops.
	 */
	public void draw(Graphics g) {
		int i = owner.x + owner.spare3;
		int j = owner.y + owner.spare4;
		g.drawImage(frames[frameIndex], i, j, 3);
		tick++;
		if (tick > 1) {
			tick = 0;
			frameIndex++;
			if (frameIndex >= frames.length)
				frameIndex = 0;
		}
	}

}
