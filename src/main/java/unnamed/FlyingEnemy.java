/*
 * A flying enemy with 1000 hp, 1000 xp and 4000 score that resetState moves level along a random
 * row, 100 to 160 px above screenHeightCapped, from the right edge. Its IdleWalkAnimator, created
 * in resetState, updates after the base update, paints under the base render and starts attacking
 * on notifyOwner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FlyingEnemy extends Actor2 {

	private IdleWalkAnimator helper;

	public FlyingEnemy(Battlefield g) {
		super(g);
	}

	@Override
	public void resetState() {
		super.resetState();
		dead = true;
		startAnimation(80, 1);
		hp = 1000;
		xp = 1000;
		score = 4000;
		int r = GameTables.screenHeightCapped - RandomUtil.randomInt(100, 160);
		// Flies in from the right edge and stops 110 to 119 px right of the temple's x
		// (90 + 20 + 0..9).
		moveTo(GameTables.screenWidthCapped, r, 90 + this.owner.hud.offset + RandomUtil.random.nextInt(10) + 20, r,
				RandomUtil.randomDouble(9.0, 10));
		width = 50;
		height = 26;
		offsetX = -15;
		offsetY = 19;
		spare = 0;
		spare2 = 0;
		spare3 = -26;
		spare4 = -12;
		spare5 = -41;
		spare6 = 26;
		// Rebuilt on every reset, so a reused enemy starts its animation over.
		helper = new IdleWalkAnimator(this);
		helper.init();
	}

	protected void notifyOwner() {
		helper.startAttack();
	}

	public void update() {
		super.update();
		helper.update();
	}

	public void render(Graphics g) {
		helper.paint(g);
		super.render(g);
	}

}
