package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite animation state machine for {@link Shooter}.
 *
 * <p>States: 0 = idle (normal or shield frames), 1 = aim, 2 = shoot.
 */
public final class EnemyAnimator 
{

  // -------------------------------------------------------------------------
  // Fields
  // -------------------------------------------------------------------------

  private Shooter owner;

  // State machine
  private int state;

  /**
   * Each animation keeps its own tick, speed and index, so switching between idle and shield
   * frames resumes where each left off.
   */
  private int idleTick;
  private int idleTicksPerFrame;
  private int idleIndex;

  private int shieldTick;
  private int shieldTicksPerFrame;
  private int shieldIndex;

  private int activeTick;
  private int activeTicksPerFrame;
  private int activeIndex;

  private int chargeTick;
  private int chargeTicksPerFrame;
  private int chargeIndex;

  // Frame arrays
  private Image[] activeFrames;
  private Image[] shieldFrames;
  private Image[] normalFrames;
  private Image[] chargeFrames;

  // The aim angle and shot power captured when aiming starts,
  // used to launch the shot in the charge state.
  private double aimAngle;
  private double aimPower;

  // -------------------------------------------------------------------------
  // Lifecycle
  // -------------------------------------------------------------------------

  public EnemyAnimator(Shooter owner)
  {
    this.owner = owner;
  }

  /**
   * Loads all sprite frames from {@link GameImages} and resets to IDLE state.
   */
  public final void loadFrames()
  {
    normalFrames = GameImages.sontinhStand;
    shieldFrames = GameImages.sontinhStandTired;
    activeFrames = GameImages.sontinhSightShoot;
    chargeFrames = GameImages.sontinhShoot;
    this.setState (0);
  }

  // -------------------------------------------------------------------------
  // Update
  // -------------------------------------------------------------------------

  /**
   * Advances the current animation state by one frame.
   * Also synchronizes the Shooter's bullet position so the barrel
   * stays aligned with the sprite.
   */
  public final void update()
  {
    if (state == 0)
    {
      // Branch IDLE: Determines whether to loop through base or shield frames
      // based on the firing state of the main weapon.
      if (owner.effect.isEarlyInCycle())
      {
        shieldTick++;
        if (shieldTick >= shieldTicksPerFrame)
        {
          shieldTick = 0;
          ++shieldIndex;
          if (shieldIndex >= shieldFrames.length)
          {
            shieldIndex = 0;
          }
        }
        else return;
      }
      else
      {
        idleTick++;
        if (idleTick >= idleTicksPerFrame)
        {
          idleTick = 0;
          ++idleIndex;
          if (idleIndex >= normalFrames.length)
          {
            idleIndex = 0;
          }
        }
        else return;
      }
    }
    else if (state == 1)
    {
      // State ACTIVE: aim animation, then switch to CHARGE.
      activeTick++;
      if (activeTick >= activeTicksPerFrame)
      {
        activeTick = 0;
        ++activeIndex;
        if (activeIndex >= activeFrames.length)
        {
          activeIndex = 0;
          // setState(2) resets the charge counters; the state == 2 check below detects this switch
          // within the same tick.
          setState (2);
        }
        else return;
      }

      // Reached on ticks without a frame step and on the step that ends the aim; other frame steps
      // return early above.
      if (owner.currentBullet != null)
      {
        if (state == 2)  // just switched to CHARGE
        {
          owner.currentBullet.x = owner.posX - 22;
          owner.currentBullet.y = owner.posY - 23;
        }
        else if (activeIndex == 0)
        {
          owner.currentBullet.x = owner.posX - 5;
          owner.currentBullet.y = owner.posY - 27;
        }
      }
    }
    else if (state == 2)
    {
      // State CHARGE: the shot is launched when leaving frame 1; after the
      // last frame the animator returns to IDLE.
      chargeTick++;
      if (chargeTick >= chargeTicksPerFrame)
      {
        chargeTick = 0;
        // The shot leaves when stepping off frame 1. With 2 ticks per frame that is the fourth
        // update after entering charge, using the target stored by setTarget.
        if (chargeIndex == 1)
        {
          owner.launchBullet (aimAngle, aimPower);
        }
        ++chargeIndex;
        if (chargeIndex >= chargeFrames.length)
        {
          chargeIndex = 0;
          // The code below still runs with chargeIndex 0, so the bullet is placed at the
          // charge-start offset on the way back to idle.
          setState (0);
        }
      }

      if (owner.currentBullet != null)
      {
        // Only frames 0 and 1 move the bullet; later frames leave it where it was.
        if (chargeIndex == 0)
        {
          owner.currentBullet.x = owner.posX - 22;
          owner.currentBullet.y = owner.posY - 23;
        }
        else if (chargeIndex == 1)
        {
          owner.currentBullet.x = owner.posX - 17;
          owner.currentBullet.y = owner.posY - 19;
        }
      }
    }
  }

