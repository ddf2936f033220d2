/*
 * Loads a three-frame looping animation and draws the current frame centred at a point given on
 * each draw call; load must run before nextFrame or draw.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuffAnimation {

 private Image[] frames;

 private int frameIndex;

 private int frameTick;

 public final void load() {
  // The first call always reads the three images from resources, because frames is still null;
  // later calls reuse the shared array when it exists. A failed read leaves that slot null.
  if (this.frames == null || GameImages.lightOnMonsters == null) {
   this.frames = new Image[3];
   for (int i = 0; i < this.frames.length; i++) {
    try {
     this.frames[i] = Image.createImage("/buff/light_on_mons" + (i + 1) + ".png");
    } catch (IOException e) {
     e.printStackTrace();
    }
   }
  } else {
   this.frames = GameImages.lightOnMonsters;
  }
  this.frameIndex = 0;
  this.frameTick = 0;
 }

 public final void nextFrame() {
  this.frameTick++;
  // The tick must exceed 1, so the frame advances on every second call.
  if (this.frameTick > 1) {
   this.frameTick = 0;
   this.frameIndex++;
   if (this.frameIndex >= this.frames.length) {
    this.frameIndex = 0;
   }
  }
 }

 public final void draw(Graphics g, int x, int y) {
  g.drawImage(this.frames[this.frameIndex], x, y, Graphics.HCENTER | Graphics.VCENTER);
 }
}
