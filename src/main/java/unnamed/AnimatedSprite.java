/*
 * Loops a fixed frame set for a 25 by 25 sprite drawn centred on its position; setPosition must
 * run first, because it assigns the frames that nextFrame and draw read.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite {

 public AnimatedSprite(WaveManager gp) {

 }

 public int positionX;

 public int positionY;

 public int width;

 public int height;

 private Image[] frames;

 private int frameIndex;

 private int frameTick;

 private int frameDelay;

 public final void setPosition(int x, int y) {
  this.positionX = x;
  this.positionY = y;

  this.width = 25;
  this.height = 25;

  this.frames = GameImages.boss10Fc;
  this.frameIndex = 0;
  this.frameDelay = 2;
 }

 public final void nextFrame() {
  this.frameTick++;
  // With a delay of 2 the tick reaches 3 on every third call, which advances the frame and wraps
  // to the first one after the last.
  if (this.frameTick > this.frameDelay) {
   this.frameTick = 0;
   this.frameIndex++;
   if (this.frameIndex >= this.frames.length) {
    this.frameIndex = 0;
   }
  }
 }

 public final void draw(Graphics g) {
  g.drawImage(this.frames[this.frameIndex], this.positionX, this.positionY, Graphics.HCENTER | Graphics.VCENTER);
 }
}
