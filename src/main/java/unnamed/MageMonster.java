package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MageMonster extends Actor2
{
	private Monster animator;
	
	public MageMonster(Battlefield owner)
    {
	    super(owner);
    }
	
	/**
	 * Same reset pattern as the archer, with a taller hitbox and a different animator, rebuilt on
	 * each reset.
	 */
	public final void resetState()
	{
		super.resetState();
		this.dead = false;
		this.startAnimation(2, 1.0D);
		this.hp = 40;
		this.xp = 60;
		this.score = 50;
		// Target x is the temple's x + 21..25; the last argument ranges from 17.0 to 18.5.
		this.moveTo(GameTables.screenWidthCapped, GameTables.hudY + 7, this.owner.hud.offset + 1 + RandomUtil.random.nextInt(5) + 20, GameTables.hudY + 7, RandomUtil.randomDouble(17.0D, 18.5D));
		this.width = 16;
		this.height = 40;
		this.offsetX = 4;
		this.offsetY = -20;
		this.spare = 0;
		this.spare2 = -20;
		this.spare3 = 0;
		this.spare4 = -48;
		this.spare5 = -30;
		this.spare6 = -7;
		this.animator = new Monster(this);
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
		this.animator.render(g);
		super.render(g);
	}
	
}
