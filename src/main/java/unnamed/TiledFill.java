/*
 * Loads one image and repeats it over a rectangle, clipping the drawing to that rectangle and then
 * restoring the caller's clip. An IOException during load is printed and leaves the fields as they
 * were.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledFill {
   private Image image;
   private int imageWidth;
   private int imageHeight;

   public final void load(String path) {
      try {
         this.image = Image.createImage(path);
         this.imageWidth = this.image.getWidth();
         this.imageHeight = this.image.getHeight();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public final void fillArea(Graphics g, int x, int y, int width, int height) {
      // The caller's clip is saved so it can be restored after the tiling.
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      g.setClip(x, y, width, height);

      // tiles the image over the area; the clip cuts off the overhang
      for(int tileX = x; tileX < x + width; tileX += this.imageWidth) {
         for(int tileY = y; tileY < y + height; tileY += this.imageHeight) {
            g.drawImage(this.image, tileX, tileY, Graphics.TOP | Graphics.LEFT);
         }
      }

      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }
}
