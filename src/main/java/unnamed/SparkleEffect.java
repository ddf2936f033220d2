/*
 * A one-shot sparkle: setPosition loads GameImages.boss10Destroy and starts it, and each draw
 * paints the current frame around the base point plus the stored position and offset, advances
 * timing, and stops after the last frame. restart replays from the first frame with a new offset;
 * call setPosition first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SparkleEffect {

	private Image[] frames;
	private int frameIndex;
	private int tick;
	private int frameDelay;
	private int x;
	private int y;
	private boolean playing;
	private int offsetX;
	private int offsetY;

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		frames = GameImages.boss10Destroy;
		frameIndex = 0;
		frameDelay = 1;
		playing = true;
		randomizeOffset();
	}

	public void draw(Graphics g, int baseX, int baseY) {
		if (!playing)
			return;
		g.drawImage(frames[frameIndex], baseX + x + offsetX, baseY + y + offsetY, Graphics.HCENTER | Graphics.VCENTER);
		tick++;
		if (tick > frameDelay) {
			tick = 0;
			frameIndex++;
			if (frameIndex >= frames.length) {
				frameIndex = 0;
				playing = false;
			}
		}
	}

	public void restart() {
		playing = true;
		randomizeOffset();
	}

	public boolean isPlaying() {
		return playing;
	}

	private void randomizeOffset() {
		// A negative tick delays the first frame change: from -5, tick reaches 2 only after seven
		// draws, while from 1 the frame changes on the next draw.
		tick = RandomUtil.randomInt(-5, frameDelay);
		offsetX = RandomUtil.randomInt(-5, 5);
		offsetY = RandomUtil.randomInt(-5, 5);
	}

}
