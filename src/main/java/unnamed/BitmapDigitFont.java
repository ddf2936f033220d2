/*
 * Draws an integer from a strip image split into equal cells: a digit's cell index is its value,
 * and the minus sign uses cell 12. The text is placed according to Graphics-style anchor bits. The
 * class also has a static atan2 that folds any ratio into a small range and evaluates a rational
 * approximation there; atan2 does not use the image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapDigitFont {
   private Image image;
   /**
    * The sizes are held as bytes, so the image height and each cell width must stay within 127
    * pixels to keep their values.
    */
   private byte frameHeight = 0;
   private byte digitWidth = 0;

   public BitmapDigitFont(Image bmp) {
      this.image = bmp;
      this.frameHeight = (byte)bmp.getHeight();
      // the strip holds ten digit cells side by side
      this.digitWidth = (byte)(bmp.getWidth() / 10);
   }

   public final void drawNumber(Graphics g, int value, int x, int y, int anchor, boolean unused) {
      String text = value + "";
      int drawX = x;
      int drawY = y;
      // The anchor bits read as in Graphics: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP, 32
      // BOTTOM. A value of 0 becomes 20, which is TOP|LEFT. The centre bits are checked last, so
      // they override LEFT/RIGHT and TOP/BOTTOM.
      if(anchor == 0) {
         anchor = 20;
      }

      if((anchor & 4) == 4) {
         drawX = x;
      }

      if((anchor & 8) == 8) {
         // The width counts every character, including the minus sign. For example, "-45" with
         // 8-pixel cells starts 24 pixels left of x.
         drawX = x - text.length() * this.digitWidth;
      }

      if((anchor & 16) == 16) {
         drawY = y;
      }

      if((anchor & 32) == 32) {
         drawY = y - this.frameHeight;
      }

      if((anchor & 1) == 1) {
         // With the same "-45", 24 >> 1 puts the text 12 pixels left of x.
         drawX = x - (text.length() * this.digitWidth >> 1);
      }

      if((anchor & 2) == 2) {
         drawY = y - (this.frameHeight >> 1);
      }

      // cell 12 of the strip is the minus sign
      if(value < 0) {
         g.drawRegion(this.image, 12 * this.digitWidth, 0, this.digitWidth, this.frameHeight, 0, drawX, drawY, Graphics.TOP | Graphics.LEFT);
      }

      int length = text.length();
      int start = 0;
      if(value < 0) {
         start = 1;
      }

      // Digits keep their character index as their position. After a minus sign at position 0, the
      // first digit is therefore drawn one cell to the right.
      for(int i = start; i < length; ++i) {
         // Subtracting 48, the code of '0', turns a digit character into its cell index.
         g.drawRegion(this.image, (text.charAt(i) - 48) * this.digitWidth, 0, this.digitWidth, this.frameHeight, 0, drawX + this.digitWidth * i, drawY, Graphics.TOP | Graphics.LEFT);
      }

   }

   // rational approximation of atan on the reduced range
   private static double atanPolynomial(double d) {
      double d1 = d * d;
      double d2 = ((((d1 * 16.15364129822302D + 268.42548195503974D) * d1 + 1153.029351540485D) * d1 + 1780.406316433197D) * d1 + 896.7859740366387D)
            / (((((d1 + 58.95697050844462D) * d1 + 536.2653740312153D) * d1 + 1666.7838148816338D) * d1 + 2079.33497444541D) * d1 + 896.7859740366387D);
      return d2 * d;
   }

   private static double atanReduce(double d) {
      // Folds a non-negative ratio. Below tan(pi/8) it is used as is; above tan(3pi/8), atan(d) =
      // pi/2 - atan(1/d); between them, atan(d) = pi/4 + atan((d-1)/(d+1)). The polynomial
      // therefore only sees arguments of magnitude up to about 0.414.
      if (d < 0.41421356237309503D) {
         return atanPolynomial(d);
      }

      if (d > 2.414213562373095D) {
         return 1.5707963267948966D - atanPolynomial(1.0D / d);
      }

      return 0.7853981633974483D + atanPolynomial((d - 1.0D) / (d + 1.0D));
   }

   public static double atan2(double y, double x) {
      // y + x == y holds when x is 0 or too small to change y. The result is then +pi/2 or -pi/2
      // by the sign of y, and +pi/2 when both are 0.
      if (y + x == y) {
         if (y >= 0.0D) {
            return 1.5707963267948966D;
         }
         return -1.5707963267948966D;
      }
      double ratio = y / x;
      double angle = (ratio > 0.0D) ? atanReduce(ratio) : -atanReduce(-ratio);
      // For x < 0 the angle is shifted by pi into the left half-plane. Example: y = 1, x = -1
      // gives ratio -1 and angle -pi/4, and -pi/4 + pi gives 3pi/4.
      if (x < 0.0D) {
         if (angle <= 0.0D) {
            return angle + 3.141592653589793D;
         }
         return angle - 3.141592653589793D;
      }
      return angle;
   }

   /**
    * Leaves the image null and both sizes 0, so drawNumber needs the constructor that takes an
    * image.
    */
   public BitmapDigitFont() {}
}
