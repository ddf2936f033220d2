package unnamed;

public final class Vector2
{
  // Shared instance.
  public static Vector2 IDENTITY = new Vector2();

  // Vector components. x = cos(angle) * length, y = sin(angle) * length.
  private double x;
  private double y;

  // Magnitude of the vector.
  private double length;

  // Direction in degrees, range [0, 360). Kept in sync with x/y.
  private double angle;

  public Vector2()
  {
    reset();
  }

  /**
   * Resets the vector to x=1, y=0, length=1, angle=0.
   */
  public final void reset()
  {
    x = 1.0;
    y = 0.0;
    length = 1.0;
    angle = 0.0;
  }

  /**
   * Sets the vector directly from (x, y) components and recomputes
   * length and angle. The angle is left unchanged for a zero vector.
   *
   * @param newX x-component
   * @param newY y-component
   */
  public final void setComponents(double newX, double newY)
  {
    x = newX;
    y = newY;
    length = Math.sqrt (x * x + y * y);

    // A zero vector keeps its previous angle, so a later setLength restores that direction.
    if (length != 0.0)
    {
      // The atan2 result is treated as radians before conversion.
      angle = Math.toDegrees (BitmapDigitFont.atan2 (y, x));
      // Java's % keeps the sign, so negative angles need the extra 360: -390 becomes -30, then
      // 330.
      if (angle <= -360.0 || 360.0 <= angle)
      {
        angle = angle % 360.0;
      }
      if (angle < 0.0)
      {
        angle += 360.0;
      }
    }
  }

  /**
   * Sets the magnitude of the vector. A negative length is treated as a
   * 180° flip: length is negated and the angle rotated by 180°.
   *
   * @param newLength magnitude to set. Negative values flip the direction.
   */
  public final void setLength(double newLength)
  {
    // Negative length: flip direction by 180° and store positive magnitude.
    if (newLength < 0.0)
    {
      newLength = -newLength;
      // Example: angle 90 and length -5 give angle 270 and length 5.
      angle += 180.0;
      if (angle <= -360.0 || 360.0 <= angle)
      {
        angle = angle % 360.0;
      }
      if (angle < 0.0)
      {
        angle += 360.0;
      }
    }
    length = newLength;
    updateComponents();
  }

  /**
   * Sets the direction by angle in degrees. Magnitude is reset to 26.0.
   *
   * @param newAngle direction in degrees (any value, normalised to [0, 360))
   * @param unused   unused
   */
  public final void setAngle(double newAngle, double unused)
  {
    // Reset magnitude to 26.0.
    length = 26.0;

    // Normalise angle to [0, 360).
    if (newAngle <= -360.0 || 360.0 <= newAngle)
    {
      newAngle = newAngle % 360.0;
    }
    if (newAngle < 0.0)
    {
      newAngle += 360.0;
    }
    angle = newAngle;
    updateComponents();
  }

  /**
   * Derives x and y from the current angle and length via trigonometry.
   */
  private final void updateComponents()
  {
    double angleRadians = Math.toRadians (angle);
    // Trig results are not exact: angle 90 leaves x a tiny nonzero value rather than 0.
    x = Math.cos (angleRadians) * length;
    y = Math.sin (angleRadians) * length;
  }

  public final double getX()
  {
    return x;
  }

  public final double getY()
  {
    return y;
  }

  public final double getLength()
  {
    return length;
  }

  public final double getAngle()
  {
    return angle;
  }
}
