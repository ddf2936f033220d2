/*
 * Animates a FlyingEnemy with an integer state machine that update advances once per tick. State 0
 * loops the idle frames, 1 plays the attack frames once and launches a HitEffect toward the HUD, 3
 * plays the dying frames until the owner reaches GameTables.hudY, and 4 plays them once more
 * before setting owner.state to 4. init must run first, because paint indexes currentFrames with
 * frameIndex. When the owner reaches state 3, the animator switches to dying from any state below
 * 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IdleWalkAnimator {
   private Image[] idleFrames;
   private Image[] attackFrames;
   private Image[] dyingFrames;
   private FlyingEnemy owner;
   /**
    * 0 idle, 1 attack, 2 holds the first idle frame without advancing, 3 dying while falling, 4
    * final dying pass.
    */
   private int state;
   private int frameTick;
   /**
    * Ticks per frame step; with a delay of 3 the frame changes on every third update.
    */
   private int frameDelay;
   private int frameIndex;
   private Image[] currentFrames;

   public IdleWalkAnimator(FlyingEnemy owner) {
      this.owner = owner;
   }

   public final void init() {
      this.idleFrames = GameImages.monster7Body;
      this.attackFrames = GameImages.monster7Attack;
      this.dyingFrames = GameImages.monster7Single;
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
            this.owner.snapToPosition();
         }
      } else if (this.state == 1) {
         // the hit effect starts when the last attack frame is shown
         if (this.frameTick == 0 && this.currentFrames.length - 1 == this.frameIndex) {
            FlyingEnemy enemy = this.owner;
            HitEffect effect = new HitEffect(enemy);
            effect.reset();
            // frameTick is 0 only on the first tick of a frame, so each attack spawns one effect.
            // The effect starts at the owner's spare5/spare6 offset and aims at hud.offset,
            // hud.minimum.
            int startX = enemy.x + enemy.spare5;
            int startY = enemy.y + enemy.spare6;
            int targetX = enemy.owner.hud.offset;
            int targetY = enemy.owner.hud.minimum;
            effect.configure(startX, startY, targetX, targetY, enemy.animId);
            enemy.effects.addElement(effect);
         }

         ++this.frameTick;
         if (this.frameTick >= this.frameDelay) {
            ++this.frameIndex;
            if (this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               // At 6 ticks per frame, a 4-frame attack lasts 24 updates before returning to idle.
               this.setState(0);
            }

            this.frameTick = 0;
         }
      } else if (this.state != 2) {
         if (this.state == 3) {
            ++this.frameTick;
            if (this.frameTick >= this.frameDelay) {
               ++this.frameIndex;
               if (this.frameIndex >= this.currentFrames.length) {
                  // Clamps instead of wrapping, so the last dying frame stays on screen while the
                  // owner falls.
                  this.frameIndex = this.currentFrames.length - 1;
               }

               this.frameTick = 0;
            }

            // This check runs on every tick, not only when the frame steps.
            if (this.owner.y >= GameTables.hudY) {
               this.setState(4);
            }
         } else if (this.state == 4) {
            ++this.frameTick;
            if (this.frameTick >= this.frameDelay) {
               ++this.frameIndex;
               if (this.frameIndex >= this.currentFrames.length) {
                  this.frameIndex = 0;
                  // Set after one full pass of the dying frames; frameIndex wraps to 0, so the
                  // frames keep cycling if updates continue.
                  this.owner.state = 4;
               }

               this.frameTick = 0;
            }
         }
      }

      // Runs after the branch above, so the current state's step still happens on the tick the
      // owner turns to 3; setState then resets the counters.
      if (this.state != 3 && this.state != 4 && this.owner.state == 3) {
         this.setState(3);
      }

   }

   public final void paint(Graphics g) {
      int drawX = this.owner.x + this.owner.spare;
      int drawY = this.owner.y + this.owner.spare2;
      g.drawImage(this.currentFrames[this.frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
   }

   public final void startAttack() {
      this.setState(1);
   }

   /**
    * States 3 and 4 share the dying frames at delay 5; state 2 keeps whatever frameDelay was set
    * before.
    */
   private void setState(int newState) {
      this.state = newState;
      if (newState == 0) {
         this.frameTick = 0;
         this.frameDelay = 3;
         this.frameIndex = 0;
         this.currentFrames = this.idleFrames;
      } else {
         if (newState == 1) {
            this.frameTick = 0;
            this.frameDelay = 6;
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
