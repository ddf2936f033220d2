package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for game objects.
 *
 * Subclasses override {@link #update()} and {@link #draw(javax.microedition.lcdui.Graphics)}.
 */
public class GameObject
{
  // Animation / logic state. 0 means inactive.
  public int state;

  // World position of the object's anchor point in pixels.
  public int x;
  public int y;

  // Back-reference to the owning game controller.
  public AbstractSkill game;

  /**
   * @param game owning game controller
   */
  public GameObject(AbstractSkill game)
  {
    this.game = game;
  }

  /** Resets the state to inactive. Override to reset subclass fields. */
  public void reset()
  {
    // Only state is cleared; position and game stay. Overrides should call super.reset() so state
    // still returns to 0.
    state = 0;
  }

  /** Called every frame to advance object logic. Override in subclasses. */
  public void update()
  {
  }

  /** Called every frame to render the object. Override in subclasses. */
  public void draw(Graphics g)
  {
  }
}
