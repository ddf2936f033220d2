/*
 * Runs a skill's shots each frame and turns their hits and the resulting deaths into score and
 * on-screen effects. update advances the effect graph, then for each shot in targets it updates
 * the shot, tests it against every living fighter in owner.unitManager.spawned, grows the hit
 * streak and counts unprocessed dead fighters to award bursts, surges, pulses or finales. Streak
 * and combo state (hitStreak, comboActive, comboPaused, pauseTimer) persist across frames and are
 * reset only by setup or timer expiry. setup must run before update, since it creates effect and
 * targets. Subclasses supply applyEffect.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractSkill
{
	public Battlefield owner;
	public int posX;
	public int posY;
	public Graph effect;
	/**
	 * Shots owned by this skill; update removes a shot once its state reaches 4.
	 */
	public Vector targets;
	protected Projectile target;
	public int charge;
	/**
	 * Zero means no streak is running. A streak starts when one shot's hits plus its hitCount
	 * reach 3, and is cleared when a shot reaches state 3 with no hits.
	 */
	private int hitStreak;
	/**
	 * Frames left before the combo flags are cleared; each bonus award restarts it.
	 */
	private int pauseTimer;
	private boolean comboActive;
	private boolean comboPaused;
	protected Actor2 focus;
	protected int damage;
	protected int strengthLevel;
	protected int criticalLevel;
	public int weaponLevel;

	public AbstractSkill(Battlefield pStage)
	{
		owner = pStage;
	}

	/**
	 * strengthLevel, criticalLevel and weaponLevel are stored; speedLevel is not.
	 */
	public void setup(int spawnX, int spawnY, int strengthLevel, 
			int speedLevel, int criticalLevel, int weaponLevel)
	{
		posX = spawnX;
		posY = spawnY;
		this.strengthLevel = strengthLevel;
		this.criticalLevel = criticalLevel;
		this.weaponLevel = weaponLevel;
		effect = new Graph(this);
		targets = new Vector();
		charge = 0;
		hitStreak = 0;
		comboActive = false;
		comboPaused = false;
		pauseTimer = 0;
		focus = null;
		damage = 0;
	}

	public void update()
	{
		effect.advance();
		Vector fighters = owner.unitManager.spawned;
		Vector corpses = new Vector();     
		// Walking backwards lets removeElementAt(i) at the end of the loop drop the current shot
		// without skipping the next one.
		int i = targets.size();
		while(--i >= 0)
		{
			Projectile shot = (Projectile)
				targets.elementAt(i);
			shot.update();
			// A shot in state 3 that never hit anything breaks the streak before this frame's hits
			// are counted.
			if(shot.state == 3 && shot.hitCount <= 0)
				hitStreak = 0;
			int hits = 0;
			int j = fighters.size();
			while(--j >= 0)
			{
				Actor2 enemy = (Actor2)
					fighters.elementAt(j);
				if(enemy.hp > 0)
				{
					boolean wasHit = shot.tryHit(enemy);
					if(wasHit)
					{
						hits++;
						// A kill by the first shot is first blood.
						if(enemy.hp <= 0 && shot.shotIndex == 0 && !owner.firstBlood)
						{
							owner.firstBlood = true;
							owner.effects.spawnFirstBlood(shot.x, shot.y);
						}
						// Once a streak is running, every further hit lengthens it and pays the
						// new length: at streak 2, the next hit makes it 3 and adds 3 points.
						if(hitStreak > 0)
						{
							hitStreak++;
							addComboHits(shot,
									hitStreak);
						}
					}
				}
			}
			// Starts a streak. For example, a shot with hitCount 2 that hits one enemy this frame
			// gives 1 + 2 = 3, so the streak becomes 1 and adds 1 point.
			if(hitStreak == 0 && hits + 
					shot.hitCount >= 3)
			{
				hitStreak++;
				addComboHits(shot, hitStreak);
			}
			// The corpse list is rebuilt for each shot. A fighter stays counted until its state
			// becomes 3, so the same dead fighters can be counted again for later shots in the
			// same frame.
			corpses.removeAllElements();
			int deadCount = 0;
			int k = fighters.size();
			while(--k >= 0)
			{
				Actor2 fallen = (Actor2)
					fighters.elementAt(k);
				if(fallen.hp <= 0 && 
						fallen.state != 3)
				{
					deadCount++;
					corpses.addElement(fallen);
				}
			}
			// Outside a combo, 3 or more dead starts one with a surge, and exactly 2 gives a
			// burst. In a combo, the first 2 or more dead give a pulse and pause the combo; later
			// ones give a finale. Each of these restarts the timer at Core.Timing.toFrames(4.0).
			if(comboActive)
			{
				if(comboPaused)
				{
					if(deadCount >= 2)
					{
						dealFinale(shot, corpses);
						pauseTimer = Core.Timing.toFrames(4.0);
					}
				}
				else
				{
					if(deadCount >= 2)
					{
						comboPaused = true;
						dealPulse(shot, corpses);
						pauseTimer = Core.Timing.toFrames(4.0);
					}
				}
			}
			else
			{
				if(deadCount >= 3)
				{
					comboActive = true;
					dealSurge(shot, corpses);
					pauseTimer = Core.Timing.toFrames(4.0);
				}
				else if(deadCount == 2)
				{
					dealBurst(shot, corpses);
					pauseTimer = Core.Timing.toFrames(4.0);
				}
			}
			if(shot.state == 4)
				targets.removeElementAt(i);
		}
		// The timer counts down once per update, not once per shot. When it reaches zero the combo
		// and its pause both end.
		if(pauseTimer > 0)
			if(--pauseTimer <= 0)
			{
				comboPaused = false;
				comboActive = false;
			}
	}

	public void render(Graphics g) 
	{
		// No operation
	}

	public abstract
	void applyEffect(double angle);

	private void addComboHits(Projectile shot, int streak)
	{
		// A streak of length n adds n points.
		owner.score += streak * 1;
		owner.effects.spawnFloater
			(shot.x, shot.y, streak);
	}

	private void dealBurst(Projectile shot, Vector corpses)
	{
		int lootGain = 0;
		int i = corpses.size();
		while(--i >= 0)
		{
			Actor2 dead = (Actor2) 
				corpses.elementAt(i);
			lootGain += dead.score;
		}
		// Integer halving: a score total of 5 adds 2.
		owner.score += lootGain / 2;
		owner.effects.spawnDoubleKill(shot.x, shot.y);
	}

	private void dealSurge(Projectile shot, Vector corpses)
	{
		int lootGain = 0;
		int i = corpses.size();
		while(--i >= 0)
		{
			Actor2 dead = (Actor2)
				corpses.elementAt(i);
			lootGain += dead.score;
		}
		// Halved first, then scaled. A total of 7 gives 3 * 1.5 = 4.5, and the cast truncates it
		// to 4 for a non-negative score.
		owner.score = (int)(owner.score + lootGain / 2 * 1.5);
		owner.effects.spawnMultiKill(shot.x, shot.y);   
	}

	private void dealPulse(Projectile shot, Vector corpses)
	{
		int lootGain = 0;
		int i = corpses.size();
		while(--i >= 0)
		{
			Actor2 dead = (Actor2)
				corpses.elementAt(i);
			lootGain += dead.score;
		}
		owner.score += lootGain / 2;
		owner.effects.spawnMegaKill(shot.x, shot.y);   
	}

	private void dealFinale(Projectile shot, Vector corpses)
	{
		int lootGain = 0;
		int i = corpses.size();
		while(--i >= 0)
		{
			Actor2 dead = (Actor2)
				corpses.elementAt(i);
			lootGain += dead.score;
		}
		// Halved before it is tripled: a total of 5 gives 2 * 3 = 6, not 7.
		owner.score += lootGain / 2 * 3;
		owner.effects.spawnUltraKill(shot.x, shot.y);   
	}
}
