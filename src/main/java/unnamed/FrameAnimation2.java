/*
 * Plays the lightOnLand image sequence once at a point, anchored bottom-centre 3 pixels below the
 * given y, then stops drawing. Frames advance inside render, one every two calls, so a sequence of
 * n images stays on screen for 2n render calls.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimation2 {
   private Image[] frames;
   private int frameIndex;
   private int frameTick;
   private int x;
   private int y;
   private boolean finished;

   public final void start(int x, int y) {
      this.x = x;
      this.y = y + 3;
      this.frameIndex = 0;
      this.frameTick = 0;
      this.frames = GameImages.lightOnLand;
      this.finished = false;
   }

   public final void render(Graphics g) {
      if (this.frames != null && !this.finished) {
         g.drawImage(this.frames[this.frameIndex], this.x, this.y, Graphics.BOTTOM | Graphics.HCENTER);
         ++this.frameTick;
         if (this.frameTick > 1) {
            this.frameTick = 0;
            ++this.frameIndex;
            if (this.frameIndex >= this.frames.length) {
               this.frameIndex = 0;
               this.finished = true;
            }
         }
      }

   }
}
