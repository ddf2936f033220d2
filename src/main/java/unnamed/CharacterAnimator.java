package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite animation state machine for {@link WaveSpawner}.
 *
 * <p>Calls {@link WaveSpawner#startBonus()} and {@link WaveSpawner#startPhase()}
 * when the corresponding animations end, and notifies
 * {@link HintOverlay#attach(WaveSpawner)}
 * at the start of the fly-in state.
 */
public final class CharacterAnimator 
{

  // -------------------------------------------------------------------------
  // Fields
  // -------------------------------------------------------------------------

  private WaveSpawner owner;

  // State machine
  private int state;
  private int frameIndex;
  private int frameTick;
  private int ticksPerFrame;

  // Frame arrays — resolved when state enters
  private Image[] currentFrames;
  private Image[] idleFrames;
  private Image[] attackFrames;
  private Image[] recoverFrames;

  private SegmentedBar stageBar;
  private Vector particles;

  // Number of particle bursts still to play.
  private int remainingBursts;

  // -------------------------------------------------------------------------
  // Lifecycle
  // -------------------------------------------------------------------------

  public CharacterAnimator(WaveSpawner owner)
  {
    this.owner = owner;
  }

  /**
   * Loads sprite frames, creates the {@link #stageBar} bar and the particles,
   * and sets initial state to idle.
   */
  public final void init()
  {
    idleFrames = GameImages.boss10Body;
    attackFrames = GameImages.boss10Attack;
    recoverFrames = GameImages.boss10AttackAlias;

    stageBar = new SegmentedBar();
    stageBar.setSegments (owner.stage);

    // Offsets are paired by index; the loop length comes from particleY, so particleX needs at
    // least as many entries.
    int[] particleX = {0, -44, 26};
    int[] particleY = {0, -40, 48};
    particles = new Vector();
    for (int i = 0; i < particleY.length; ++i)
    {
      SparkleEffect p = new SparkleEffect();
      p.setPosition (particleX[i], particleY[i]);
      particles.addElement (p);
    }

    // setState(0) reads idleFrames, so it must follow the frame loading.
    setState (0);
  }

  // -------------------------------------------------------------------------
  // Update
  // -------------------------------------------------------------------------

  /**
   * Advances the current animation state by one tick.
   * State constants: 0=idle, 1=fly-in, 2=recover, 3=blinking.
   */
  public final void update()
  {
    if (state == 0)
    {
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        frameTick = 0;
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;
        }
      }
      else return;
    }
    else if (state == 1)
    {
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        frameTick = 0;
        // Fires on every step off frame 0, so if the state is still 1 after a pass it fires again
        // on the next pass.
        if (frameIndex == 0)
        {
          owner.owner.particles.attach (owner);
        }
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;
          // startBonus runs only after the last fly-in frame, with frameIndex already back at 0.
          owner.startBonus();
        }
        else return;
      }
    }
    else if (state == 2)
    {
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        frameTick = 0;
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;
          // Same for the recover animation, ending in startPhase.
          owner.startPhase();
        }
        else return;
      }
    }
    else if (state == 3)
    {
      ++frameTick;
      if (frameTick >= ticksPerFrame)
      {
        frameTick = 0;
        ++frameIndex;
        if (frameIndex >= currentFrames.length)
        {
          frameIndex = 0;
        }
      }
    }
  }

  // -------------------------------------------------------------------------
  // Draw
  // -------------------------------------------------------------------------

  /**
   * Draws the current frame and the stage bar.
   *
   * @param g {@link Graphics} to draw into
   */
  public final void draw(Graphics g)
  {
    int drawX = owner.spawnX;
    int drawY = owner.spawnY;

    if (state == 0 || state == 1 || state == 2)
    {
      g.drawImage (currentFrames[frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
      // In states 0–2 particles appear only while bursts remain.
      if (remainingBursts > 0)
      {
        drawParticles (g, drawX, drawY);
      }
    }
    else if (state == 3)
    {
      // Blink: skip drawing on every 4th tick.
      if (frameTick % 4 != 0)
      {
        // frameTick runs 0–19 here, so the frame is hidden on 5 of every 20 ticks (0, 4, 8, 12,
        // 16).
        g.drawImage (currentFrames[frameIndex], drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
      }
      // Drawn in state 3 regardless of remainingBursts, which then keeps counting down past zero.
      drawParticles (g, drawX, drawY);
    }

    // The bar is drawn in every state, 188 px left of and 85 px below the sprite point.
    stageBar.drawLevel (g, drawX - 188, drawY + 85, owner.stage);
  }

  // -------------------------------------------------------------------------
  // Internal helpers
  // -------------------------------------------------------------------------

  /**
   * Iterates all {@link #particles} and draws each. When none is playing any
   * more, decrements {@link #remainingBursts} and restarts all of them.
   *
   * @param g  graphics context
   * @param cx sprite X position
   * @param cy sprite Y position
   */
  private void drawParticles(Graphics g, int cx, int cy)
  {
    int playing = 0;
    for (int i = 0; i < particles.size(); ++i)
    {
      SparkleEffect p = (SparkleEffect)particles.elementAt (i);
      p.draw (g, cx, cy);
      playing += p.isPlaying() ? 1 : 0;
    }
    // A burst ends only when all sparkles have stopped; then one burst is used up and all restart
    // together.
    if (playing == 0)
    {
      --remainingBursts;
      for (int i = 0; i < particles.size(); ++i)
      {
        ((SparkleEffect)particles.elementAt (i)).restart();
      }
    }
  }

  // -------------------------------------------------------------------------
  // Internal
  // -------------------------------------------------------------------------

  /**
   * Sets animation state and assigns {@link #currentFrames}.
   *
   * @param s state constant (0–3)
   */
  private void setState(int s)
  {
    state = s;

    if (s == 0)
    {
      currentFrames = idleFrames;
      ticksPerFrame = 5;
    }
    else if (s == 1)
    {
      currentFrames = attackFrames;
      ticksPerFrame = 12;
    }
    else if (s == 2)
    {
      currentFrames = recoverFrames;
      ticksPerFrame = 12;
    }
    else if (s == 3)
    {
      // State 3 assigns no frames and keeps those of the state it was entered from.
      ticksPerFrame = 20;
    }

    // Every state change restarts its animation at frame 0.
    frameIndex = 0;
    frameTick = 0;
  }

  // -------------------------------------------------------------------------
  // Public trigger methods
  // -------------------------------------------------------------------------

  /** Starts the fly-in state. */
  public final void startFlyIn() { setState (1); }

  /** Starts the recover state. */
  public final void startRecover() { setState (2); }

  /** Returns to idle. */
  public final void startIdle() { setState (0); }

  // -------------------------------------------------------------------------
  // Accessors
  // -------------------------------------------------------------------------

  /**
   * Sets the number of particle bursts to play.
   *
   * @param bursts number of bursts
   */
  public final void setRemainingBursts(int bursts) { remainingBursts = bursts; }
}
