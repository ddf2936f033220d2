/*
 * Static text helpers that draw, wrap and measure through the fonts held by SlideManager.instance.
 * drawText uses the medium font, drawTextCentered uses the large one, and wrapText picks one by
 * its flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer 
{
    public static int fontHeight = 12;
    public static int fontSpacing = 12;
    
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color) 
    {
        Core.SlideManager.instance.mediumFont.drawText(g, text, x, y, anchor, color);
    }
    
    /**
     * Centring is not computed here; placement depends only on the anchor the caller passes to the
     * large font.
     */
    public static void drawTextCentered(Graphics g, String text, int x, int y, int anchor, int color) 
    {
        Core.SlideManager.instance.largeFont.drawText(g, text, x, y, anchor, color);
    }
    
    public static String[] wrapText(String text, int width, boolean large) 
    {
        if(large)
            return Core.SlideManager.instance.largeFont.wrapText(text, width);
        return Core.SlideManager.instance.mediumFont.wrapText(text, width);
    }

    // Always measures with the medium font; the flag is ignored
    public static int measureText(String text, boolean large) 
    {
        return Core.SlideManager.instance.mediumFont.measureText(text);
    }
}
