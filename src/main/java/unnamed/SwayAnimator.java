/*
 * Animates a ShooterEnemy. In idle, the frames step every 6 ticks and the sprite bobs vertically.
 * The attack runs at 3 ticks per frame, fires a TwoPhaseEffect at an offset HUD point on its
 * second frame, and then parks in state 2. Dying blinks for 20 ticks and then sets owner.state to
 * 4. Idle stepping and bobbing both pause while owner.state is 2. init must run before update or
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SwayAnimator {
   private Image[] idleFrames;
   private Image[] attackFrames;
   private ShooterEnemy owner;
   private int state;
   private int frameTick;
   private int frameDelay;
   private int frameIndex;
   private Image[] currentFrames;
   /**
    * Update counter, vertical step (-1 or +1) and current vertical offset of the idle bob; all are
    * reset whenever idle is entered.
    */
   private int swayTick;
   private int swayStep;
   private int swayOffset;

   public SwayAnimator(ShooterEnemy owner) {
      this.owner = owner;
   }

   public final void init() {
      this.idleFrames = GameImages.monster4Single;
      this.attackFrames = GameImages.monster4Attack;
      this.setState(0);
   }

   public final void update() {
      if (this.state == 0) {
         // Both the frame stepping and the bob freeze while owner.state is 2.
         if (this.owner.state != 2) {
            if (++this.frameTick >= this.frameDelay) {
               ++this.frameIndex;
               if (this.frameIndex >= this.currentFrames.length) {
                  this.frameIndex = 0;
               }

               this.frameTick = 0;
               this.owner.snapToPosition();
            }

            // bobs the sprite between 0 and -5 pixels every second tick
            if (++this.swayTick > 1) {
               // Starting at 0 with step -1, the offset runs 0, -1 … -5, holds -5 for one move
               // when clamped, climbs back to 0 and holds 0 again. That makes 12 moves, or 24
               // updates, per cycle.
               if (this.swayStep < 0) {
                  this.swayOffset += this.swayStep;
                  if (this.swayOffset < -5) {
                     this.swayOffset = -5;
                     this.swayStep = -this.swayStep;
                  }
               } else {
                  this.swayOffset += this.swayStep;
                  if (this.swayOffset > 0) {
                     this.swayOffset = 0;
                     this.swayStep = -this.swayStep;
                  }
               }

               this.swayTick = 0;
            }
         }
      } else if (this.state == 1) {
         ++this.frameTick;
         if (this.frameTick >= this.frameDelay) {
            ++this.frameIndex;
            if (this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               // After the attack, state 2 shows the first idle frame; in this class only dying
               // leads out of it.
               this.setState(2);
            } else if (this.frameIndex == 1) {
               ShooterEnemy enemy = this.owner;
               TwoPhaseEffect effect = new TwoPhaseEffect(enemy);
               effect.reset();
               int startX = enemy.x + enemy.spare5;
               int startY = enemy.y + enemy.spare6;
               // Unlike the other animators, this targets 33 pixels left of and 20 above the HUD
               // point.
               int targetX = enemy.owner.hud.offset - 33;
               int targetY = enemy.owner.hud.minimum - 20;
               effect.configure(startX, startY, targetX, targetY, enemy.animId);
               enemy.effects.addElement(effect);
            }

            this.frameTick = 0;
         }
      } else if (this.state == 3) {
         ++this.frameTick;
         if (this.frameTick >= this.frameDelay) {
            // Fires 20 ticks into dying, since frameDelay is 20.
            this.owner.state = 4;
            this.frameTick = 0;
         }
      }

      // Owner state 3 starts dying from states 0, 1 or 2.
      if (this.state != 3 && this.owner.state == 3) {
         this.setState(3);
      }

   }

   public final void paint(Graphics g) {
      int drawX = this.owner.x + this.owner.spare;
      int drawY = this.owner.y + this.owner.spare2;
      if (this.state == 3) {
         // blinks while dying
         if (this.frameTick % 4 == 0) {
            return;
         }
      } else if (this.state == 0 && this.owner.state != 2) {
         g.drawImage(this.currentFrames[this.frameIndex], drawX, drawY + this.swayOffset, Graphics.HCENTER | Graphics.VCENTER);
         return;
      }

      g.drawImage(this.currentFrames[this.frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
   }

   public final void startAttack() {
      this.setState(1);
   }

   private void setState(int newState) {
      this.state = newState;
      if (newState == 0) {
         this.frameTick = 0;
         this.frameDelay = 6;
         this.frameIndex = 0;
         this.currentFrames = this.idleFrames;
         // Restarting the bob at 0 moving upward on each entry to idle.
         this.swayOffset = 0;
         this.swayTick = 0;
         this.swayStep = -1;
      } else {
         if (newState == 1) {
            this.frameTick = 0;
            this.frameDelay = 3;
            this.frameIndex = 0;
            this.currentFrames = this.attackFrames;
            return;
         }

         if (newState == 2) {
            this.currentFrames = this.idleFrames;
            this.frameIndex = 0;
            this.frameTick = 0;
         } else {
            // Keeps the current frames and frameIndex, so the blinking sprite is the frame that
            // was up when dying began.
            if (newState == 3) {
               this.frameTick = 0;
               this.frameDelay = 20;
            }

         }
      }
   }
}
