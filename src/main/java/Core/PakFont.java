package Core;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawn with a system font. The .pak file is one line of four numbers: face, style and size
 * (the Font constants) and 1 for an outlined font, 0 for a plain one.
 */
public final class PakFont {
    public boolean lazy;
    public int lineHeight;
    private Font font;
    private boolean outline;

    public PakFont(final String path) {
        final int[] values = new int[4];
        try {
            final InputStream in = PakFont.class.getResourceAsStream(path);
            int count = 0;
            int c;
            boolean inNumber = false;
            while ((c = in.read()) != -1 && count < 4) {
                if (c >= '0' && c <= '9') {
                    values[count] = values[count] * 10 + (c - '0');
                    inNumber = true;
                }
                else if (inNumber) {
                    count++;
                    inNumber = false;
                }
            }
            in.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.font = Font.getFont(values[0], values[1], values[2]);
        this.outline = values[3] == 1;
        this.lineHeight = this.font.getHeight();
    }

    /**
     * Draws text with its top at y; align 0 puts x at the left edge, 1 at the right edge and 2 at
     * the centre. An outlined font draws white glyphs edged in the colour.
     */
    public void drawText(final Graphics graphics, final String text, final int x, final int y, final int align, final int color) {
        if (text == null) {
            return;
        }
        final int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        graphics.setFont(this.font);
        graphics.setColor(color);
        if (this.outline) {
            graphics.drawString(text, x - 1, y, anchor);
            graphics.drawString(text, x + 1, y, anchor);
            graphics.drawString(text, x, y - 1, anchor);
            graphics.drawString(text, x, y + 1, anchor);
            graphics.setColor(0xFFFFFF);
        }
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Breaks text into lines at "\n" and between words, so that each line fits the width. A word
     * wider than the width stands on a line of its own.
     */
    public String[] wrapText(final String text, final int width) {
        final Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            final String paragraph = text.substring(start, end);
            final StringBuffer line = new StringBuffer();
            int wordStart = 0;
            while (wordStart <= paragraph.length()) {
                int wordEnd = paragraph.indexOf(' ', wordStart);
                if (wordEnd == -1) {
                    wordEnd = paragraph.length();
                }
                final String word = paragraph.substring(wordStart, wordEnd);
                if (line.length() > 0 && this.font.stringWidth(line.toString() + " " + word) > width) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
                wordStart = wordEnd + 1;
            }
            lines.addElement(line.toString());
            start = end + 1;
        }
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public int measureText(final String text) {
        return this.font.stringWidth(text);
    }
}
