/*
 * Plays a multi-phase animation at the owner's origin, with three sparkles and a segmented bar of
 * the owner's lives drawn over it. setMode picks the frame set and ticks per frame for each mode.
 * In modes 1 to 3, update calls back into the owner as the frames cycle: fade attach and
 * grantBonus, spawnFallingItems, or gainLife. The show and reset methods switch modes from
 * outside, and setRemaining sets how many sparkle rounds to show. init must run before update or
 * paint, since it creates the bar, the sparkles and the first frame set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CutsceneController {
   private Image[] introFrames;
   private Image[] midFrames;
   private Image[] endFrames;
   private WaveManager owner;
   private int mode;
   private Image[] currentFrames;
   private int frameIndex;
   private int tickCount;
   private int ticksPerFrame;
   private SegmentedBar hud;
   private Vector particles;
   /**
    * Sparkle rounds left. paintParticles lowers it by one each time all sparkles finish, and modes
    * 0 to 3 draw sparkles only while it is above 0.
    */
   private int remaining;

   public CutsceneController(WaveManager owner) {
      this.owner = owner;
   }

   public final void init() {
      this.introFrames = GameImages.boss20Body;
      this.midFrames = GameImages.boss20Skill;
      this.endFrames = GameImages.boss20Mixed;
      this.hud = new SegmentedBar();
      // The bar's segment count comes from the lives at init time; drawLevel is later given the
      // current lives.
      this.hud.setSegments(this.owner.lives);
      this.particles = new Vector();
      // Sparkle offsets from the centre, paired by index: (-67,-31), (-36,20) and (43,39).
      int[] offsetsX = new int[]{-67, -36, 43};
      int[] offsetsY = new int[]{-31, 20, 39};

      for(int i = 0; i < offsetsY.length; ++i) {
         SparkleEffect sparkle = new SparkleEffect();
         sparkle.setPosition(offsetsX[i], offsetsY[i]);
         this.particles.addElement(sparkle);
      }

      this.setMode(0);
   }

   public final void update() {
      if(this.mode == 0) {
         ++this.tickCount;
         // In mode 0 the frames simply loop, one frame per 5 updates.
         if(this.tickCount >= this.ticksPerFrame) {
            this.tickCount = 0;
            ++this.frameIndex;
            if(this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
            }
         }
      } else if(this.mode == 1) {
    	  ++this.tickCount;
         if(this.tickCount >= this.ticksPerFrame) {
            this.tickCount = 0;
            // The fade is attached when frame 1 ends. At 10 ticks per frame this is the 20th
            // update after showPhaseOne, and it happens again on each later pass.
            if(this.frameIndex == 1) {
               this.owner.owner.fade.attach(this.owner);
            }

            ++this.frameIndex;
            if(this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               // The mode stays 1 after the wrap, so every full pass through the frames calls
               // grantBonus again. Modes 2 and 3 repeat their calls the same way.
               this.owner.grantBonus();
            }
         }
      } else if(this.mode == 2) {
         ++this.tickCount;
         if(this.tickCount >= this.ticksPerFrame) {
            this.tickCount = 0;
            ++this.frameIndex;
            if(this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               this.owner.spawnFallingItems();
            }
         }
      } else if(this.mode == 3) {
         ++this.tickCount;
         if(this.tickCount >= this.ticksPerFrame) {
            this.tickCount = 0;
            ++this.frameIndex;
            if(this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
               this.owner.gainLife();
            }
         }
      } else if(this.mode == 4) {
         ++this.tickCount;
         if(this.tickCount >= this.ticksPerFrame) {
            this.tickCount = 0;
            ++this.frameIndex;
            if(this.frameIndex >= this.currentFrames.length) {
               this.frameIndex = 0;
            }
         }
      }
   }

   public final void paint(Graphics g) {
      int centerX = this.owner.originX;
      int centerY = this.owner.originY;
      if(this.mode == 0 || this.mode == 1 || this.mode == 2 || this.mode == 3) {
         g.drawImage(this.currentFrames[this.frameIndex], centerX, centerY, Graphics.VCENTER|Graphics.HCENTER);
         if(this.remaining > 0) {
            this.paintParticles(g, centerX, centerY);
         }
      } else if(this.mode == 4) {
         // blink: skip every fourth tick
         if(this.tickCount % 4 != 0) {
            // At 20 ticks per frame, tickCount runs from 0 to 19, and the five values divisible by
            // 4 skip this draw.
            g.drawImage(this.currentFrames[this.frameIndex], centerX, centerY, Graphics.VCENTER|Graphics.HCENTER);
         }

         // Mode 4 draws sparkles whatever remaining is, so remaining keeps falling below 0.
         this.paintParticles(g, centerX, centerY);
      }

      // The bar sits 198 pixels left of and 87 below the centre.
      this.hud.drawLevel(g, centerX - 198, centerY + 87, this.owner.lives);
   }

   public final void setRemaining(int remaining) {
      this.remaining = remaining;
   }

   private void paintParticles(Graphics g, int centerX, int centerY) {
      int playing = 0;

      // Draws every sparkle while counting those still playing; a count of 0 means a round has
      // finished. Example: after setRemaining(2), modes 0 to 3 show two full rounds and then stop
      // drawing sparkles.
      for(int i = 0; i < this.particles.size(); ++i) {
         SparkleEffect sparkle = (SparkleEffect)this.particles.elementAt(i);
         sparkle.draw(g, centerX, centerY);
         playing += sparkle.isPlaying()?1:0;
      }

      // all sparkles finished: count one round and start them again
      if(playing == 0) {
         --this.remaining;

         for(int i = 0; i < this.particles.size(); ++i) {
            ((SparkleEffect)this.particles.elementAt(i)).restart();
         }
      }

   }

   private void setMode(int mode) {
      this.mode = mode;
      if(mode == 0) {
         this.currentFrames = this.introFrames;
         this.ticksPerFrame = 5;
      } else if(mode == 1) {
         this.currentFrames = this.midFrames;
         this.ticksPerFrame = 10;
      } else if(mode == 2) {
         this.currentFrames = this.endFrames;
         this.ticksPerFrame = 12;
      } else if(mode == 3) {
         this.currentFrames = this.endFrames;
         this.ticksPerFrame = 12;
      } else if(mode == 4) {
         // Mode 4 keeps the frame set of the previous mode.
         this.ticksPerFrame = 20;
      }

      // Every mode change restarts the frame and tick counters.
      this.frameIndex = 0;
      this.tickCount = 0;
   }

   /**
    * Used from outside to switch modes; each switch restarts the animation at frame 0.
    */
   public final void showPhaseOne() {
      this.setMode(1);
   }

   public final void showPhaseTwo() {
      this.setMode(2);
   }

   public final void showPhaseThree() {
      this.setMode(3);
   }

   public final void resetPhase() {
      this.setMode(0);
   }
}
