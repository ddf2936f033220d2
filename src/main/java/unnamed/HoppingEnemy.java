/*
 * A hopping enemy with 320 hp, 225 xp and 1000 score that resetState moves level along a random
 * row, 100 to 160 px above screenHeightCapped. Its ShakeAnimator, created in resetState, updates
 * after the base update, paints under the base render and starts attacking on notifyOwner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HoppingEnemy extends Actor2 {

	private ShakeAnimator helper;

	public HoppingEnemy(Battlefield owner) {
		super(owner);
	}

	@Override
	public void resetState() {
		super.resetState();
		dead = true;
		startAnimation(25, 2);
		hp = 320;
		xp = 225;
		score = 1000;
		int r = GameTables.screenHeightCapped - RandomUtil.randomInt(100, 160);
		// Starts at the right edge and stops 51 to 60 px right of the temple's x (30 +
		// 1 + 20 + 0..9).
		moveTo(GameTables.screenWidthCapped, r, 30 + this.owner.hud.offset + 1 + RandomUtil.random.nextInt(10) + 20, r,
				RandomUtil.randomDouble(9.5, 12));
		width = 40;
		height = 40;
		offsetX = 0;
		offsetY = 16;
		spare = 0;
		spare2 = 0;
		spare3 = -30;
		spare4 = 0;
		spare5 = -27;
		spare6 = 27;
		// Rebuilt on every reset, so a reused enemy starts its animation over.
		helper = new ShakeAnimator(this);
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
