package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A shot that flies under gravity. States: 0 idle or armed, 1 flying, 2 stopped by a hit, 3 ended
 * without being stopped, 4 spent.
 */
public class Projectile
{
	/** Pixels per frame added to the downward speed each frame. */
	private static final double GRAVITY = 0.5;

	public AbstractSkill owner;
	public int state;
	public int x;
	public int y;
	public int width;
	public int height;
	/** Damage range, lowest and highest. */
	public int offsetX;
	public int offsetY;
	/** Hits allowed before the shot stops. */
	public int maxHits;
	public int hitCount;
	/** Flight direction in degrees, 0 right and 90 down. */
	public int angle;
	public double lastResult;
	/** Index of this launch among the hero's shots; 0 is the first. */
	public int shotIndex;
	private double exactX;
	private double exactY;
	private double velX;
	private double velY;

	public Projectile(AbstractSkill owner)
	{
		this.owner = owner;
	}

	public void reset()
	{
		state = 0;
		hitCount = 0;
		maxHits = 0;
		shotIndex = 0;
	}

	public final void setOffset(int min, int max)
	{
		offsetX = min;
		offsetY = max;
	}

	public final void setStart(int startX, int startY)
	{
		x = startX;
		y = startY;
	}

	/** Flies from x, y at power pixels per frame, elevation degrees above the horizontal. */
	public void launch(double power, double elevation, int shotIndex)
	{
		this.shotIndex = shotIndex;
		hitCount = 0;
		exactX = x;
		exactY = y;
		double rad = Math.toRadians(elevation);
		velX = power * Math.cos(rad);
		velY = -power * Math.sin(rad);
		turn();
		state = 1;
	}

	private void turn()
	{
		Vector2 v = Vector2.IDENTITY;
		v.reset();
		v.setComponents(velX, velY);
		lastResult = v.getAngle();
		angle = (int) lastResult;
	}

	public void update()
	{
		if (state == 1)
		{
			velY += GRAVITY;
			exactX += velX;
			exactY += velY;
			x = (int) exactX;
			y = (int) exactY;
			turn();
			if (y >= GameTables.hudY || x < 0 || x > Core.SlideManager.screenWidth)
				state = 3;
		}
		else if (state == 2 || state == 3)
		{
			onHit();
			state = 4;
		}
	}

	/** Counts a hit on a target in reach while flying; a hit past maxHits stops the shot. */
	public boolean tryHit(Actor2 target)
	{
		if (state != 1 || !target.collidesWith(x, y, width, height))
			return false;
		if (++hitCount > maxHits)
			state = 2;
		return true;
	}

	public void onHit()
	{
	}

	public void paint(Graphics g)
	{
	}
}
