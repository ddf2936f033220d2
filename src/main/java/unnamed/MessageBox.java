/*
 * Shows a wrapped text box inside a Form's content area. show stores the text, sets timer to 50
 * and calls layout, which wraps the text in the medium font and sizes and places the box. paint
 * draws the frame and one line every 18 pixels while timer is non-zero, and this class never
 * decrements timer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MessageBox {

	public int timer;

	private int left;
	private int top;

	private int width;
	private int height;

	private String text;

	private String[] lines;

	private final Form screen;

	MessageBox(Form screen) {
		this.screen = screen;

		this.timer = 0;
	}

	public final void show(String text) {
		this.text = text;

		this.timer = 50;

		this.layout();
	}

	public final void paint(Graphics g) {
		if (this.timer == 0) {
			return;
		}

		if (this.lines == null) {
			return;
		}

		g.setClip(this.screen.contentX, this.screen.contentY, this.screen.contentWidth, this.screen.contentHeight);
		Form.drawFrame(this.screen, g, this.left, this.top, this.width,
				this.height, Form.getFrameImage(this.screen), 18, 16, 11, 9, 20, 70, 16, 20, true);

		int i = 0;
		while (i < this.lines.length) {
			TextRenderer.drawText(g,
					this.lines[i],
					Core.SlideManager.screenWidth >> 1,
					this.top + 13 + i * 18,
					2,
					13056);

			i++;
		}
	}

	public final void layout() {
		if (this.timer == 0) {
			return;
		}

		if (this.text == null) {
			return;
		}

		if (this.text.length() == 0) {
			return;
		}

		// The box is content width minus 50, with text wrapped 10 pixels narrower. Height is 18
		// per line plus 20, so 3 lines give 74.
		this.width = this.screen.contentWidth - 50;
		this.lines = Core.SlideManager.instance.mediumFont.wrapText(this.text, this.width - 10);
		this.height = this.lines.length * 18 + 20;

		this.left = Core.SlideManager.screenWidth - this.width >> 1;
		this.top = Core.SlideManager.screenHeight - this.screen.contentY - this.height - 70;
	}
}
