package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Boss HP bar: the boss frame with value/total of its fill, drawn as Graph.paint draws the shot
 * gauge. (x, y) is the bar's left edge and vertical centre.
 */
public final class SegmentedBar {

	private int total;

	public final void setSegments(int total) {
		this.total = total;
	}

	public final void drawLevel(Graphics g, int x, int y, int value) {
		g.drawRegion(GameImages.boss10FrameCurrent, 0, 0, GameImages.boss10FrameCurrent.getWidth() * value / this.total,
				GameImages.boss10FrameCurrent.getHeight(), 0, x, y, Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(GameImages.boss10FrameAll, x, y, Graphics.VCENTER | Graphics.LEFT);
	}
}
