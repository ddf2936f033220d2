package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A hit splash that plays the splash frames once at a point.
 */
public final class FrameAnimation {
	private Image[] frames;
	private int frameIndex;
	private int frameTick;
	private int x;
	private int y;
	public boolean playing;

	public final void loadFrames() {
		this.frames = GameImages.splashes;
		this.playing = false;
	}

	public final void start(int x, int y) {
		this.x = x;
		this.y = y;
		this.frameIndex = 0;
		this.frameTick = 0;
		this.playing = true;
	}

	/** Centred on the point; one frame every two calls, then it stops. */
	public final void paint(Graphics g) {
		g.drawImage(this.frames[this.frameIndex], this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
		if (++this.frameTick > 1) {
			this.frameTick = 0;
			if (++this.frameIndex >= this.frames.length) {
				this.frameIndex = 0;
				this.playing = false;
			}
		}
	}
}
