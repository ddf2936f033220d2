/*
 * Loops a six-image animation. reset loads /upgrade/fc1.png to fc6.png only the first time, then
 * rewinds. Each drawFrame call draws the current image centred on the point and moves to the next
 * image on every second call, wrapping back to the first.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AnimatedIcon
{
	private Image[] frames;
	private int frameIndex;
	private int frameTick;
	private int frameDelay;

	AnimatedIcon(UpgradeScreen upgradeScreen)
	{

	}

	final void reset()
	{
		if(frames == null)
		{ 
			frames = new Image[6];
			try
			{
				for(int i = 0; i < frames.length; i++)
					frames[i] = Image.createImage("/upgrade/fc" +
							(i + 1) + ".png");
			}
			catch(IOException e)
			{
				// If a load fails, the slots from the failed index onward stay null.
				e.printStackTrace();
			}
		}
		frameIndex = 0;
		frameTick = 0;
		frameDelay = 1;
	}

	final void drawFrame(Graphics g, int x, int y)
	{
		g.drawImage(frames[frameIndex], x, y, Graphics.HCENTER | Graphics.VCENTER);
		if(++frameTick > frameDelay)
		{
			frameTick = 0;
			if(++frameIndex >= frames.length)
				frameIndex = 0;
		}
	}
}
