/*
 * A ground enemy with 1000 hp, 400 xp and 1500 score that resetState sends from the right edge
 * toward the temple. Its HeroAnimation updates after the base update, draws under the base render
 * and starts attacking on notifyOwner, so resetState must run first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TurretEnemy extends Actor2 {

	private HeroAnimation helper;

	public TurretEnemy(Battlefield g) {
		super(g);
	}

	@Override
	public void resetState() {
		super.resetState();
		dead = false;
		startAnimation(100, 1);
		hp = 1000;
		xp = 400;
		score = 1500;
		// Stops 20 to 22 px right of the temple's x (20 + 0..2) on hudY + 7, closer
		// than the other ground walkers.
		moveTo(GameTables.screenWidthCapped, GameTables.hudY + 7,
				this.owner.hud.offset + RandomUtil.random.nextInt(3) + 20,
				GameTables.hudY + 7, RandomUtil.randomDouble(13, 14));
		width = 40;
		height = 40;
		offsetX = 30;
		offsetY = -20;
		spare = 20;
		spare2 = -20;
		spare3 = 9;
		spare4 = -54;
		spare5 = -21;
		spare6 = -25;
		// Rebuilt on every reset, so a reused enemy starts its animation over.
		helper = new HeroAnimation(this);
		helper.load();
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