  // -------------------------------------------------------------------------
  // Draw
  // -------------------------------------------------------------------------

  /**
   * Draws the current frame. In the ACTIVE and CHARGE states the turret's
   * barrel is drawn first, behind the body.
   *
   * @param g {@link Graphics} to draw into
   */
  public final void draw(Graphics g)
  {
    int cx = owner.posX;
    int cy = owner.posY;

    if (state == 0)
    {
      // Chooses the set by effect.isEarlyInCycle() at draw time, matching the set update advanced.
      if (!owner.effect.isEarlyInCycle())
      {
        g.drawImage (normalFrames[idleIndex], cx, cy, Graphics.HCENTER | Graphics.VCENTER);
      }
      else
      {
        g.drawImage (shieldFrames[shieldIndex], cx, cy, Graphics.HCENTER | Graphics.VCENTER);
      }
    }
    else if (state == 1)
    {
      // In states 1 and 2 currentBullet must be a Turret, or the cast fails.
      if (owner.currentBullet != null)
      {
        ((Turret)owner.currentBullet).barrel.draw (g);
      }
      g.drawImage (activeFrames[activeIndex], cx, cy, Graphics.HCENTER | Graphics.VCENTER);
    }
    else if (state == 2)
    {
      if (owner.currentBullet != null)
      {
        ((Turret)owner.currentBullet).barrel.draw (g);
      }
      g.drawImage (chargeFrames[chargeIndex], cx, cy, Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  // -------------------------------------------------------------------------
  // Public trigger
  // -------------------------------------------------------------------------

  /**
   * Starts the aim-lock active state, storing the aim angle and shot power.
   * Only transitions from IDLE ({@code state == 0}).
   *
   * @param angle launch angle
   * @param power shot power
   */
  public final void setTarget(double angle, double power)
  {
    // Requests outside idle are ignored, so the stored target cannot change during aim or charge.
    if (state == 0)
    {
      aimAngle = angle;
      aimPower = power;
      this.setState (1);
    }
  }

  // -------------------------------------------------------------------------
  // Internal
  // -------------------------------------------------------------------------

  /**
   * Sets animation state and resets the counters of the state entered
   * (idle and shield counters for state 0).
   *
   * @param s state constant (0–2)
   */
  private void setState(int s)
  {
    state = s;

    // Both idle sets restart from frame 0 on every return to idle.
    if (s == 0)
    {
      idleTick = 0;
      idleTicksPerFrame = 5;
      idleIndex = 0;

      shieldTick = 0;
      shieldTicksPerFrame = 5;
      shieldIndex = 0;
    }
    else if (s == 1)
    {
      activeTick = 0;
      activeTicksPerFrame = 2;
      activeIndex = 0;
    }
    else if (s == 2)
    {
      chargeTick = 0;
      chargeTicksPerFrame = 2;
      chargeIndex = 0;
    }
  }
}
