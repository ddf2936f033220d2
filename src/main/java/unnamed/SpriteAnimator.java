package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimator {

	public Image[][][] frameSets;
	private Turret owner;
	private Image[] frames;
	private int tick;
	private int ticksPerFrame;
	private int frameIndex;

	public SpriteAnimator(Turret t) {
		owner = t;
	}

	/**
	 * Loops forever; with ticksPerFrame 3 each frame lasts three calls.
	 */
	public void advance() {
		tick++;
		if (tick >= ticksPerFrame) {
			tick = 0;
			frameIndex++;
			if (frameIndex >= frames.length)
				frameIndex = 0;
		}
	}

	public void draw(Graphics g) {
		g.drawImage(frames[frameIndex], owner.x, owner.y, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Must run before advance() or draw(), since frames stays null until then. frameSets needs an
	 * entry for every GameState.sontinhLevel.
	 */
	public void pickFrameSet() {
		frameIndex = 0;
		tick = 0;
		ticksPerFrame = 3;
		int level = GameState.sontinhLevel;
		// The random pick is skipped when a level has a single variant.
		int variant = frameSets[level].length == 1 ? 0 : RandomUtil.random.nextInt(frameSets[level].length);
		frames = frameSets[level][variant];
	}

}
