package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for renderable game entities.
 * Subclasses support per-frame logic and drawing.
 */
public class BaseRenderable
{
  /** Value available to subclasses. */
  public int value;

  /** Called once per frame to update game state. Default implementation is empty. */
  public void tick() {}

  /** Called every frame to draw this entity. Default implementation is empty. */
  public void render(Graphics g) {}
}
