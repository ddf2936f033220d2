/*
 * Loops GameImages.stunBuffs centred on its Actor2 shifted by spare3 and spare4; reset must run
 * first to load the frames, and each draw also advances timing, showing each frame for two draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimator {

	private Actor2 owner;
	private Image[] frames;
	private int frameIndex;
	private int tick;

	public FrameAnimator(Actor2 owner) {
		this.owner = owner;
	}

	public void reset() {
		frameIndex = 0;
		tick = 0;
		frames = GameImages.stunBuffs;
	}

	public void draw(Graphics g) {
		int x = owner.x + owner.spare3;
		int y = owner.y + owner.spare4;
		g.drawImage(frames[frameIndex], x, y, Graphics.HCENTER | Graphics.VCENTER);
		tick++;
		if (tick > 1) {
			tick = 0;
			frameIndex++;
			if (frameIndex >= frames.length)
				frameIndex = 0;
		}
	}

}
