package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tap/hover button centred on its position that fires a {@link Core.Callback}.
 *
 * <ul>
 *   <li>hit-test and press ({@link #tapAt(int, int)});</li>
 *   <li>count down the press pulse and fire the callback when it ends ({@link #tick()});</li>
 *   <li>draw the pressed image while the pulse runs.</li>
 * </ul>
 *
 * <p>In mode {@code 50} a tap fires directly, and hover/hold input is ignored.
 */
public final class ClickButton {

    /**
     * Length of the press pulse in ticks; a latched callback fires on the second tick.
     */
    private static final int PRESS_FRAMES = 2;

    private Image normalImage;
    private Image pressedImage;
    public int x;
    public int y;
    public int width;
    private int height;
    public Core.Callback onClick;
    private boolean latched;
    private int pressTimer;
    private boolean held;

    /**
     * Build a button from its images and centre position. Width/height are taken
     * from the normal image, or default to 60x30 without one.
     */
    public ClickButton(Image normalImage, Image pressedImage, int x, int y, Core.Callback onClick) {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.x = x;
        this.y = y;
        // 60x30 hit area when there is no normal image.
        this.width = normalImage != null ? normalImage.getWidth() : 60;
        this.height = normalImage != null ? normalImage.getHeight() : 30;
        this.onClick = onClick;
        this.latched = false;
        this.pressTimer = 0;
        this.held = false;
    }

    /** Count down the press pulse and fire the callback once it elapses. */
    public final void tick() {
        // Counts down from PRESS_FRAMES, runs the callback once at 0, then unlatches.
        if (this.latched) {
            if (--this.pressTimer <= 0) {
                if (this.onClick != null) {
                    this.onClick.run();
                }
                this.latched = false;
            }
        } else if (!this.held && this.pressTimer > 0) {
            this.pressTimer--;
        }
    }

    /** Draw the centered image (pressed sprite while the press pulse runs). */
    public final void draw(Graphics g) {
        if (this.pressTimer > 0) {
            Image img = this.pressedImage != null ? this.pressedImage : this.normalImage;
            if (img != null) {
                g.drawImage(img, this.x, this.y, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (this.normalImage != null) {
            g.drawImage(this.normalImage, this.x, this.y, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * Draw the centered image at another centre than the hit area. Same
     * press-pulse switch.
     */
    public final void drawAt(Graphics g, int drawX, int drawY) {
        // The hit area stays at x/y; only the drawing moves.
        if (this.pressTimer > 0) {
            Image img = this.pressedImage != null ? this.pressedImage : this.normalImage;
            if (img != null) {
                g.drawImage(img, drawX, drawY, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (this.normalImage != null) {
            g.drawImage(this.normalImage, drawX, drawY, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /** Tap press: hit-test and hold the button; in mode 50 it fires directly. */
    public final boolean tapAt(int px, int py) {
        if (this.contains(px, py)) {
            this.pressTimer = PRESS_FRAMES;
            this.held = true;
            // In mode 50 the tap latches at once, so the callback runs two ticks later without a
            // release.
            if (Core.SlideManager.deviceModel == 50) {
                this.latched = true;
                this.held = false;
            }
            return true;
        }
        return false;
    }

    /** Hover/drag tracker: holds the button while inside, releases it outside. */
    public final boolean hoverAt(int px, int py) {
        if (Core.SlideManager.deviceModel == 50) {
            return false;
        }
        if (this.contains(px, py)) {
            this.pressTimer = PRESS_FRAMES;
            this.held = true;
            return true;
        }
        // Leaving the area only drops the hold; the pulse still counts down.
        this.held = false;
        return false;
    }

    /** Release: if inside, fire the callback when the press pulse ends. */
    public final boolean holdAt(int px, int py) {
        if (Core.SlideManager.deviceModel == 50) {
            return false;
        }
        if (this.contains(px, py)) {
            this.pressTimer = PRESS_FRAMES;
            // The callback is queued only for a release inside the area.
            this.latched = true;
            this.held = false;
            return true;
        }
        return false;
    }

    private boolean contains(int px, int py) {
        // Bounds are inclusive and use half-size rounded down, so width 60 or 61 both hit x - 30
        // to x + 30.
        return this.x - this.width / 2 <= px && px <= this.x + this.width / 2
                && this.y - this.height / 2 <= py && py <= this.y + this.height / 2;
    }

    /** Trigger the button as if it had been released on. */
    public final void latch() {
        // Repeated latches while one is pending are ignored, so the callback runs once per pulse.
        if (this.latched) {
            return;
        }
        this.latched = true;
        this.pressTimer = PRESS_FRAMES;
    }

    /** Reset the button state. */
    public final void reset() {
        // Cancels a pending callback and the pressed image; held is left as is.
        this.latched = false;
        this.pressTimer = 0;
    }

    /** Replace the button's position and size at once. */
    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** True while the press pulse is running (pressed sprite should be drawn). */
    public final boolean isPressed() {
        return this.pressTimer > 0;
    }
}
