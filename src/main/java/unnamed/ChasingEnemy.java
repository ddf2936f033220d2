/*
 * A ground enemy with 1500 hp, 1000 xp and 5000 score, sent by resetState from the right edge
 * toward the temple. Its MonsterAnimation is updated after the base update and drawn under the
 * base render, so resetState must run before update or render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ChasingEnemy extends Actor2 {

	private MonsterAnimation helper;

	public ChasingEnemy(Battlefield g) {
		super(g);
	}

	@Override
	public void resetState() {
		super.resetState();
		dead = false;
		startAnimation(50, 1);
		hp = 1500;
		xp = 1000;
		score = 5000;
		// Walks in along hudY + 7 from the right edge and stops 140 to 159 px right of
		// the temple's x (120 + 20 + 0..19).
		moveTo(GameTables.screenWidthCapped, GameTables.hudY + 7,
				120 + this.owner.hud.offset + RandomUtil.random.nextInt(20) + 20,
				GameTables.hudY + 7, RandomUtil.randomDouble(12, 13));
		width = 40;
		height = 40;
		offsetX = 9;
		offsetY = -25;
		spare = 0;
		spare2 = -27;
		spare3 = 0;
		spare4 = -51;
		spare5 = -10;
		spare6 = 5;
		// Rebuilt on every reset, so a reused enemy starts its animation over.
		helper = new MonsterAnimation(this);
		helper.loadFrames();
	}

	protected void notifyOwner() {
		helper.startAttack();
	}

	public void update() {
		super.update();
		helper.update();
	}

	public void render(Graphics g) {
		helper.draw(g);
		super.render(g);
	}

}
