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
		// Anchor 0 is treated as TOP | LEFT, so the image covers from the screen corner.
		g.drawImage(image, 0, 0, 0);
	}
}
