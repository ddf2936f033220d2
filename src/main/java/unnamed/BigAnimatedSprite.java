/*
 * Loops a fixed frame set for a 30 by 30 sprite drawn centred on its position; setPosition must
 * run before nextFrame or draw, because only it assigns the frames array those two read.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BigAnimatedSprite {

 public BigAnimatedSprite(WaveSpawner gp) {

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

  this.width = 30;
  this.height = 30;

  this.frames = GameImages.boss10Fc;
  this.frameIndex = 0;
  this.frameDelay = 2;
 }

 public final void nextFrame() {
  this.frameTick++;
  // The tick must exceed the delay of 2, so the frame moves on every third call, then wraps to 0
  // after the last one.
  if (this.frameTick > this.frameDelay) {
   this.frameTick = 0;
   this.frameIndex++;
   if (this.frameIndex >= this.frames.length) {
    this.frameIndex = 0;
   }
  }
 }

 public final void draw(Graphics g) {
  // The position is the centre of the image.
  g.drawImage(this.frames[this.frameIndex], this.positionX, this.positionY, Graphics.HCENTER | Graphics.VCENTER);
 }
}
