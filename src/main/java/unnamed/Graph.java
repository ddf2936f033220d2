/*
 * Drives a progress bar and a matching value ramp. setCenter must precede buildScale, which sets
 * the bar edges, the step count and the pixel stops that buildValues and paint rely on. advance
 * moves the index toward the last step, paint reveals frameCurrent up to that stop, and nextValue
 * reads the ramp, wrapping to 0 after the last step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Graph {

	private int centerX;
	private int centerY;

	private int left;
	private int right;

	private int steps;
	private int index;
	private int threshold;

	private int[] pixelSteps;
	private double[] values;

	public Graph(AbstractSkill abstractSkill) {
	}

	public final void setCenter(int x, int y) {
		this.centerX = x;
		this.centerY = y;
	}

	public final void buildScale(double seconds) {
		int frameWidth = GameImages.frameAll.getWidth();
		this.left = this.centerX - frameWidth / 2;
		this.right = this.centerX + frameWidth / 2;

		int frameCount = Core.Timing.toFrames(seconds);
		// Stops include both ends: with frameAll 100 wide at centerX 120 and 10 frames, left is
		// 70, stepWidth is 10, and the 11 stops run 70, 80, up to 170.
		this.steps = frameCount + 1;
		this.index = 0;

		double stepWidth = (double) (this.right - this.left) / frameCount;
		this.pixelSteps = new int[this.steps];

		int i = 0;
		while (i < this.pixelSteps.length) {
			this.pixelSteps[i] = this.left + (int) (stepWidth * i);
			i++;
		}

		// threshold is 30% of steps, truncated: 11 steps give 3, so isEarlyInCycle is true for
		// index 0 to 3.
		this.threshold = (int) (this.steps / 100.0D * 30.0D);
	}

	public final void buildValues(double start, double end) {
		double step = (end - start) / this.steps;
		this.values = new double[this.steps];

		int i = 0;
		while (i < this.values.length) {
			this.values[i] = start + step * i;
			i++;
		}
	}

	public final void advance() {
		if (this.index < this.steps - 1) {
			this.index++;
		}
	}

	public final void paint(Graphics g) {
		g.drawRegion(GameImages.frameCurrent, 0, 0, this.pixelSteps[this.index] - this.left,
				GameImages.frameCurrent.getHeight(), Sprite.TRANS_NONE, this.centerX - 25, this.centerY, Graphics.VCENTER | Graphics.LEFT);

		g.drawImage(GameImages.frameAll, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final double nextValue() {
		int i = this.index;
		if (this.index >= this.steps - 1) {
			this.index = 0;
		}
		return this.values[i];
	}

	public final boolean isEarlyInCycle() {
		if (this.index <= this.threshold) {
			return true;
		}
		return false;
	}
}
