package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived bolt drawn as three jittered polylines between two points.
 */
public final class LightningEffect
{

  // -------------------------------------------------------------------------
  // Fields
  // -------------------------------------------------------------------------

  // Random-number generator used for lightning jitter.
  private Random random;

  // Bolt vertex coordinate arrays.
  private int[] xs;
  private int[] ys;

  // Number of active bolt vertices (= xs.length).
  private int pointCount;

  // Remaining frames of lifetime.
  private int lifetime;

  // Active flag.  False = no bolt being drawn.
  private boolean active;

  // -------------------------------------------------------------------------
  // Lifecycle
  // -------------------------------------------------------------------------

  /**
   * Resets the effect to inactive state.
   */
  public final void reset()
  {
    if (random == null)
    {
      // Only set once; later resets keep the shared generator.
      random = RandomUtil.random;
    }

    xs = null;
    ys = null;
    pointCount = 0;
    lifetime = 0;
    active = false;
  }

  // -------------------------------------------------------------------------
  // Draw
  // -------------------------------------------------------------------------

  /**
   * Draws the lightning bolt and decrements the lifetime counter.
   * No-op if the effect is not active.
   *
   * <p>Three lines are drawn each frame (two white and one blue),
   * each with an independent random jitter applied to every vertex after
   * the first.</p>
   *
   * @param g drawing graphics
   */
  public final void draw(Graphics g)
  {
    if (!active)
    {
      return;
    }

    // Lifetime 3 gives four drawn frames: lifetime 2, 1, 0, then -1, when the bolt is drawn one
    // last time and deactivated.
    if (--lifetime < 0)
    {
      active = false;
    }

    // Initialize line starts from the first vertex.
    int ax = xs[0], bx = xs[0], cx = xs[0];
    int ay = ys[0], by = ys[0], cy = ys[0];

    for (int i = 1; i < pointCount; ++i)
    {
      // Compute three independent jitter offsets for this vertex.
      int ox1 = random.nextInt (2) == 0 ? -random.nextInt (10) : random.nextInt (10);
      int ox2 = random.nextInt (2) == 0 ? -random.nextInt (10) : random.nextInt (10);
      int ox3 = random.nextInt (2) == 0 ? -random.nextInt (10) : random.nextInt (10);
      int oy1 = random.nextInt (2) == 0 ? -random.nextInt (10) : random.nextInt (10);
      int oy2 = random.nextInt (2) == 0 ? -random.nextInt (10) : random.nextInt (10);
      int oy3 = random.nextInt (2) == 0 ? -random.nextInt (10) : random.nextInt (10);

      // Jitter the vertex.
      int nx1 = xs[i] + ox1;
      int nx2 = xs[i] + ox2;
      int nx3 = xs[i] + ox3;
      int ny1 = ys[i] + oy1;
      int ny2 = ys[i] + oy2;
      int ny3 = ys[i] + oy3;

      // Draw three layers: white, blue, white.
      g.setColor (0x00FFFFFF);
      g.drawLine (ax, ay, nx1, ny1);
      g.setColor (0x000000FF);
      g.drawLine (bx, by, nx2, ny2);
      g.setColor (0x00FFFFFF);
      g.drawLine (cx, cy, nx3, ny3);

      ax = nx1;
      bx = nx2;
      cx = nx3;
      ay = ny1;
      by = ny2;
      cy = ny3;
    }
  }

  // -------------------------------------------------------------------------
  // Bolt creation
  // -------------------------------------------------------------------------

  /**
   * Initializes the lightning bolt and sets lifetime to 3 frames.
   *
   * <p>Vertex count is derived from the pixel distance between the endpoints:
   * {@code distance / 10} (at least 2).  Intermediate vertices are
   * interpolated linearly between the two endpoints; jitter is applied each
   * frame in {@link #draw(Graphics)}.</p>
   *
   * @param x0 start X
   * @param y0 start Y
   * @param x1 end X
   * @param y1 end Y
   * @param t  unused
   */
  public final void createBolt(int x0, int y0, int x1, int y1, int t)
  {
    // Set active and lifetime = 3 frames.
    active = true;
    lifetime = 3;

    // Determine vertex count from pixel distance.
    int dx = x1 - x0;
    int dy = y1 - y0;
    double dist = Math.sqrt (dx * dx + dy * dy);

    pointCount = (int)(dist / 10);
    // Fewer than two vertices would leave no segment. With two, the interpolation loop is skipped
    // and the bolt runs straight from start to end.
    if (pointCount <= 1)
    {
      pointCount = 2;
    }

    // Allocate vertex arrays.
    xs = new int[pointCount];
    ys = new int[pointCount];

    // Initialise start vertex.
    xs[0] = x0;
    ys[0] = y0;

    // Generate linearly interpolated positions between start and end, one step per segment.
    double stepX = (double)dx / (pointCount - 1);
    double stepY = (double)dy / (pointCount - 1);
    double cx = x0;
    double cy = y0;

    for (int i = 1; i < pointCount - 1; ++i)
    {
      cx += stepX;
      cy += stepY;
      xs[i] = (int)cx;
      ys[i] = (int)cy;
    }

    // Set final endpoint.
    xs[pointCount - 1] = x1;
    ys[pointCount - 1] = y1;
  }
}
