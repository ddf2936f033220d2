/*
 * Runs a two-tab upgrade screen. load bakes a static background once and creates four ClickButtons
 * wired to action objects, then latches the first tab. paint draws that background, then the
 * selected tab's full-screen art (sliding in while slideDir is non-zero) and its scrolling text
 * panel, then the buttons with icon overlays and finally any dialog. update and every input
 * handler send work only to the dialog while one is open, and otherwise to the buttons. The static
 * accessors let action and callback objects read and change the selection, slide state and dialog,
 * so these fields change from outside this class.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class UpgradeScreen2 extends Core.Screen {
   /**
    * The tab currently shown; while it is null, paint draws no tab art or panel.
    */
   private ClickButton selectedButton;
   private ClickButton sonTinhButton;
   private ClickButton thanhGiongButton;
   private ClickButton backButton;
   private ClickButton playButton;
   private DialogBox dialog;
   private Image backgroundImage;
   private Image focusTitleImage;
   private TextScroller sonTinhPanel;
   private TextScroller thanhGiongPanel;
   private Image sonTinhBg;
   private Image thanhGiongBg;
   /**
    * Right edge of sonTinhBg during a slide; thanhGiongBg's right edge is one screen width further
    * right.
    */
   private int slideX;
   /**
    * 1 slides the first tab's art in from the left, -1 slides the second tab's art in from the
    * right, and 0 means no slide is running.
    */
   private int slideDir;
   private Image iconFrame;
   private Image bigIconShadow;
   private Image playIcon;
   private Image playIconOff;
   private Image backIcon;
   private Image lockIcon;
   private Image lockIconOff;
   private FireEffect fireEffect;

   public final void load() {
      // Both text panels, the tiled fill and its border share this 120x160 rectangle, 148 pixels
      // left of centre and 180 above the bottom.
      int panelX = Core.SlideManager.screenWidth / 2 - 148;
      int panelY = Core.SlideManager.screenHeight - 180;
      this.sonTinhPanel = new TextScroller();
      this.sonTinhPanel.setPadding(5, 5, 2, 2);
      this.sonTinhPanel.setText(TextStrings.descriptions[0], 2, panelX, panelY, 120, 160, true, 0);
      this.thanhGiongPanel = new TextScroller();
      this.thanhGiongPanel.setPadding(5, 5, 2, 2);
      this.thanhGiongPanel.setText(TextStrings.secondDescriptions[0], 2, panelX, panelY, 120, 160, true, 0);

      try {
         this.backgroundImage = UiImages.createUpgradeBackground(0);
         // Drawing through this Graphics bakes the fill, border and arrows into the background
         // image, so paint needs only one drawImage; getGraphics requires a mutable image.
         Graphics graphics = this.backgroundImage.getGraphics();
         TiledFill fill = new TiledFill();
         fill.load("/upgrade/fill.png");
         fill.fillArea(graphics, panelX, panelY, 120, 160);
         // The two rectangles sit one and two pixels outside the panel, giving a two-colour
         // border.
         graphics.setColor(9978902);
         graphics.drawRect(panelX - 1, panelY - 1, 121, 161);
         graphics.setColor(8270599);
         graphics.drawRect(panelX - 2, panelY - 2, 123, 163);
         this.focusTitleImage = Image.createImage("/upgrade/focus_title.png");
         this.sonTinhBg = Image.createImage("/upgrade/bg_son_tinh.png");
         this.thanhGiongBg = Image.createImage("/upgrade/bg_thanh_giong.png");
         this.iconFrame = Image.createImage("/menu/bong_khung_icon_nho.png");
         this.bigIconShadow = Image.createImage("/menu/bong_icon_to.png");
         this.playIcon = Image.createImage("/menu/icon_play.png");
         this.playIconOff = Image.createImage("/menu/icon_play_off.png");
         this.backIcon = Image.createImage("/menu/icon_back.png");
         this.lockIcon = Image.createImage("/menu/icon_lock.png");
         this.lockIconOff = Image.createImage("/menu/icon_lock_off.png");
         Image image = Image.createImage("/upgrade/arrow_scroll.png");
         // The two rotations give opposite arrows 5 pixels either side of centre, at the tab
         // buttons' height.
         graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT90, Core.SlideManager.screenWidth / 2 + 5, Core.SlideManager.screenHeight - 215, Graphics.HCENTER | Graphics.VCENTER);
         graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT270, Core.SlideManager.screenWidth / 2 - 5, Core.SlideManager.screenHeight - 215, Graphics.HCENTER | Graphics.VCENTER);
         // The chained assignment makes the same image serve as both the normal and the pressed
         // look.
         Image pressedImage = image = Image.createImage("/menu/son_tinh.png");
         int buttonX = Core.SlideManager.screenWidth / 2 - 75;
         int buttonY = Core.SlideManager.screenHeight - 215;
         ReverseStateAction sonTinhAction = new ReverseStateAction(this);
         this.sonTinhButton = new ClickButton(image, pressedImage, buttonX, buttonY, sonTinhAction);
         // The tab buttons get a 100x30 hit area; the back and play buttons keep whatever bounds
         // their constructor sets.
         this.sonTinhButton.setBounds(buttonX, buttonY, 100, 30);
         pressedImage = image = Image.createImage("/menu/thanh_giong.png");
         buttonX = Core.SlideManager.screenWidth / 2 + 75;
         buttonY = Core.SlideManager.screenHeight - 215;
         StateTransitionAction thanhGiongAction = new StateTransitionAction(this);
         this.thanhGiongButton = new ClickButton(image, pressedImage, buttonX, buttonY, thanhGiongAction);
         this.thanhGiongButton.setBounds(buttonX, buttonY, 100, 30);
         // Puts the back button 23 pixels from the right edge and 22 from the bottom.
         buttonX = Core.SlideManager.screenWidth - 18 - 5;
         buttonY = Core.SlideManager.screenHeight - 17 - 5;
         pressedImage = image = Image.createImage("/menu/khung_icon_nho.png");
         GameOverAction backAction = new GameOverAction(this);
         this.backButton = new ClickButton(image, pressedImage, buttonX, buttonY, backAction);
         // Puts the play button 19 pixels right of centre and 35 above the bottom.
         buttonX = Core.SlideManager.screenWidth / 2 - 31 + 50;
         buttonY = Core.SlideManager.screenHeight - 30 - 5;
         ReleaseHandlerAction playAction = new ReleaseHandlerAction(this);
         pressedImage = image = Image.createImage("/menu/khung_icon_play.png");
         this.playButton = new ClickButton(image, pressedImage, buttonX, buttonY, playAction);
         this.fireEffect = new FireEffect(this);
         this.fireEffect.init();
      } catch (Exception e) {
         // Any exception is only printed, so the fields assigned after the failing call stay null;
         // the null checks in update, paint and the input handlers rely on this.
         e.printStackTrace();
      }

      // Latches the first tab, the same call handleKey(14) uses to switch to it.
      this.sonTinhButton.latch();
   }

   public final void update() {
      // While a dialog is open, the buttons stop ticking.
      if (this.dialog != null) {
         this.dialog.update();
      } else {
         if (this.sonTinhButton != null) {
            this.sonTinhButton.tick();
         }

         if (this.thanhGiongButton != null) {
            this.thanhGiongButton.tick();
         }

         if (this.backButton != null) {
            this.backButton.tick();
         }

         if (this.playButton != null) {
            this.playButton.tick();
         }
      }

   }

   public final void paint(Graphics g) {
      this.drawBackground(g);
      g.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      if (this.selectedButton != null) {
         if (this.selectedButton == this.sonTinhButton) {
            // The focus title image marks the selected tab; for the second tab it is drawn 14
            // pixels further left.
            g.drawImage(this.focusTitleImage, this.selectedButton.x, this.selectedButton.y, Graphics.HCENTER | Graphics.VCENTER);
            // slides both backgrounds until the selected one fills the screen
            if (this.slideDir == 1) {
               // The anchor is BOTTOM|RIGHT, so slideX is the right edge of sonTinhBg, and
               // thanhGiongBg sits one screen width further right.
               g.drawImage(this.sonTinhBg, this.slideX, Core.SlideManager.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
               g.drawImage(this.thanhGiongBg, Core.SlideManager.screenWidth + this.slideX, Core.SlideManager.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
               // Eases toward the screen width by one eighth of the remaining distance plus one.
               // With a width of 240, slideX goes 0, 31, 58 and so on. The step is at least 1 and
               // never more than the remainder, so slideX lands exactly on the width. The slide
               // advances once per paint.
               this.slideX += (Core.SlideManager.screenWidth - this.slideX + 8) / 8;
               if (this.slideX >= Core.SlideManager.screenWidth) {
                  this.slideDir = 0;
               }
            } else {
               g.drawImage(this.sonTinhBg, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }

            this.sonTinhPanel.paint(g);
         } else {
            g.drawImage(this.focusTitleImage, this.selectedButton.x - 14, this.selectedButton.y, Graphics.HCENTER | Graphics.VCENTER);
            if (this.slideDir == -1) {
               g.drawImage(this.thanhGiongBg, Core.SlideManager.screenWidth + this.slideX, Core.SlideManager.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
               g.drawImage(this.sonTinhBg, this.slideX, Core.SlideManager.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
               // This is the mirror of the slide above. With a width of 240, slideX goes 240, 209
               // and so on, down to exactly 0.
               this.slideX -= (this.slideX + 8) / 8;
               if (this.slideX <= 0) {
                  this.slideDir = 0;
               }
            } else {
               g.drawImage(this.thanhGiongBg, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
               // The fire effect is drawn only once the second tab's slide has finished.
               this.fireEffect.draw(g);
            }

            this.thanhGiongPanel.paint(g);
         }
      }

      if (this.sonTinhButton != null) {
         this.sonTinhButton.draw(g);
      }

      if (this.thanhGiongButton != null) {
         this.thanhGiongButton.draw(g);
      }

      if (this.backButton != null) {
         this.backButton.draw(g);
         // The icon overlays are drawn only while the button is not pressed.
         if (!this.backButton.isPressed()) {
            g.drawImage(this.iconFrame, this.backButton.x, this.backButton.y, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(this.backIcon, this.backButton.x, this.backButton.y, Graphics.HCENTER | Graphics.VCENTER);
         }
      }

      if (this.playButton != null) {
         this.playButton.draw(g);
         if (!this.playButton.isPressed()) {
            g.drawImage(this.bigIconShadow, this.playButton.x, this.playButton.y, Graphics.HCENTER | Graphics.VCENTER);
            // The lock icon replaces the play icon on the second tab while GameData.helpShown is
            // false; the pressed branch below uses the off variants of both.
            if (!GameData.helpShown && this.selectedButton == this.thanhGiongButton) {
               g.drawImage(this.lockIcon, this.playButton.x, this.playButton.y, Graphics.HCENTER | Graphics.VCENTER);
            } else {
               g.drawImage(this.playIcon, this.playButton.x, this.playButton.y, Graphics.HCENTER | Graphics.VCENTER);
            }
         } else if (!GameData.helpShown && this.selectedButton == this.thanhGiongButton) {
            g.drawImage(this.lockIconOff, this.playButton.x, this.playButton.y, Graphics.HCENTER | Graphics.VCENTER);
         } else {
            g.drawImage(this.playIconOff, this.playButton.x, this.playButton.y, Graphics.HCENTER | Graphics.VCENTER);
         }
      }

      if (this.dialog != null) {
         // The dialog is drawn last so it sits on top of everything else.
         this.dialog.render(g);
      }

   }

   /**
    * Drops every reference so the images can be reclaimed; load has to run again before the screen
    * is used.
    */
   public final void release() {
      this.selectedButton = null;
      this.sonTinhButton = null;
      this.thanhGiongButton = null;
      this.backButton = null;
      this.playButton = null;
      this.dialog = null;
      this.backgroundImage = null;
      this.focusTitleImage = null;
      this.sonTinhPanel = null;
      this.thanhGiongPanel = null;
      this.sonTinhBg = null;
      this.thanhGiongBg = null;
      this.iconFrame = null;
      this.bigIconShadow = null;
      this.playIcon = null;
      this.playIconOff = null;
      this.lockIconOff = null;
      this.lockIcon = null;
      this.backIcon = null;
      this.fireEffect = null;
   }

   public final void onTap(int pointer, int x, int y) {
      if (this.dialog != null) {
         this.dialog.onPointerPressed(pointer, x, y);
      } else {
         if (this.sonTinhButton != null) {
            this.sonTinhButton.tapAt(x, y);
         }

         if (this.thanhGiongButton != null) {
            this.thanhGiongButton.tapAt(x, y);
         }

         if (this.sonTinhButton != null && this.selectedButton == this.sonTinhButton) {
            // Only the visible tab's panel receives the touch.
            this.sonTinhPanel.handleTouch(x, y);
         } else if (this.thanhGiongButton != null && this.selectedButton == this.thanhGiongButton) {
            this.thanhGiongPanel.handleTouch(x, y);
         }

         if (this.backButton != null) {
            this.backButton.tapAt(x, y);
         }

         if (this.playButton != null) {
            this.playButton.tapAt(x, y);
         }

      }
   }

   public final void pointerReleased(int pointer, int x, int y) {
      if (this.dialog != null) {
         this.dialog.onPointerReleased(pointer, x, y);
      } else {
         if (this.sonTinhButton != null) {
            this.sonTinhButton.holdAt(x, y);
         }

         if (this.thanhGiongButton != null) {
            this.thanhGiongButton.holdAt(x, y);
         }

         if (this.backButton != null) {
            this.backButton.holdAt(x, y);
         }

         if (this.playButton != null) {
            this.playButton.holdAt(x, y);
         }

      }
   }

   public final void pointerDragged(int x, int y) {
      if (this.dialog != null) {
         this.dialog.onPointerDragged(x, y);
      } else {
         if (this.sonTinhButton != null) {
            this.sonTinhButton.hoverAt(x, y);
         }

         if (this.thanhGiongButton != null) {
            this.thanhGiongButton.hoverAt(x, y);
         }

         if (this.backButton != null) {
            this.backButton.hoverAt(x, y);
         }

         if (this.playButton != null) {
            this.playButton.hoverAt(x, y);
         }

      }
   }

   /**
    * A swipe shorter than 500 that moves more than 20 pixels horizontally switches tabs. For
    * example, start 200 and end 150 gives a delta of -50, which sends key 15 for the second tab; a
    * rightward swipe sends 14. A delta of exactly 20 is ignored.
    */
   public final void onFling(int pointer, int endX, int endY, int duration, int startX, int startY) {
      if (this.dialog == null) {
         // a quick horizontal swipe switches between the two tabs
         if (duration < 500) {
            int delta = endX - startX;
            if (Math.abs(delta) > 20) {
               if (delta < 0) {
                  this.handleKey(15);
                  return;
               }

               if (delta > 0) {
                  this.handleKey(14);
               }

            }
         }
      }
   }

   public final void handleKey(int command) {
      if (this.dialog != null) {
         this.dialog.onKey(command);
      } else {
         switch(command) {
         case 14:
            // The tab is latched only when it is not already selected, so a repeated key does not
            // restart the slide.
            if (this.selectedButton != this.sonTinhButton) {
               this.sonTinhButton.latch();
            }
            break;
         case 15:
            if (this.selectedButton != this.thanhGiongButton) {
               this.thanhGiongButton.latch();
               return;
            }
            break;
         case 18:
            if (this.playButton != null) {
               this.playButton.latch();
            }
            break;
         case 19:
            // Key 19 toggles scrolling on whichever panel is visible; unlisted commands do
            // nothing.
            if (this.sonTinhButton != null && this.selectedButton == this.sonTinhButton) {
               this.sonTinhPanel.toggleScroll();
               return;
            } else if (this.thanhGiongButton != null && this.selectedButton == this.thanhGiongButton) {
               this.thanhGiongPanel.toggleScroll();
               return;
            }
            break;
         case 20:
            if (this.backButton != null) {
               this.backButton.latch();
            }
         }

      }
   }

   // Accessors used by the button and dialog actions.

   static ClickButton getSelectedButton(UpgradeScreen2 screen) {
      return screen.selectedButton;
   }

   static ClickButton getSonTinhButton(UpgradeScreen2 screen) {
      return screen.sonTinhButton;
   }

   /**
    * Returns the value it stores, so callers can use the call as an expression.
    */
   static ClickButton setSelectedButton(UpgradeScreen2 screen, ClickButton button) {
      screen.selectedButton = button;
      return button;
   }

   static int setSlideDir(UpgradeScreen2 screen, int slideDir) {
      screen.slideDir = slideDir;
      return slideDir;
   }

   static int setSlideX(UpgradeScreen2 screen, int slideX) {
      screen.slideX = slideX;
      return slideX;
   }

   static TextScroller getSonTinhPanel(UpgradeScreen2 screen) {
      return screen.sonTinhPanel;
   }

   static int getSlideDir(UpgradeScreen2 screen) {
      return screen.slideDir;
   }

   /**
    * Ignores its argument and switches to the loading screen (15); the caller then sets its target.
    */
   static void selectSecondTab(UpgradeScreen2 screen, short unused) {
      changeScreen((short)15);
   }

   /**
    * Replaces any open dialog. The caller's action fills the first slot and
    * ClearDialogCallback the third.
    */
   static void showMessageDialog(UpgradeScreen2 screen, Core.Callback action) {
      // A fresh dialog is built on each call and replaces any open one.
      DialogBox messageDialog = new DialogBox();
      messageDialog.load();
      messageDialog.showMessage(TextStrings.confirmMessages[0], 2, 3289600, true);
      messageDialog.setButtonsFromCallbacks(action, null, new ClearDialogCallback(screen));
      screen.dialog = messageDialog;
   }

   static ClickButton getThanhGiongButton(UpgradeScreen2 screen) {
      return screen.thanhGiongButton;
   }

   static FireEffect getFireEffect(UpgradeScreen2 screen) {
      return screen.fireEffect;
   }

   static TextScroller getThanhGiongPanel(UpgradeScreen2 screen) {
      return screen.thanhGiongPanel;
   }

   static void reselectSecondTab(UpgradeScreen2 screen, short unused) {
      // Like selectSecondTab, this ignores its argument and only switches to screen 15.
      changeScreen((short)15);
   }

   static void showUnlockDialog(UpgradeScreen2 screen) {
      DialogBox unlockDialog;
      (unlockDialog = new DialogBox()).load();
      // Splices the price "5000" between the two halves of buyMessages[0]; parts "A" and "B" would
      // give "A5000B".
      unlockDialog.showMessage(new StringBuffer().append(TextStrings.buyMessages[0][0]).append("5000").append(TextStrings.buyMessages[0][1]).toString(), 2, 3289600, true);
      CleanupCallback closeAction = new CleanupCallback(screen);
      // The same CleanupCallback instance is both the third button's action and the value handed
      // to ConnectCallback.
      unlockDialog.setButtonsFromCallbacks(new ConnectCallback(screen, closeAction), null, closeAction);
      // Only this dialog is dimmed; the message dialog is not.
      unlockDialog.dim(true);
      screen.dialog = unlockDialog;
   }

   static void forceSecondTab(UpgradeScreen2 screen, short unused) {
      // This also ignores its argument and only switches to screen 15.
      changeScreen((short)15);
   }

   static DialogBox clearDialog(UpgradeScreen2 screen, DialogBox unused) {
      // With the dialog cleared, update, paint and input go back to the buttons; the null return
      // lets callers use the call as an expression.
      screen.dialog = null;
      return null;
   }

   static ClickButton getPlayButton(UpgradeScreen2 screen) {
      return screen.playButton;
   }

   static DialogBox getDialog(UpgradeScreen2 screen) {
      return screen.dialog;
   }
}
