/*
 * The weakest walker, with 60 hp, 80 xp and 100 score, sent by resetState from the right edge
 * toward the temple. Its SpriteAnimator2, created in resetState, updates after the base update,
 * draws under the base render, and notifyOwner starts its windup, so resetState must run first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PatrolEnemy extends Actor2 {

	private SpriteAnimator2 helper;

	public PatrolEnemy(Battlefield owner) {
		super(owner);
	}

	@Override
	public void resetState() {
		super.resetState();
		dead = true;
		startAnimation(2, 1);
		hp = 60;
		xp = 80;
		score = 100;
		int r = GameTables.screenHeightCapped - RandomUtil.randomInt(100, 160);
		// Stops 50 to 59 px right of the temple's x (30 + 20 + 0..9) on row r, 100 to
		// 160 px above screenHeightCapped.
		moveTo(GameTables.screenWidthCapped, r, 30 + this.owner.hud.offset + RandomUtil.random.nextInt(10) + 20, r,
				RandomUtil.randomDouble(14.5, 16));
		width = 30;
		height = 30;
		offsetX = -5;
		offsetY = 0;
		spare = 0;
		spare2 = 0;
		spare3 = -22;
		spare4 = -6;
		spare5 = -23;
		spare6 = 9;
		// Rebuilt on every reset, so a reused enemy starts its animation over.
		helper = new SpriteAnimator2(this);
		helper.loadFrames();
	}

	protected void notifyOwner() {
		helper.startWindup();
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
