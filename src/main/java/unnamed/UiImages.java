/*
 * Static user-interface helpers. One splits a string on a delimiter; the others build images in
 * memory: screen-sized backgrounds and pairs of menu icons. Each icon builder copies the part of a
 * background that lies under the icon onto a new mutable image, draws resource images on top, and
 * returns the active and inactive versions. Each image builder catches load failures, prints the
 * stack trace and returns null.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiImages {
    public static BitmapDigitFont redDigits;
    public static BitmapDigitFont redDigits2;
    public static BitmapDigitFont redDigits3;
    public static BitmapDigitFont blackDigits;
    public static BitmapDigitFont whiteDigits;
    public static BitmapDigitFont comboDigits;

    /**
     * Splits on each occurrence of the delimiter, from left to right, and always returns at least
     * one element. "a,,b" split on "," gives "a", "", "b". Text with no delimiter gives a
     * one-element array, and a trailing delimiter gives a final empty string.
     */
    public static String[] splitString(String text, String delimiter) {
        Vector tokens = new Vector();
        int index = text.indexOf(delimiter);

        while (index >= 0) {
            tokens.addElement(text.substring(0, index));
            // Each token found is cut off the front of the text, so the next search starts just
            // after the delimiter.
            text = text.substring(index + delimiter.length());
            index = text.indexOf(delimiter);
        }

        tokens.addElement(text);

        String[] result = new String[tokens.size()];
        // tokens always holds at least the last piece by this point, so this test always passes.
        if (tokens.size() > 0) {
            for (int i = 0; i < tokens.size(); i++) {
                result[i] = (String)tokens.elementAt(i);
            }
        }

        return result;
    }

    /**
     * Builds 63×60 icons centred on (bgX, bgY) of the background and returns them as active then
     * inactive, or null if any image fails to load. iconName is a resource path without its
     * extension. The active icon adds iconName.png and the shadow; the inactive one adds
     * iconName_off.png and no shadow.
     */
    public static Image[] buildPlayIcon(Image background, String iconName, int bgX, int bgY) {
        try {
            Image activeIcon = Image.createImage(63, 60);
            Graphics activeGraphics = activeIcon.getGraphics();

            Image frame = Image.createImage("/menu/khung_icon_play.png");
            Image foreground = Image.createImage(iconName + ".png");
            Image shadow = Image.createImage("/menu/bong_icon_to.png");

            // 31 and 30 are half of 63 and 60, rounded down. Example: bgX 100 and bgY 80 give
            // drawX 69 and drawY 50, so the background is drawn at (-69, -50) and its pixel (69,
            // 50) lands at the icon's top-left.
            int drawX = bgX - 31;
            int drawY = bgY - 30;
            activeGraphics.drawImage(background, -drawX, -drawY, Graphics.TOP | Graphics.LEFT);
            activeGraphics.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
            activeGraphics.drawImage(foreground, 0, 0, Graphics.TOP | Graphics.LEFT);
            activeGraphics.drawImage(shadow, 0, 0, Graphics.TOP | Graphics.LEFT);

            Image inactiveIcon = Image.createImage(63, 60);
            Graphics inactiveGraphics = inactiveIcon.getGraphics();

            inactiveGraphics.drawImage(background, -drawX, -drawY, Graphics.TOP | Graphics.LEFT);
            inactiveGraphics.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
            inactiveGraphics.drawImage(Image.createImage(iconName + "_off.png"), 0, 0, Graphics.TOP | Graphics.LEFT);

            return new Image[]{activeIcon, inactiveIcon};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like buildPlayIcon, but the icon size comes from the small frame image. The inactive
     * icon holds only the background and the frame, with no foreground image.
     */
    public static Image[] buildSmallIcon(Image background, String iconName, int bgX, int bgY) {
        try {
            Image frame = Image.createImage("/menu/khung_icon_nho.png");
            Image foreground = Image.createImage(iconName + ".png");
            Image shadow = Image.createImage("/menu/bong_khung_icon_nho.png");

            int width = frame.getWidth();
            int height = frame.getHeight();

            Image activeIcon = Image.createImage(width, height);
            Graphics activeGraphics = activeIcon.getGraphics();

            // Integer halving centres the icon: a frame 45 pixels wide centred at bgX 100 gives
            // drawX 100 - 22 = 78.
            int drawX = bgX - width / 2;
            int drawY = bgY - height / 2;
            activeGraphics.drawImage(background, -drawX, -drawY, Graphics.TOP | Graphics.LEFT);
            activeGraphics.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
            activeGraphics.drawImage(foreground, 0, 0, Graphics.TOP | Graphics.LEFT);
            activeGraphics.drawImage(shadow, 0, 0, Graphics.TOP | Graphics.LEFT);

            Image inactiveIcon = Image.createImage(width, height);
            Graphics inactiveGraphics = inactiveIcon.getGraphics();

            inactiveGraphics.drawImage(background, -drawX, -drawY, Graphics.TOP | Graphics.LEFT);
            inactiveGraphics.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);

            return new Image[]{activeIcon, inactiveIcon};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills a screen-sized image with black and draws /bg_menu.png at its bottom centre. Only
     * IOException is caught and turned into null.
     */
    public static Image createMenuBackground() {
        try {
            Image bg = Image.createImage(Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
            Graphics g = bg.getGraphics();

            Image menuPattern = Image.createImage("/bg_menu.png");

            g.setColor(0x000000);
            g.fillRect(0, 0, bg.getWidth(), bg.getHeight());

            int x = bg.getWidth() / 2;
            int y = bg.getHeight();
            g.drawImage(menuPattern, x, y, Graphics.BOTTOM | Graphics.HCENTER);

            return bg;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills a screen-sized image with a solid colour and draws the upgrade pattern on it.
     * decorationId 1 or 2 adds a matching overlay at the same anchor, and any other value adds
     * none.
     */
    public static Image createUpgradeBackground(int decorationId) {
        try {
            Image pattern = Image.createImage("/upgrade/bg.png");

            int screenWidth = Core.SlideManager.screenWidth;
            int screenHeight = Core.SlideManager.screenHeight;

            Image bg = Image.createImage(screenWidth, screenHeight);
            Graphics g = bg.getGraphics();

            g.setColor(0x3E2010);
            g.fillRect(0, 0, bg.getWidth(), bg.getHeight());

            // When the pattern is at least as wide or as tall as the screen, it stays anchored at
            // that screen edge, so whatever sticks out on the left or top is cut off.
            int centerX = screenWidth;
            int centerY = screenHeight;

            // The pattern is anchored at its bottom-right corner, so centering shifts that corner.
            if (pattern.getWidth() < screenWidth) {
                // Example: a screen 240 wide and a pattern 200 wide give centerX 20 + 200 = 220,
                // so the pattern spans x 20 to 220.
                centerX = (screenWidth - pattern.getWidth()) / 2 + pattern.getWidth();
            }
            if (pattern.getHeight() < screenHeight) {
                centerY = (screenHeight - pattern.getHeight()) / 2 + pattern.getHeight();
            }
            g.drawImage(pattern, centerX, centerY, Graphics.RIGHT | Graphics.BOTTOM);

            if (decorationId == 1) {
                Image decoration = Image.createImage("/upgrade/bg_son_tinh.png");
                g.drawImage(decoration, centerX, centerY, Graphics.RIGHT | Graphics.BOTTOM);
            } else if (decorationId == 2) {
                Image decoration = Image.createImage("/upgrade/bg_thanh_giong.png");
                g.drawImage(decoration, centerX, centerY, Graphics.RIGHT | Graphics.BOTTOM);
            }

            return bg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
