/*
 * Keeps a rolling on-screen debug log. log appends a marker line naming the current slide, then
 * the given object, and trims the oldest lines so the list fits the screen height. drawLog paints
 * the kept lines from the bottom up in the large font. Both read SlideManager.instance and
 * screenHeight, so the manager must be constructed and initScreen called first.
 */
package Core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class DebugLog
{
    private static boolean hasEntries;
    /**
     * Holds Strings and the raw logged objects; drawLog turns each one into text with toString
     * when it paints.
     */
    private static Vector logLines;

    static {
        DebugLog.hasEntries = false;
        DebugLog.logLines = new Vector();
    }

    public static void log(final Object o) {
        final PakFont font = SlideManager.instance.largeFont;
        final int lineHeight = font.lineHeight;
        // keep only as many lines as fit on the screen
        final int maxLines = SlideManager.screenHeight / lineHeight;
        DebugLog.logLines.addElement(new StringBuffer().append("***curSlide=").append(SlideManager.instance.currentSlide).toString());
        DebugLog.logLines.addElement(o);
        // Each call adds two lines, so a screen of 320 pixels with 16-pixel lines keeps 20 lines,
        // which is the last 10 calls.
        while (DebugLog.logLines.size() > maxLines) {
            DebugLog.logLines.removeElementAt(0);
        }
        DebugLog.hasEntries = true;
    }

    public static void drawLog(final Graphics graphics) {
        if (DebugLog.hasEntries) {
            final PakFont font = SlideManager.instance.largeFont;
            final int lineHeight = font.lineHeight;
            // Starts one line above the bottom edge and walks upward, so the newest entry sits
            // lowest and older ones scroll off the top.
            int y = SlideManager.screenHeight - lineHeight;
            int i = DebugLog.logLines.size();
            // newest line at the bottom
            while (--i >= 0) {
                font.drawText(graphics, DebugLog.logLines.elementAt(i).toString(), 0, y, 0, 0);
                y -= lineHeight;
            }
        }
    }
}
