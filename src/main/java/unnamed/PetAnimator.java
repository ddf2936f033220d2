/*
 * Animates an ArcherMonster. The idle frames step every 3 ticks, the attack plays once at the same
 * rate alongside a FrameAnimation started near the owner, and at the end the attack charges the
 * HUD and parks in state 2. update is called per tick and paint draws the sprite, then the
 * FrameAnimation on top while it plays. init must precede both calls because it creates the
 * FrameAnimation and the frame arrays.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * States: 0 is idle; 1 is attack, using attackFrames; 2 holds the first idle frame; 3 blinks for 20
 * ticks and then sets owner.state to 4. No path here returns from 2 to 0.
 */
public final class PetAnimator {
   private Image[] idleFrames;
   private Image[] attackFrames;
   private ArcherMonster owner;
   private int state;
   private int frameTick;
   private int frameDelay;
   private int frameIndex;
   private Image[] currentFrames;
   /**
    * Started by setState(1) and painted only while its playing flag is set.
    */
   private FrameAnimation attackAnimation;

   public PetAnimator(ArcherMonster owner) {
      this.owner = owner;
   }

   public final void init() {
      this.idleFrames = GameImages.monster2Body;
      this.attackFrames = GameImages.monster2Attack;
      this.attackAnimation = new FrameAnimation();
      this.attackAnimation.loadFrames();
      this.setState(0);
   }

   public final void update() {
      if (this.state == 0) {
         // While owner.state is 2, the idle frame and tick counter stay frozen.
         if (this.owner.state != 2) {
            ++this.frameTick;
            if (this.frameTick >= this.frameDelay) {
               ++this.frameIndex;
               if (this.frameIndex >= this.currentFrames.length) {
                  this.frameIndex = 0;
               }

               this.frameTick = 0;
               this.owner.snapToPosition();
            }
         }
      } else if (this.state == 1) {
         ++this.frameTick;
         if (this.frameTick >= this.frameDelay) {
            ++this.frameIndex;
            if (this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               ArcherMonster monster = this.owner;
               // Called once per attack, on the wrap after the last attack frame.
               monster.owner.hud.consume(monster.animId);
               this.setState(2);
            }

            this.frameTick = 0;
         }
      } else if (this.state != 2) {
         if (this.state == 3) {
            ++this.frameTick;
            if (this.frameTick >= this.frameDelay) {
               // With frameDelay 20 this fires 20 ticks after dying starts; frameIndex is never
               // touched in state 3.
               this.owner.state = 4;
               this.frameTick = 0;
            }
         }
      }

      // Owner state 3 starts the dying blink from states 0, 1 or 2.
      if (this.state != 3 && this.owner.state == 3) {
         this.setState(3);
      }

   }

   public final void paint(Graphics g) {
      int drawX = this.owner.x + this.owner.spare;
      int drawY = this.owner.y + this.owner.spare2;
      if (this.state != 0 && this.state != 1 && this.state != 2) {
         // blinks while dying
         if (this.state == 3 && this.frameTick % 4 != 0) {
            // The frame is hidden when frameTick is 0, 4, 8, 12 or 16, so it shows on three ticks
            // out of four.
            g.drawImage(this.currentFrames[this.frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
         }
      } else {
         g.drawImage(this.currentFrames[this.frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
      }

      if (this.attackAnimation.playing) {
         this.attackAnimation.paint(g);
      }

   }

   public final void startAttack() {
      this.setState(1);
   }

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
            this.frameDelay = 3;
            this.frameIndex = 0;
            this.currentFrames = this.attackFrames;
            // The effect is placed at the owner's spare5/spare6 point, jittered by
            // RandomUtil.randomInt(-2, 2) on each axis.
            this.attackAnimation.start(this.owner.x + this.owner.spare5 + RandomUtil.randomInt(-2, 2), this.owner.y + this.owner.spare6 + RandomUtil.randomInt(-2, 2));
            return;
         }

         // Leaves frameDelay unchanged.
         if (newState == 2) {
            this.currentFrames = this.idleFrames;
            this.frameIndex = 0;
            this.frameTick = 0;
            return;
         }

         if (newState == 3) {
            // Keeps currentFrames and frameIndex, so the blinking frame is whichever one was
            // showing when dying began.
            this.frameTick = 0;
            this.frameDelay = 20;
            return;
         }
      }

   }
}
