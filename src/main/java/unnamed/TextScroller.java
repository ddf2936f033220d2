/*
 * Lays out wrapped text inside a padded clip box and draws it on every paint. When the wrapped
 * text is taller than the box, it scrolls up one pixel per paint after a 24-frame pause, then
 * re-enters from the bottom. setPadding must run before setText, which turns the padding into the
 * clip rectangle. toggleScroll and touches inside the box pause or resume the scroll.
 */
package unnamed;

import Core.SlideManager;
import javax.microedition.lcdui.Graphics;

public final class TextScroller {
    private String[] lines;
    private int alignment;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    private boolean outlined;
    private int color;
    private int drawY;
    private int lineHeight;
    private boolean scrolling;
    private int textHeight;
    private int pauseFrames;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public final void setPadding(int pl, int pr, int pt, int pb) {
        this.paddingTop = pt;
        this.paddingLeft = pl;
        this.paddingRight = pr;
        this.paddingBottom = pb;
    }

    public final void setText(String text, int align, int x, int y, int w, int h, boolean outline, int color) {
        this.clipX = x + this.paddingLeft;
        this.clipY = y + this.paddingTop;
        this.clipWidth = w - this.paddingLeft - this.paddingRight;
        this.clipHeight = h - this.paddingTop - this.paddingBottom;
        this.alignment = align;
        this.outlined = outline;
        this.color = color;
        // Lines are wrapped 5 px narrower than the clip box.
        this.lines = TextRenderer.wrapText(text, this.clipWidth - 5, outline);
        this.drawY = this.clipY + this.clipHeight;
        // The line pitch is the font height plus 3, so 10 lines in a 12 px font give a textHeight
        // of 150.
        this.lineHeight = TextRenderer.fontHeight + 3;
        this.scrolling = true;
        this.textHeight = this.lines.length * this.lineHeight;
        if (this.textHeight <= this.clipHeight) {
            this.drawY = this.clipY;
        }
        // Text starts at the top of the box and waits 24 paints before scrolling; reset restores
        // the same start.
        this.pauseFrames = 24;
        this.drawY = this.clipY;
    }

    public final void reset() {
        this.pauseFrames = 24;
        this.drawY = this.clipY;
    }

    public final void paint(Graphics g) {
        g.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        int y = this.drawY;
        int x = this.clipX;
        // Alignment 2 anchors x at the box centre, 1 at its right edge, and any other value at its
        // left edge; the same value is passed on to TextRenderer.
        if (this.alignment == 2) {
            x += this.clipWidth / 2;
        } else if (this.alignment == 1) {
            x += this.clipWidth;
        }
        int i = 0;
        while (i < this.lines.length) {
            // Lines whose top is more than one line above the box are skipped, and the loop stops
            // once y reaches the box bottom.
            if ((this.clipY - this.lineHeight) <= y) {
                if (this.outlined) {
                    TextRenderer.drawTextCentered(g, this.lines[i], x, y, this.alignment, this.color);
                } else {
                    TextRenderer.drawText(g, this.lines[i], x, y, this.alignment, this.color);
                }
            }
            y += this.lineHeight;
            if (y >= (this.clipY + this.clipHeight)) {
                break;
            }
            i += 1;
        }
        // Text taller than the box scrolls up after a short pause and wraps around
        if (this.scrolling) {
            if (this.textHeight > this.clipHeight) {
                if (this.pauseFrames > 0) {
                    this.pauseFrames -= 1;
                } else {
                    this.drawY -= 1;
                    // Wraps once the text's bottom has passed the box top: with clipY 50 and
                    // textHeight 150, that is when drawY reaches -100. The text then restarts at
                    // the box bottom, without another pause.
                    if ((this.drawY + this.textHeight) <= this.clipY) {
                        this.drawY = this.clipY + this.clipHeight;
                    }
                }
            }
        }
        // Restores a full-screen clip for the callers' later drawing.
        g.setClip(0, 0, SlideManager.screenWidth, SlideManager.screenHeight);
    }

    public final void toggleScroll() {
        this.scrolling = true ^ this.scrolling;
    }

    public final void handleTouch(int x, int y) {
        // The touch counts as a 2 by 2 area; each touch inside the box flips scrolling.
        if (EffectManager.intersects(this.clipX, this.clipY, this.clipWidth, this.clipHeight, x, y, 2, 2)) {
            this.scrolling = true ^ this.scrolling;
        }
    }

    public final int getX() {
        return this.clipX;
    }

    public final int getY() {
        return this.clipY;
    }
}
