package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageOverlay
{
	public Image image;

	/**
	 * The battlefield is not used. image must be assigned before draw.
	 */
	public ImageOverlay(Battlefield battlefield)
	{

	}

	public final void draw(Graphics g)
	{
		// The image covers the screen from its top left corner.
		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
