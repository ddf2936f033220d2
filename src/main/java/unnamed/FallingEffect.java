/*
 * Shows a number that rises one pixel per tick for 20 pixels and is drawn only while rising. The
 * inherited value field holds the state: start sets it to 1, and tick sets it to 2 when the rise
 * ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FallingEffect extends BaseRenderable {
 private int positionX;

 private int positionY;

 private int targetY;

 private int amount;

 private boolean blueVariant;

 public final void start(int x, int y, int amount, boolean blue) {
  this.positionX = x;
  this.positionY = y;

  this.amount = amount;
  this.blueVariant = blue;

  this.targetY = this.positionY - 20;
  this.value = 1;
 }

 public final void tick() {
  if (this.value == 1) {
   this.positionY--;
   // The loop stops only once the position passes the target. For example, from y 100 with a
   // target of 80, the 21st tick reaches 79, which is clamped back to 80.
   if (this.positionY < this.targetY) {
    this.positionY = this.targetY;
    this.value = 2;
   }
  }
 }

 public final void render(Graphics g) {
  if (this.value == 1) {
   // The flag picks which digit set draws the number.
   if (this.blueVariant) {
    UiImages.redDigits2.drawNumber(g, this.amount, this.positionX, this.positionY, 20, false);
   } else {
    UiImages.redDigits3.drawNumber(g, this.amount, this.positionX, this.positionY, 20, false);
   }
  }
 }
}
