/*
 * A combo popup that starts 50 pixels above the given point, rises one pixel per tick and, once
 * past 20 pixels of travel, sets value to 2 so the effect list drops it. While active it loops the
 * combo effect frames behind an icon and the streak number.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingScore extends BaseRenderable {
    private Image icon;

    private int x;
  private int y;
  private int minY;
  private int streak;
  private int frameIndex;

    private int frameTimer;

 private int frameDelay;

  private Image[] frames;

    public final void reset(int x, int y, int streak) {
        this.x = x;
        this.y = y - 50;
        this.icon = GameImages.comboX;
        this.streak = streak;
        this.minY = this.y - 20;
        super.value = 1;
        this.frames = GameImages.comboEffects;
        this.frameIndex = 0;
        this.frameTimer = 0;
        this.frameDelay = 1;
    }

    public final void tick() {
        if (super.value == 1) {
            this.y--;
            // y drops below minY on the 21st tick, so the popup is drawn for 20 ticks.
            if (this.y < this.minY) {
                this.y = this.minY;
                super.value = 2;
                return;
            }
            // With frameDelay 1 the timer must reach 2, so frames advance every second tick.
            if (++this.frameTimer > this.frameDelay) {
                this.frameTimer = 0;
                if (++this.frameIndex >= this.frames.length) this.frameIndex = 0;
            }
        }
    }

    public final void render(Graphics g) {
        if (super.value == 1) {
            // The images are centred on their point.
            g.drawImage(this.frames[this.frameIndex], this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(this.icon, this.x - 14, this.y, Graphics.HCENTER | Graphics.VCENTER);
            UiImages.comboDigits.drawNumber(g, this.streak, this.x - 14 + 35, this.y - 2, 6, false);
        }
    }
}
