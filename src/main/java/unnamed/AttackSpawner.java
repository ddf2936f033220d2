package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AttackSpawner extends GameObject {

	// Attributes
	private int currentIndex;
	private int timer;
	private Actor2 target;
	private Vector spawned;
	private BuffAnimation effect;
	private Vector effects;

	public AttackSpawner(AbstractSkill g) {
		super(g);
	}

	@Override
	public void reset() {
		super.reset();
		currentIndex = 0;
		target = null;
		spawned = new Vector();
		effect = new BuffAnimation();
		effect.load();
		effects = new Vector();
	}

	public void setTarget(Actor2 c) {
		target = c;
	}

	/**
	 * target must be set through setTarget first. Row i: column 0 damages the target, 1 is the
	 * percent chance to chain, 3 and 2 go to findNear, 4 damages each nearby actor.
	 */
	public void spawn(int i) {
		spawned.removeAllElements();
		effects.removeAllElements();
		currentIndex = i;
		int j = GameTables.bonusTable[currentIndex][0];
		int k = GameTables.bonusTable[i][1];
		int l = GameTables.bonusTable[i][2];
		int i1 = GameTables.bonusTable[i][3];
		int j1 = GameTables.bonusTable[i][4];
		target.damage(j, false);
		int k1 = target.x + target.offsetX;
		int l1 = target.y + target.offsetY;
		// nextInt(100) gives 0..99, so k = 30 chains 30% of the time; 0 never chains and 100
		// always does.
		if (RandomUtil.random.nextInt(100) < k) {
			Vector vector;
			int i2 = (vector = game.owner.unitManager.findNear(
					target, i1, i1, l)).size();
			while (--i2 >= 0) {
				Actor2 c = (Actor2) vector.elementAt(i2);
				spawned.addElement(c);
				c.damage(j1, false);
				int j2 = c.x + c.offsetX;
				int k2 = c.y + c.offsetY;
				// Each nearby actor gets a bolt from the target's offset point to its own.
				LightningEffect d;
				(d = new LightningEffect()).reset();
				d.createBolt(k1, l1, j2, k2, 3);
				effects.addElement(d);
			}
		}
		// The effect runs for 23 updates; state 2 then stops both updating and drawing.
		timer = 23;
		state = 1;
	}

	@Override
	public void update() {
		if (state == 1) {
			if (--timer <= 0)
				state = 2;
			effect.nextFrame();
		}
	}

	@Override
	public void draw(Graphics g) {
		if (state == 1) {
			int i = target.x + target.offsetX;
			int j = target.y + target.offsetY;
			effect.draw(g, i, j);
			int k = spawned.size();
			while (--k >= 0) {
				Actor2 c = (Actor2) spawned.elementAt(k);
				int l = c.x + c.offsetX;
				int i1 = c.y + c.offsetY;
				// Bolts are read by the same index as the spawned actors.
				LightningEffect d = (LightningEffect) effects.elementAt(k);
				d.draw(g);
				effect.draw(g, l, i1);
			}
		}
	}

}
