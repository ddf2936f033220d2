/*
 * A ground enemy with 250 hp, 200 xp and 500 score, sent by resetState from the right edge toward
 * the temple. Its SwayAnimator updates after the base update, paints under the base render and
 * starts attacking on notifyOwner, so resetState must run first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShooterEnemy extends Actor2 {

	private SwayAnimator helper;

	public ShooterEnemy(Battlefield battlefield) {
		super(battlefield);
	}

	@Override
	public void resetState() {
		super.resetState();
		dead = false;
		startAnimation(10, 1);
		hp = 250;
		xp = 200;
		score = 500;
		// Walks on hudY itself, not hudY + 7, and stops 120 to 139 px right of
		// the temple's x (100 + 20 + 0..19).
		moveTo(GameTables.screenWidthCapped, GameTables.hudY,
				100 + this.owner.hud.offset + RandomUtil.random.nextInt(20) + 20, GameTables.hudY,
				RandomUtil.randomDouble(13, 15.5));
		width = 40;
		height = 40;
		offsetX = 10;
		offsetY = -20;
		spare = -10;
		spare2 = -20;
		spare3 = 8;
		spare4 = -52;
		spare5 = -40;
		spare6 = -50;
		// Rebuilt on every reset, so a reused enemy starts its animation over.
		helper = new SwayAnimator(this);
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
