/*
 * Spawns enemies on a tick schedule and keeps them updated. startWave loads a layout from
 * GameTables.levelLayouts, where each row is a trigger tick followed by enemy type codes. update
 * advances every unit, pays out and removes those in state 4, then, while waveTimer is
 * non-negative, spawns a row's enemies once the timer reaches its first value. Once the last row
 * has spawned, waveTimer becomes -1, which isActive reports as false. findNear and findInRect
 * search stage.unitManager.spawned.
 */
package unnamed;

import java.util.Vector;

public final class WaveSpawner2
{
	private Battlefield stage;
	public Vector spawned;
	private int waveIndex;
	private int[][] waves;
	private long waveTimer;

	public WaveSpawner2(Battlefield stage)
	{
		this.stage = stage;
	}

	public final void startWave(int waveNum)
	{
		spawned = new Vector();
		waveTimer = 0;
		waveIndex = 0;
		// startWave must run before update, since it creates spawned and sets waves.
		waves = GameTables.levelLayouts[waveNum];
	}

	public final void update()
	{
		// Backward iteration keeps removeElementAt(i) from skipping the unit that moves into slot
		// i.
		int i = spawned.size();
		while(--i >= 0)
		{
			Actor2 unit = (Actor2) spawned.elementAt(i);
			unit.update();
			if(unit.state == 4)
			{
				stage.score += unit.score;
				stage.xp = stage.xp + unit.xp;
				spawned.removeElementAt(i);
			}
			else if(stage.flagRaised && unit.x < stage.flagX)
			{
				stage.raiseFlag();
				stage.flagRaised = false;
			}
		}
		if(waveTimer >= 0)
		{
			// A row {30, 3, 3, 1} spawns two PatrolEnemy and one MageMonster when the timer
			// reaches 30.
			if(waves[waveIndex][0] <= waveTimer)
			{
				for(int k = 1; k < waves[waveIndex].length; k++)
				{
					Actor2 newEnemy = null;
					// An unknown code leaves newEnemy null, and nothing is added for it.
					switch(waves[waveIndex][k])
					{
					case 1: 
						MageMonster mage;
						(mage = new
								MageMonster
								(stage)).resetState();
						newEnemy = mage;
						break;
					case 2: 
						ArcherMonster archer;
						(archer = new
								ArcherMonster
								(stage)).resetState();
						newEnemy = archer;
						break;
					case 3:
						PatrolEnemy basic;
						(basic = new
								PatrolEnemy
								(stage)).resetState();
						newEnemy = basic;
						break;
					case 4: 
						ShooterEnemy shooter;
						(shooter = new
								ShooterEnemy
								(stage)).resetState();
						newEnemy = shooter;
						break;
					case 5: 
						HoppingEnemy jumper;
						(jumper = new 
								HoppingEnemy
								(stage)).resetState();
						newEnemy = jumper;
						break;
					case 6: 
						TurretEnemy turret;
						(turret = new
								TurretEnemy
								(stage)).resetState();
						newEnemy = turret;
						break;
					case 7: 
						FlyingEnemy flyer;
						(flyer = new 
								FlyingEnemy
								(stage)).resetState();
						newEnemy = flyer;
						break;
					case 8: 
						ChasingEnemy chaser;
						(chaser = new 
								ChasingEnemy 
								(stage)).resetState();
						newEnemy = chaser;
						break;
					}
					if(newEnemy != null)
						spawned.addElement(newEnemy);
				}
				// At most one row is spawned per update, even if the next row's tick has also
				// passed.
				waveIndex++;
			}
			if(waveIndex >= waves.length)
				waveTimer = -1;
			else waveTimer++;
		}
	}

	public final boolean isActive()
	{
		if(waveTimer >= 0)
			return true;
		return false;
	}

	/**
	 * Grows origin's collision box by extraW and extraH and collects the other units touching it,
	 * in list order. Collection stops once limit units are found. A limit of 0 or less never
	 * matches, so every match is returned.
	 */
	public final Vector findNear(Actor2 origin, int extraW, int extraH, int limit)
	{
		Vector result = new Vector();
		Vector all = stage.unitManager.spawned;
		int ox = origin.x + origin.offsetX; 
		int oy = origin.y + origin.offsetY;
		int ow = origin.width + extraW;
		int oh = origin.height + extraH;
		for(int i = 0; i < all.size(); i++)
		{
			Actor2 other = (Actor2) all.elementAt(i);
			if(other == origin)
				continue;
			if(other.collidesWith(ox, oy, ow, oh))
			{
				result.addElement(other);
				if(result.size() == limit)
					return result;
			}
		}
		return result;
	}

	/**
	 * Collects units overlapping the rectangle, in list order. The result stops growing at 100
	 * matches.
	 */
	public final Vector findInRect(int rx, int ry, int rw, int rh, int limit)
	{
		Vector result = new Vector();
		Vector all = stage.unitManager.spawned;
		for(int i = 0; i < all.size(); i++)
		{
			Actor2 other = (Actor2) all.elementAt(i);
			if(other.collidesWith(rx, ry, rw, rh))
			{
				result.addElement(other);
				if(result.size() == 100)
					return result;
			}
		}
		return result;
	}
}
