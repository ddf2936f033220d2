package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite animation state machine for {@link PatrolEnemy}.
 *
 * <ul>
 *   <li>State 0 — idle</li>
 *   <li>State 1 — wind-up: launches a projectile on the last frame</li>
 *   <li>State 2 — no frame advance</li>
 *   <li>State 3 — falling, holds the last frame</li>
 *   <li>State 4 — landed, sets the owner's state to 4 after one cycle</li>
 * </ul>
 */
public final class SpriteAnimator2
{

  // -------------------------------------------------------------------------
  // Fields
  // -------------------------------------------------------------------------

  private PatrolEnemy owner;

  // State machine
  private int state;
  private int frameIndex;
  private int frameTick;
  private int ticksPerFrame;

  // Frame arrays — resolved when state enters
  private Image[] currentFrames;
  private Image[] idleFrames;
  private Image[] walkFrames;
  private Image[] jumpFrames;

  // -------------------------------------------------------------------------
  // Lifecycle
  // -------------------------------------------------------------------------

  public SpriteAnimator2(PatrolEnemy owner)
  {
    this.owner = owner;
  }

  /**
   * Loads sprite frames from {@link GameImages} and enters the idle state.
   */
  public final void loadFrames()
  {
    idleFrames = GameImages.monster3Body;
    walkFrames = GameImages.monster3Shared;
    jumpFrames = GameImages.monster3Single;

    // Frames must be assigned first, because setState copies idleFrames into currentFrames when
    // entering state 0.
    setState (0);
  }

  // -------------------------------------------------------------------------
  // Update
  // -------------------------------------------------------------------------

  /**
   * Advances the current animation state by one tick. Afterwards, switches
   * to state 3 when the owner's state has reached 3 and the animator is not
   * already in state 3 or 4.
   */
  public final void update()
  {
    if (state == 0)
    {
      // Idle loop: advance frame every ticksPerFrame ticks.
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;
        }
        frameTick = 0;
        // Called on every frame step, not only when the loop wraps to frame 0; with 3 ticks per
        // frame that is every third update.
        owner.snapToPosition();
      }
    }
    else if (state == 1)
    {
      // Shoot wind-up: advance frame every ticksPerFrame ticks.
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;

          // Spawn a projectile aimed near the temple.
          PatrolEnemy enemy = owner;
          // Fires once per wind-up, after the last frame; the shot starts at the owner's offset
          // point and aims 20 px left of the temple's x, at owner.y + 50.
          TripleShotProjectile proj = new TripleShotProjectile (enemy);
          proj.reset();
          proj.configure (
            enemy.x + enemy.offsetX,
            enemy.y + enemy.offsetY,
            enemy.owner.hud.offset - 20,
            owner.y + 50,
            owner.animId
          );
          enemy.effects.addElement (proj);

          // Returning to idle also restores 3 ticks per frame and frame 0.
          setState (0);
        }
        frameTick = 0;
      }
    }
    else if (state == 2)
    {
      // Nothing to advance in state 2.
    }
    else if (state == 3)
    {
      // Advance frame; clamp at last frame, then switch once the ground is reached.
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          // Holds the last frame until landing instead of looping.
          frameIndex = currentFrames.length - 1;
        }
        frameTick = 0;
      }
      // Checked every tick, independent of frame timing, so landing can cut the fall animation
      // short.
      if (owner.y >= GameTables.hudY)
      {
        setState (4);
      }
    }
    else if (state == 4)
    {
      // Play the cycle once, then signal phase 4.
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;
          // The phase is set only after a full pass; the animator stays in state 4 and keeps
          // looping afterwards.
          owner.state = 4;
        }
        frameTick = 0;
      }
    }

    // Enter state 3 whenever the owner's state reaches 3.
    if (state != 3 && state != 4 && owner.state == 3)
    {
      setState (3);
    }
  }

  // -------------------------------------------------------------------------
  // Draw
  // -------------------------------------------------------------------------

  /**
   * Draws the current frame.
   *
   * @param g {@link Graphics} to draw into
   */
  public final void draw(Graphics g)
  {
    int drawX = owner.x + owner.spare;
    int drawY = owner.y + owner.spare2;
    g.drawImage (currentFrames[frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
  }

  // -------------------------------------------------------------------------
  // Public trigger
  // -------------------------------------------------------------------------

  /**
   * Starts the shoot wind-up.
   */
  public final void startWindup()
  {
    setState (1);
  }

  // -------------------------------------------------------------------------
  // Internal
  // -------------------------------------------------------------------------

  /**
   * Sets animation state and assigns {@link #currentFrames}.
   *
   * @param s state constant (0–4)
   */
  private void setState(int s)
  {
    state = s;

    if (s == 0)
    {
      frameTick = 0;
      ticksPerFrame = 3;
      frameIndex = 0;
      currentFrames = idleFrames;
    }
    else if (s == 1)
    {
      // Entering state 1 keeps frameIndex, frameTick and ticksPerFrame from the previous state.
      currentFrames = walkFrames;
    }
    else if (s == 2)
    {
      currentFrames = idleFrames;
      frameIndex = 0;
      frameTick = 0;
    }
    else if (s == 3)
    {
      frameTick = 0;
      ticksPerFrame = 5;
      frameIndex = 0;
      currentFrames = jumpFrames;
    }
    else if (s == 4)
    {
      frameTick = 0;
      ticksPerFrame = 5;
      frameIndex = 0;
      currentFrames = jumpFrames;
    }
  }
}
