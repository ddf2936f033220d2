/*
 * Plays a one-shot overlay over a stage. reset must run first, since it loads the frames from
 * GameImages.boss20Fire and the tiled backdrop. attach stores the WaveManager, copies its origin
 * and starts play. While active, draw tiles the backdrop across the whole screen, paints the stage
 * over it, then draws the current frame beside the copied origin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FadeEffect
{
	private Image[] frames;
	private boolean active;
	private int frameIndex;
	private int frameTick;
	private int frameDelay;
	private int originX;
	private int originY;
	private TiledFill backdrop;
	private WaveManager stage;
    
	public final void reset()
	{
		active = false;
		frames = GameImages.boss20Fire;
		backdrop = new TiledFill();
		backdrop.load("/opacity.png");
	}
    
	public final void draw(Graphics g)
	{ 
		if(active)
		{
			backdrop.fillArea(g, 0, 0, 
					Core.SlideManager.screenWidth, 
					Core.SlideManager.screenHeight);
			stage.paint(g);
			// The frame's right middle sits at -87, -21 from the captured origin.
			g.drawImage(frames[frameIndex],
					originX - 95 + 8, 
					originY - 15 - 6, 
					Graphics.VCENTER | Graphics.RIGHT);
			// Frames advance on every second draw. Wrapping past the last frame also deactivates
			// the effect, so each attach plays the frames exactly once.
			if(++frameTick > frameDelay)
			{
				frameTick = 0;
				if(++frameIndex >= frames.length)
				{
					frameIndex = 0;
					active = false;
				}
			}
		}
	}
    
	public final void attach(WaveManager stage)
	{
		this.stage = stage;
		// The origin is copied here, so later moves of the stage do not shift the frames.
		originX = this.stage.originX;
		originY = this.stage.originY;
		frameIndex = 0;
		frameTick = 0;
		frameDelay = 1;
		active = true;
	}
}
