/*
 * A Battlefield whose frame runs the actor, the HUD, a WaveManager and its own units list. Every
 * projectile the actor holds is checked against the director and then against units. Units that
 * reach state 4 pay their score and xp and are removed. The stage ends lost when hud.target falls
 * to zero, or won when director.lives does. paint draws back to front and ends with the fade
 * overlay. init must run before update or paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class StageScene extends Battlefield
{
	private Vector projectiles;
	private WaveManager director;
	public Vector units;
	public FadeEffect fade;

	public final void init(int mode)
	{
		super.init(mode);
		// Clears the aim for either actor type; any other actor type keeps its aim.
		if(actor instanceof Shooter)
			((Shooter) actor).setAim(0, 0);
		else if(actor instanceof Cannon)
			((Cannon) actor).setAim(0, 0);
		// Same Vector as actor.targets, so projectiles the actor adds are seen here directly.
		projectiles = actor.targets;
		director = new WaveManager(this);
		director.init();
		units = new Vector();
		flagRaised = false;
		flagX = 0;
		fade = new FadeEffect();
		fade.reset();
	}

	public final void update()
	{
		Projectile bullet;
		actor.update();
		hud.approach();
		director.update();
		// Walks backwards over the shared projectile list, matching the order in which shots are
		// removed elsewhere.
		int i = projectiles.size();
		while(--i >= 0)
		{
			bullet = (Projectile) projectiles.elementAt(i);
			director.checkHit(bullet);
			int j = units.size();
			while(--j >= 0)
				if(bullet.tryHit((Actor2) units.elementAt(j)))
				{
					// A projectile stops at its first hit, so it hits at most one unit in units
					// per frame.
					bullet.state = 2;
					break;
				}
		}
		// Iterating backwards keeps removeElementAt(k) from skipping the unit that moves into slot
		// k.
		int k = units.size();
		while(--k >= 0)
		{
			Actor2 unit = (Actor2) units.elementAt(k);
			unit.update();
			if(unit.state == 4)
			{
				score += unit.score;
				xp += unit.xp;
				units.removeElementAt(k);
			}
		}
		effects.cleanup();
		// Loss is checked first, so if the target and the lives both reach zero in the same frame
		// the result is lost, not won.
		if(hud.target <= 0)
		{
			hud.target = 0;
			lost = true;
		}
		else if(director.lives <= 0)
		{
			director.lives = 0;
			score += director.defeatScore;
			won = true;
		}
	}

	public final void paint(Graphics g)
	{
		backdrop.draw(g);
		int i = units.size();
		while(--i >= 0)
		{
			Actor2 unit = (Actor2) units.elementAt(i);
			unit.render(g);
		}
		director.paint(g);
		actor.render(g);
		effects.render(g);
		fade.draw(g);
	}
}
