package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One level's scene: the hero weapon, the temple, the enemy waves and the effects. Won when the
 * waves are spent and no enemy is left; lost when the temple's HP reaches 0.
 */
public class Battlefield
{
	/** Temple x and HP (y is set in init); the hero stands on the temple. */
	private static final int TEMPLE_X = 20;
	private static final int TEMPLE_HP = 2000;
	private static final int HERO_X = 40;

	/** Launch angles in degrees above the horizontal; the low shot aims down, in front of the temple. */
	private static final double LOW_ANGLE = -45.0;
	private static final double MID_ANGLE = 30.0;
	private static final double HIGH_ANGLE = 50.0;

	public AbstractSkill actor;
	public SmoothValue hud;
	public EffectManager effects;
	public Vector effectList;
	public WaveSpawner2 unitManager;
	public ImageOverlay backdrop;
	public int score;
	public int xp;
	public boolean won;
	public boolean lost;
	/** Flag master: cleared the first time a unit crosses flagX. */
	public boolean flagRaised;
	public int flagX;
	/** Protector: cleared when the temple is hit. */
	public boolean protector;
	/** First blood: set when the first shot kills. */
	public boolean firstBlood;

	public void init(int level)
	{
		GameImages.loadLevel(level);
		hud = new SmoothValue(this);
		hud.offset = TEMPLE_X;
		hud.minimum = GameTables.hudY - 20;
		hud.target = hud.current = TEMPLE_HP + GameTables.scoreTargets[GameState.templeLevel];
		effects = new EffectManager(this);
		effects.reset();
		effectList = new Vector();
		if (GameState.heroType == 1)
		{
			Shooter shooter = new Shooter(this);
			shooter.setup(HERO_X, GameTables.hudY - 60, GameState.sontinhStrength,
					GameState.sontinhSpeed, GameState.sontinhCritical, GameState.sontinhLevel);
			shooter.setAim(GameState.stunLevel, GameState.throwLevel);
			actor = shooter;
		}
		else
		{
			Cannon cannon = new Cannon(this);
			cannon.setup(HERO_X, GameTables.hudY - 60, GameState.thanhgiongStrength,
					GameState.thanhgiongSpeed, GameState.thanhgiongCritical, GameState.thanhgiongLevel);
			cannon.setAim(GameState.fireLevel, GameState.lightningLevel);
			actor = cannon;
		}
		unitManager = new WaveSpawner2(this);
		unitManager.startWave(level);
		backdrop = new ImageOverlay(this);
		backdrop.image = GameImages.background;
		score = 0;
		xp = 0;
		won = false;
		lost = false;
		flagRaised = true;
		flagX = hud.offset + GameTables.spawnPattern[level];
		protector = true;
		firstBlood = false;
	}

	public void update()
	{
		actor.update();
		hud.approach();
		unitManager.update();
		int i = effectList.size();
		while (--i >= 0)
		{
			GameObject effect = (GameObject) effectList.elementAt(i);
			effect.update();
			if (effect.state == 2)
				effectList.removeElementAt(i);
		}
		effects.cleanup();
		if (hud.target <= 0)
			lost = true;
		else if (!unitManager.isActive() && unitManager.spawned.isEmpty())
			won = true;
	}

	public void paint(Graphics g)
	{
		backdrop.draw(g);
		int i = unitManager.spawned.size();
		while (--i >= 0)
			((Actor2) unitManager.spawned.elementAt(i)).render(g);
		actor.render(g);
		i = effectList.size();
		while (--i >= 0)
			((GameObject) effectList.elementAt(i)).draw(g);
		effects.render(g);
	}

	public void onKey(int key)
	{
		if (key == 13)
			actor.applyEffect(LOW_ANGLE);
		else if (key == 15 || key == 18)
			actor.applyEffect(MID_ANGLE);
		else if (key == 12)
			actor.applyEffect(HIGH_ANGLE);
	}

	public void addEffect(GameObject effect)
	{
		effectList.addElement(effect);
	}

	/** The caller clears flagRaised; there is nothing to show. */
	public void raiseFlag()
	{
	}
}
