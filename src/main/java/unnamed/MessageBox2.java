package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Hint box of the upgrade screen: the text centred on x, from y down, for a number of frames.
 */
final class MessageBox2 {
    private String[] lines;
    private int x;
    private int y;
    private int timer;

    final void show(String text, int x, int y, int frames) {
        // Wrapped so the box stays on screen either side of x.
        this.lines = TextRenderer.wrapText(text, 2 * Math.min(x, Core.SlideManager.screenWidth - x) - 10, false);
        this.x = x;
        this.y = y;
        this.timer = frames;
    }

    final void paint(Graphics g) {
        if (this.timer <= 0) {
            return;
        }
        this.timer--;
        int lineHeight = TextRenderer.fontHeight + 2;
        int width = 0;
        for (int i = 0; i < this.lines.length; i++) {
            width = Math.max(width, TextRenderer.measureText(this.lines[i], false));
        }
        g.setColor(0xFFF0C8);
        g.fillRect(this.x - width / 2 - 4, this.y - 2, width + 8, this.lines.length * lineHeight + 4);
        g.setColor(8270599);
        g.drawRect(this.x - width / 2 - 4, this.y - 2, width + 8, this.lines.length * lineHeight + 4);
        for (int i = 0; i < this.lines.length; i++) {
            TextRenderer.drawText(g, this.lines[i], this.x, this.y + i * lineHeight, 2, 0x350000);
        }
    }
}
