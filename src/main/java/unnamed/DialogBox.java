/*
 * Shows a centred modal box of wrapped text with up to three buttons beneath it, or a timed notice
 * with no buttons. showMessage wraps the text and sizes the box, then setButtons places the
 * buttons from computeTop, so the height must be set before buttons are positioned; render uses
 * the same computeTop for the popup and text. update ticks enabled buttons and counts down
 * closeTimer, running onClose once when it reaches zero. Key and pointer input reach the buttons
 * only while buttonsEnabled is true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DialogBox extends Core.Screen {
   private int width;
   private int height;
   private String title;
   private String[] lines;
   private int lineSpacing;
   private int alignment;
   private int color;
   private int textOffset;
   private boolean highlighted;
   private ClickButton leftButton;
   private ClickButton middleButton;
   private ClickButton rightButton;
   private boolean buttonsEnabled;
   private Core.Callback onClose;
   private int closeTimer;
   private boolean dimmed;
   private Image popupImage;
   private Image frameImage;
   private Image shadowImage;
   private Image noIcon;
   private Image yesIcon;
   private TiledFill opacityBackground;

   /**
    * Image failures are printed and swallowed, leaving the affected fields null. The default right
    * button has no images and runs an ActionCallback tied to this dialog; setButtonsFromCallbacks
    * replaces it.
    */
   public final void load() {
      try {
         this.popupImage = Image.createImage("/menu/pop_up.png");
         this.frameImage = Image.createImage("/menu/khung_icon_nho.png");
         this.shadowImage = Image.createImage("/menu/bong_khung_icon_nho.png");
         this.noIcon = Image.createImage("/menu/icon_no.png");
         this.yesIcon = Image.createImage("/menu/icon_yes.png");
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         this.rightButton = new ClickButton(null, null, 0, 0, new ActionCallback(this));
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.buttonsEnabled = true;
      this.width = 200;
   }

   public final void update() {
      if (this.buttonsEnabled) {
         if (this.leftButton != null) {
            this.leftButton.tick();
         }

         if (this.middleButton != null) {
            this.middleButton.tick();
         }

         if (this.rightButton != null) {
            this.rightButton.tick();
         }
      }

      // The timer stops at zero, so onClose runs exactly once per showWithCallback; with 24 frames
      // it fires on the 24th update.
      if (this.closeTimer > 0) {
         --this.closeTimer;
         if (this.closeTimer <= 0 && this.onClose != null) {
            this.onClose.run();
         }
      }

   }

   public final void render(Graphics g) {
      // The overlay exists only after dim and covers the whole screen under the box.
      if (this.dimmed && this.opacityBackground != null) {
         this.opacityBackground.fillArea(g, 0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
      }

      // Example: a screen width of 240 and a width of 200 give left 20; alignment 2 gives textX
      // 120, alignment 0 gives 20, and any other value gives 220.
      int left = (Core.SlideManager.screenWidth - this.width) / 2;
      int top = this.computeTop();
      // The popup's top centre sits at the box's top centre. Text starts 23 pixels
      // lower, plus textOffset.
      g.drawImage(this.popupImage, left + this.width / 2, top, Graphics.TOP | Graphics.HCENTER);
      TextRenderer.drawText(g, null, left, top + 3, 0, 0);
      int yStart = top + 20 + 3 + this.textOffset;
      int textX = this.alignment == 0?left:(this.alignment == 2?left + this.width / 2:left + this.width);

      for(int i = 0; i < this.lines.length; ++i) {
         // highlighted chooses drawTextCentered over drawText; showMessage always sets it.
         if (this.highlighted) {
            TextRenderer.drawTextCentered(g, this.lines[i], textX, yStart, this.alignment, this.color);
         } else {
            TextRenderer.drawText(g, this.lines[i], textX, yStart, this.alignment, this.color);
         }

         yStart += this.lineSpacing;
      }

      // Every button draws its frame; the shadow and icon appear only while it is not pressed,
      // which marks the press. Left and middle show the yes icon and right shows the no icon.
      if (this.buttonsEnabled) {
         if (this.leftButton != null) {
            int buttonX = this.leftButton.x;
            int buttonY = this.leftButton.y;
            g.drawImage(this.frameImage, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
            if (!this.leftButton.isPressed()) {
               g.drawImage(this.shadowImage, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
               g.drawImage(this.yesIcon, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
            }
         }

         if (this.middleButton != null) {
            int buttonX = this.middleButton.x;
            int buttonY = this.middleButton.y;
            g.drawImage(this.frameImage, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
            if (!this.middleButton.isPressed()) {
               g.drawImage(this.shadowImage, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
               g.drawImage(this.yesIcon, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
            }
         }

         if (this.rightButton != null) {
            int buttonX = this.rightButton.x;
            int buttonY = this.rightButton.y;
            g.drawImage(this.frameImage, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
            if (!this.rightButton.isPressed()) {
               g.drawImage(this.shadowImage, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
               g.drawImage(this.noIcon, buttonX, buttonY, Graphics.HCENTER | Graphics.VCENTER);
            }
         }
      }

   }

   /**
    * Clears texts, buttons and images but keeps the dim overlay and onClose; load must run again
    * before render can draw the popup.
    */
   public final void unload() {
      this.title = null;
      this.lines = null;
      this.leftButton = null;
      this.middleButton = null;
      this.rightButton = null;
      this.popupImage = null;
      this.frameImage = null;
      this.shadowImage = null;
      this.noIcon = null;
      this.yesIcon = null;
   }

   public final void resetWidth(int w) {
      this.width = 200;
   }

   /**
    * Text wraps to width minus 10. Example: with fontHeight 15 the spacing is 20, and two lines
    * give height 40, which is under the 90 minimum, so textOffset becomes 25 and height 90. On a
    * 320-pixel screen the height is capped at 260.
    */
   public final void showMessage(String msg, int align, int textColor, boolean l) {
      this.alignment = 2;
      this.color = textColor;
      this.highlighted = true;
      this.lines = TextRenderer.wrapText(msg, this.width - 10, true);
      this.lineSpacing = TextRenderer.fontHeight + 5;
      this.height = this.lines.length * this.lineSpacing;
      this.textOffset = 0;
      int maxH = Core.SlideManager.screenHeight - 20 - 40;
      if(this.height > maxH) {
         this.height = maxH;
      } else if(this.height < 90) {
         // short texts are centred in a box of minimum height
         this.textOffset = (90 - this.height) / 2;
         this.height = 90;
      }

      // Re-places the current buttons, because their row depends on the new height.
      this.setButtons(this.leftButton, this.middleButton, this.rightButton);
   }

   /**
    * Buttons sit a third of the width apart around the screen centre, each 2 pixels narrower than
    * that gap and 38 tall; render centres its images on each button's x and y. Example: width 200
    * gives spacing 66, and on a 240x320 screen with height 90 the top is 85, the row is at y 215,
    * and the buttons are at x 54, 120 and 186.
    */
   public final void setButtons(ClickButton left, ClickButton middle, ClickButton right) {
      int buttonW = this.width / 3;
      int centerX = Core.SlideManager.screenWidth / 2;
      // The row lies 20 pixels into the 40-pixel band that computeTop reserves below the text.
      int buttonY = this.computeTop() + 20 + this.height + 20;
      this.leftButton = left;
      if(this.leftButton != null) {
         this.leftButton.setBounds(centerX - buttonW, buttonY, buttonW - 2, 38);
      }

      this.middleButton = middle;
      if(this.middleButton != null) {
         this.middleButton.setBounds(centerX, buttonY, buttonW - 2, 38);
      }

      this.rightButton = right;
      if(this.rightButton != null) {
         this.rightButton.setBounds(centerX + buttonW, buttonY, buttonW - 2, 38);
      }

      this.buttonsEnabled = true;
   }

   /**
    * Buttons are hidden and input is ignored until setButtons enables them again; onClose runs
    * after 24 updates.
    */
   public final void showWithCallback(Core.Callback callback, int closeDelay, boolean flag) {
      this.onClose = callback;
      this.closeTimer = 24;
      this.buttonsEnabled = false;
   }

   /**
    * No middle button is made here, and a null callback leaves its side empty.
    */
   public final void setButtonsFromCallbacks(Core.Callback leftCB, Core.Callback midCB, Core.Callback rightCB) {
      ClickButton left = null;
      if(leftCB != null) {
         left = new ClickButton(null, null, 0, 0, leftCB);
      }

      ClickButton right = null;
      if(rightCB != null) {
         right = new ClickButton(null, null, 0, 0, rightCB);
      }

      this.setButtons(left, null, right);
   }

   /**
    * The overlay loads only once and survives unload.
    */
   public final void dim(boolean dim) {
      this.dimmed = true;
      if(this.opacityBackground == null) {
         this.opacityBackground = new TiledFill();
         this.opacityBackground.load("/opacity.png");
      }

   }

   /**
    * Key 18 latches the middle button, 19 the left and 20 the right; other keys are ignored.
    */
   public final void onKey(int key) {
      if (this.buttonsEnabled) {
         switch(key) {
         case 18:
            if (this.middleButton != null) {
               this.middleButton.latch();
            }
            break;
         case 19:
            if (this.leftButton != null) {
               this.leftButton.latch();
            }
            break;
         case 20:
            if (this.rightButton != null) {
               this.rightButton.latch();
            }
         }
      }

   }

   /**
    * Every present button receives the point, wherever the point lies.
    */
   public final void onPointerPressed(int pid, int x, int y) {
      if (this.buttonsEnabled) {
         if (this.leftButton != null) {
            this.leftButton.tapAt(x, y);
         }

         if (this.middleButton != null) {
            this.middleButton.tapAt(x, y);
         }

         if (this.rightButton != null) {
            this.rightButton.tapAt(x, y);
         }
      }

   }

   public final void onPointerDragged(int x, int y) {
      if (this.buttonsEnabled) {
         if (this.leftButton != null) {
            this.leftButton.hoverAt(x, y);
         }

         if (this.middleButton != null) {
            this.middleButton.hoverAt(x, y);
         }

         if (this.rightButton != null) {
            this.rightButton.hoverAt(x, y);
         }
      }

   }

   public final void onPointerReleased(int pid, int x, int y) {
      if (this.buttonsEnabled) {
         if (this.leftButton != null) {
            this.leftButton.holdAt(x, y);
         }

         if (this.middleButton != null) {
            this.middleButton.holdAt(x, y);
         }

         if (this.rightButton != null) {
            this.rightButton.holdAt(x, y);
         }
      }

   }

   /**
    * Example: height 90 on a 320-pixel screen gives totalH 150 and a top of 85.
    */
   private int computeTop() {
      // title bar, text area and button row, centred vertically
      int totalH = 20 + this.height + 40;
      return (Core.SlideManager.screenHeight - totalH) / 2;
   }

   /**
    * Static route to the inherited close() for a given dialog.
    */
   static void invokeClose(DialogBox dialog) {
      dialog.close();
   }
}
