/*
 * Runs one timed strike. reset builds the buff animation and both lists, setTarget picks the unit
 * to hit, and spawn damages it from a row of GameTables.bonusTable, may chain damage to nearby
 * units with a bolt to each, and enters state 1. update advances the shared animation until state
 * 2; draw shows it on the target and on each chained unit with its bolt.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AttackSpawner extends GameObject {

	private int currentIndex;
	private int timer;
	private Actor2 target;
	private Vector spawned;
	private BuffAnimation effect;
	private Vector effects;

	public AttackSpawner(AbstractSkill skill) {
		super(skill);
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

	public void setTarget(Actor2 target) {
		this.target = target;
	}

	public void spawn(int i) {
		spawned.removeAllElements();
		effects.removeAllElements();
		currentIndex = i;
		// Column 0 hits the target, 1 is the chain chance, 3 fills both middle arguments of
		// findNear, 2 is its last, and 4 hits each chained unit.
		int damage = GameTables.bonusTable[currentIndex][0];
		int chainChance = GameTables.bonusTable[i][1];
		int chainLimit = GameTables.bonusTable[i][2];
		int reach = GameTables.bonusTable[i][3];
		int chainDamage = GameTables.bonusTable[i][4];
		target.damage(damage, false);
		int targetX = target.x + target.offsetX;
		int targetY = target.y + target.offsetY;
		// nextInt(100) gives 0..99, so a chance of 30 chains 30% of the time; 0 never chains and 100
		// always does.
		if (RandomUtil.random.nextInt(100) < chainChance) {
			Vector near = game.owner.unitManager.findNear(target, reach, reach, chainLimit);
			int k = near.size();
			// Victims and bolts are appended together, so index k pairs each victim with its bolt
			// in draw.
			while (--k >= 0) {
				Actor2 victim = (Actor2) near.elementAt(k);
				spawned.addElement(victim);
				victim.damage(chainDamage, false);
				int victimX = victim.x + victim.offsetX;
				int victimY = victim.y + victim.offsetY;
				LightningEffect bolt = new LightningEffect();
				bolt.reset();
				bolt.createBolt(targetX, targetY, victimX, victimY, 3);
				effects.addElement(bolt);
			}
		}
		// update counts this down: the 23rd update after spawn brings it to 0 and sets state 2.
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
				Actor2 victim = (Actor2) spawned.elementAt(k);
				int victimX = victim.x + victim.offsetX;
				int victimY = victim.y + victim.offsetY;
				LightningEffect bolt = (LightningEffect) effects.elementAt(k);
				bolt.draw(g);
				effect.draw(g, victimX, victimY);
			}
		}
	}

}
