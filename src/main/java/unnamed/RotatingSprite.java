/*
 * Draws a tower sprite that turns with the host's angle, plus a looping fire effect while the
 * host's level is above 0. selectFrames must run after init and before updateFrame or render,
 * because both read currentFrames from the set chosen by GameState.thanhgiongLevel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RotatingSprite {
   private Image[][] frameSets;
   private Tower host;
   private Image[] currentFrames;
   private int frameIndex;
   private int transform;
   private int effectFrame;
   private int effectTick;
   private int effectDelay;

   public RotatingSprite(Tower host) {
      this.host = host;
   }

   public final void init() {
      this.frameSets = GameImages.thanhgiongLevelTiles;
      this.effectFrame = 0;
      this.effectTick = 0;
      this.effectDelay = 1;
   }

   public final void updateFrame() {
      // one quarter of frames, mirrored or rotated into the other quadrants
      int n = this.currentFrames.length;
      int angle = this.host.angle;
      // Transforms 0, 5, 3 and 6 are the MIDP Sprite none, 90, 180 and 270 degree rotations.
      // Example: with 9 frames, angle 135 gives index 45/10 = 4, drawn rotated 90.
      if(angle >= 0 && angle < 90) {
         this.transform = 0;
         this.frameIndex = angle % 90 / (90 / n);
      } else if(90 <= angle && angle < 180) {
         this.transform = 5;
         this.frameIndex = angle % 90 / (90 / n);
      } else if(180 <= angle && angle < 270) {
         this.transform = 3;
         this.frameIndex = angle % 90 / (90 / n);
      } else {
         this.transform = 6;
         this.frameIndex = angle % 90 / (90 / n);
      }

   }

   public final void render(Graphics g) {
      int x = this.host.x;
      int y = this.host.y;
      Image img = this.currentFrames[this.frameIndex];
      g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), this.transform, x, y, Graphics.HCENTER | Graphics.VCENTER);
      if(this.host.level > 0) {
         int dx = this.host.drawX;
         int dy = this.host.drawY;
         g.drawImage(GameImages.fireHeads[this.effectFrame], dx, dy, Graphics.BOTTOM | Graphics.HCENTER);
         // With effectDelay 1, the fire frame advances once every two renders and wraps to 0.
         ++this.effectTick;
         if(this.effectTick > this.effectDelay) {
            this.effectTick = 0;
            ++this.effectFrame;
            if(this.effectFrame >= GameImages.fireHeads.length) {
               this.effectFrame = 0;
            }
         }
      }

   }

   public final void selectFrames() {
      this.currentFrames = this.frameSets[GameState.thanhgiongLevel];
   }
}
