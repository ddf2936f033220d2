package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ArcherMonster extends Actor2
{
	private PetAnimator animator;
	
	public ArcherMonster(Battlefield o)
    {
	    super(o);
    }
	
	/**
	 * Reassigns every stat and builds a fresh animator, so a reused instance starts over.
	 */
	public final void resetState()
	{
		super.resetState();
		this.dead = false;
		this.startAnimation(2, 0.5D);
		this.hp = 40;
		this.xp = 50;
		this.score = 100;
		// Moves from the capped screen width toward x = the temple's x + 21..25, since nextInt(5)
		// yields 0..4.
		this.moveTo(GameTables.screenWidthCapped, GameTables.hudY + 7, this.owner.hud.offset + 1 + RandomUtil.random.nextInt(5) + 20, GameTables.hudY + 7, RandomUtil.randomDouble(8.5D, 10.5D));
		this.width = 20;
		this.height = 20;
		this.offsetX = 0;
		this.offsetY = -10;
		this.spare = 0;
		this.spare2 = -10;
		this.spare3 = -17;
		this.spare4 = -25;
		this.spare5 = -28;
		this.spare6 = -12;
		this.animator = new PetAnimator(this);
		this.animator.init();
	}
	
	protected final void notifyOwner()
	{
		this.animator.startAttack();
	}
	
	public final void update()
	{
		super.update();
		this.animator.update();
	}
	
	public final void render(Graphics g)
	{
		// The body is drawn first so the attachments and effects paint over it.
		this.animator.paint(g);
		super.render(g);
	}
	
}
