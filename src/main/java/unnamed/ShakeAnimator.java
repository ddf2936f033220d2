/*
 * Animates a HoppingEnemy with a state machine that update advances once per tick. Idle frames
 * step every 5 ticks. The attack runs at 7 ticks per frame and fires an AnimatedArrow at the HUD
 * as it reaches its second frame. Dying plays the dying frames, holds the last one until the owner
 * reaches GameTables.hudY, and then plays them once more before setting owner.state to 4. While
 * the first attack frame is up, paint also draws a skill overlay. init must run before update or
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShakeAnimator {
   private Image[] idleFrames;
   private Image[] attackFrames;
   private Image[] dyingFrames;
   private HoppingEnemy owner;
   /**
    * 0 idle, 1 attack, 2 holds the first idle frame, 3 dying while falling, 4 final dying pass.
    */
   private int state;
   private int frameTick;
   private int frameDelay;
   private int frameIndex;
   private Image[] currentFrames;

   public ShakeAnimator(HoppingEnemy owner) {
      this.owner = owner;
   }

   public final void init() {
      this.idleFrames = GameImages.monster5Body;
      this.attackFrames = GameImages.monster5Attack;
      this.dyingFrames = GameImages.monster5Single;
      this.setState(0);
   }

   public final void update() {
      if (this.state == 0) {
         ++this.frameTick;
         if (this.frameTick >= this.frameDelay) {
            ++this.frameIndex;
            if (this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
            }

            this.frameTick = 0;
            // Called once per idle frame step, which here means every 5 ticks.
            this.owner.snapToPosition();
         }
      } else if (this.state == 1) {
         ++this.frameTick;
         if (this.frameTick >= this.frameDelay) {
            ++this.frameIndex;
            if (this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               // After the last attack frame, the animator returns to idle, which resets the delay
               // to 5.
               this.setState(0);
            } else if (this.frameIndex == 1) {
               // Reached only when frameIndex steps from 0 to 1, 7 ticks into the attack, so there
               // is one arrow per attack. A one-frame attack wraps straight to 0 and fires none.
               HoppingEnemy enemy = this.owner;
               AnimatedArrow arrow;
               (arrow = new AnimatedArrow(enemy)).reset();
               int startX = enemy.x + enemy.spare5;
               int startY = enemy.y + enemy.spare6;
               int targetX = enemy.owner.hud.offset;
               int targetY = enemy.owner.hud.minimum;
               arrow.configure(startX, startY, targetX, targetY, enemy.animId);
               enemy.effects.addElement(arrow);
            }

            this.frameTick = 0;
         }
      } else if (this.state != 2) {
         if (this.state == 3) {
            ++this.frameTick;
            if (this.frameTick >= this.frameDelay) {
               ++this.frameIndex;
               if (this.frameIndex >= this.currentFrames.length) {
                  // Clamps instead of wrapping, so the last dying frame holds while the owner
                  // falls.
                  this.frameIndex = this.currentFrames.length - 1;
               }

               this.frameTick = 0;
            }

            // Checked on every tick, apart from the frame step.
            if (this.owner.y >= GameTables.hudY) {
               this.setState(4);
            }
         } else if (this.state == 4) {
            ++this.frameTick;
            if (this.frameTick >= this.frameDelay) {
               ++this.frameIndex;
               if (this.frameIndex >= this.currentFrames.length) {
                  this.frameIndex = 0;
                  // Set after one full pass of the dying frames; frameIndex wraps, so the frames
                  // keep cycling if updates continue.
                  this.owner.state = 4;
               }

               this.frameTick = 0;
            }
         }
      }

      // Runs after the state's own step; owner state 3 starts dying from states 0, 1 or 2.
      if (this.state != 3 && this.state != 4 && this.owner.state == 3) {
         this.setState(3);
      }

   }

   public final void paint(Graphics g) {
      int drawX = this.owner.x + this.owner.spare;
      int drawY = this.owner.y + this.owner.spare2;
      g.drawImage(this.currentFrames[this.frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
      // Drawn for the 7 ticks of attack frame 0 at a fixed point 24 left of and 14 above the
      // owner's x, y, ignoring the spare offsets.
      if (this.state == 1 && this.frameIndex == 0) {
         g.drawImage(GameImages.monster5Skill[0], this.owner.x - 10 - 14, this.owner.y - 36 + 22, Graphics.HCENTER | Graphics.VCENTER);
      }

   }

   public final void startAttack() {
      this.setState(1);
   }

   /**
    * States 3 and 4 share the dying frames at delay 5; state 2 keeps the previous frameDelay.
    */
   private void setState(int newState) {
      this.state = newState;
      if (newState == 0) {
         this.frameTick = 0;
         this.frameDelay = 5;
         this.frameIndex = 0;
         this.currentFrames = this.idleFrames;
      } else {
         if (newState == 1) {
            this.frameTick = 0;
            this.frameDelay = 7;
            this.frameIndex = 0;
            this.currentFrames = this.attackFrames;
            return;
         }

         if (newState == 2) {
            this.currentFrames = this.idleFrames;
            this.frameIndex = 0;
            this.frameTick = 0;
         } else {
            if (newState == 3) {
               this.frameTick = 0;
               this.frameDelay = 5;
               this.frameIndex = 0;
               this.currentFrames = this.dyingFrames;
               return;
            }

            if (newState == 4) {
               this.frameTick = 0;
               this.frameDelay = 5;
               this.frameIndex = 0;
               this.currentFrames = this.dyingFrames;
               return;
            }
         }
      }

   }
}
