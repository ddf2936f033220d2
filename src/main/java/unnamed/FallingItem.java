/*
 * An Actor2 that travels along hudY from near a wave origin to near the HUD offset. It carries a
 * CharacterSprite trail, which is updated after the base class and drawn beneath it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FallingItem extends Actor2 {

	private CharacterSprite trail;

	public FallingItem(Battlefield owner) {
		super(owner);
	}

	public final void resetState() {
		super.resetState();

		this.dead = false;

		this.startAnimation(50, 1.0D);

		this.hp = 1;
		this.xp = 0;
		this.score = 500;

		this.width = 16;
		this.height = 40;

		this.offsetX = 4;
		this.offsetY = -20;

		this.spare = 0;
		this.spare2 = -20;
		this.spare3 = 0;
		this.spare4 = -48;

		// Every reset builds a new trail. update, render and notifyOwner use it without a null
		// check, so resetState must run before any of them.
		this.trail = new CharacterSprite(this);
		this.trail.init();
	}

	public final void respawn(WaveManager p) {
		// x values are originX plus 0 to 99 and hud.offset plus 21 to 25, both at hudY.
		this.moveTo(
				p.originX + RandomUtil.random.nextInt(100),
				GameTables.hudY,
				this.owner.hud.offset + 1 + RandomUtil.random.nextInt(5) + 20,
				GameTables.hudY,
				RandomUtil.randomDouble(17.0D, 18.5D));
	}

	protected final void notifyOwner() {
		this.trail.attack();
	}

	public final void update() {
		super.update();

		this.trail.update();
	}

	public final void render(Graphics g) {
		this.trail.render(g);
		super.render(g);
	}
}
