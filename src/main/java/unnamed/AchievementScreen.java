/*
 * Runs a guided shooting tutorial on top of the regular battlefield: three hint steps, then an
 * overlay of three achievements, then ordinary play. onKey and update share state and tickCount:
 * in steps 0 to 2 the expected key sets tickCount to 1, and update counts it up and advances the
 * step once the actor has no targets left. After the overlay any key switches to state 4, where
 * update and key handling go to the parent class. init must run first, since it builds the labels,
 * background and images that paint uses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AchievementScreen extends Battlefield 
{
    // 0-2: hint steps, 3: achievement overlay, 4: regular play
    private int state;
    /**
     * Zero means the step is waiting for its key; any other value counts the updates since that
     * key was accepted.
     */
    private int tickCount;
    /**
     * Hint text per step, indexed by state 0 to 2; which set is loaded depends on full-screen
     * mode.
     */
    private String[] labels;
    private String hint;
    private TiledFill background;
    private Image firstBloodIcon;
    private Image flagMasterIcon;
    private Image protectorIcon;
    private Image textBloodOnIcon;
    private Image textCoOnIcon;
    private Image textProOnIcon;
    private TextScroller firstBloodButton;
    private TextScroller flagMasterButton;
    private TextScroller protectorButton;
    
    /**
     * Calls the parent init first, then builds the tutorial resources and restarts at step 0 with
     * no pending key.
     */
    public final void init(int value) 
    {
        super.init(value);
        labels = new String[3];
        background = new TiledFill();
        background.load("/opacity.png");

        if (Core.SlideManager.isFullScreen) 
        {
            this.labels[0] = TextStrings.shootLowHints[0];
            this.labels[1] = TextStrings.shootAngleHints[0];
            this.labels[2] = TextStrings.shootHighHints[0];
        } 
        else 
        {
            this.labels[0] = TextStrings.shootLowHintsVi[0];
            this.labels[1] = TextStrings.shootAngleHintsVi[0];
            this.labels[2] = TextStrings.shootHighHintsVi[0];
        }
        
        // The same second line is shown under every step's label.
        hint = TextStrings.shootFartherHints[0];
        state = 0;
        tickCount = 0;

        // A failed load is only printed and init still returns; any field not yet assigned at that
        // point stays null.
        try 
        {
            firstBloodIcon = Image.createImage("/passlv/first_blood.png");
            flagMasterIcon = Image.createImage("/passlv/flag_master.png");
            protectorIcon = Image.createImage("/passlv/protector.png");

            textBloodOnIcon = Image.createImage("/passlv/text_blood_on.png");
            textCoOnIcon = Image.createImage("/passlv/text_co_on.png");
            textProOnIcon = Image.createImage("/passlv/text_pro_on.png");

            firstBloodButton = new TextScroller();
            // The three scrollers differ only in text and in one argument, 82, 137 and 192, which
            // steps by 55.
            firstBloodButton.setText(TextStrings.firstAttackTexts[0], 0, 100, 82, 200, 50, true, 1212287);  
            flagMasterButton = new TextScroller();
            flagMasterButton.setText(TextStrings.passThroughTexts[0], 0, 100, 137, 200, 50, true, 1212287);
            protectorButton = new TextScroller();
            protectorButton.setText(TextStrings.templeAttackTexts[0], 0, 100, 192, 200, 50, true, 1212287);
                        

        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }

    }

    public final void update() 
    {
        // Only state 4 runs the parent's full update; the tutorial states update just the actor.
        if (state == 4) 
        {
            super.update();
        } 
        else if (state == 3) 
        {
            this.actor.update();
        } 
        else 
        {
            this.actor.update();

            // A non-zero tickCount means the step's key was pressed. The step advances only when
            // tickCount passes 10 and the actor's targets are empty. Since onKey sets it to 1, the
            // tenth update is the earliest advance.
            if (tickCount > 0) 
            {
                ++tickCount;
                if (tickCount > 10 && this.actor.targets.isEmpty()) 
                {
                    // Clearing tickCount lets onKey accept the next step's key.
                    tickCount = 0;
                    if (state == 0) 
                    {
                        state = 1;
                    } 
                    else if (state == 1) 
                    {
                        state = 2;
                    } 
                    else if (state == 2) 
                    {
                        // update never leaves state 3; only onKey moves on to play.
                        state = 3;
                    }
                }
            }

        }
    }
    public final void paint(Graphics g) 
    {
        // The battlefield is drawn first so the tutorial overlay lands on top of it.
        super.paint(g);

        int horizontal;
        int vertical;
        int offset;
        if (state != 4) {
            if (state == 3) {
                // In state 3 the opacity tile covers the whole screen. Each achievement then gets
                // an icon 70 pixels left of and 12 above its scroller, a caption image at the
                // scroller's own x, and the scroller's text; a scroller at x 100, for example,
                // puts its icon at x 30 and its caption at x 100.
                horizontal = Core.SlideManager.screenWidth;
                vertical = Core.SlideManager.screenHeight;
                background.fillArea(g, 0, 0, horizontal, vertical);
                offset = this.firstBloodButton.getX() - 70;
                int iconY = this.firstBloodButton.getY() - 12;
                g.drawImage(this.firstBloodIcon, offset, iconY, Graphics.TOP | Graphics.LEFT); // Draw icon
                g.drawImage(this.textBloodOnIcon, offset + 70, iconY, Graphics.TOP | Graphics.LEFT);
                firstBloodButton.paint(g);
                offset = this.flagMasterButton.getX() - 70;
                iconY = this.flagMasterButton.getY() - 12;
                g.drawImage(this.flagMasterIcon, offset, iconY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(this.textCoOnIcon, offset + 70, iconY, Graphics.TOP | Graphics.LEFT);
                flagMasterButton.paint(g);
                offset = this.protectorButton.getX() - 70;
                iconY = this.protectorButton.getY() - 12;
                g.drawImage(this.protectorIcon, offset, iconY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(this.textProOnIcon, offset + 70, iconY, Graphics.TOP | Graphics.LEFT);
                protectorButton.paint(g);

            } else {
                int textX;
                int textY;
                if (Core.SlideManager.isFullScreen) {
                    horizontal = Core.SlideManager.screenWidth;
                    // Full screen splits the height into thirds and shades one band per step: the
                    // bottom for step 0, the middle for 1 and the top for 2. With height 320 the
                    // third is 106, so step 0 fills from y 212 and centres its label at 255 and
                    // its hint at 275.
                    vertical = Core.SlideManager.screenHeight / 3;
                    if (state == 0) {
                        offset = vertical << 1;
                        textX = 0 + horizontal / 2;
                        textY = offset + vertical / 2;
                        background.fillArea(g, 0, offset, horizontal, vertical);
                        TextRenderer.drawTextCentered(g, labels[state], textX, textY - 10, 2, 165);
                        TextRenderer.drawTextCentered(g, hint, textX, textY + 10, 2, 165);
                        return;
                    }

                    if (state == 1) {
                        offset = vertical;
                        textX = 0 + horizontal / 2;
                        textY = offset + vertical / 2;
                        background.fillArea(g, 0, offset, horizontal, vertical);
                        TextRenderer.drawTextCentered(g, labels[state], textX, textY - 10, 2, 165);
                        TextRenderer.drawTextCentered(g, hint, textX, textY + 10, 2, 165);
                        return;
                    }

                    if (state == 2) {
                        // Step 2's text sits 10 pixels right of centre.
                        textX = 0 + horizontal / 2 + 10;
                        textY = 0 + vertical / 2;
                        background.fillArea(g, 0, 0, horizontal, vertical);
                        TextRenderer.drawTextCentered(g, labels[state], textX, textY - 10, 2, 165);
                        TextRenderer.drawTextCentered(g, hint, textX, textY + 10, 2, 165);
                    }
                } else {
                    // Without full screen no band is shaded, and all three steps draw at the same
                    // spot: the label at half the height minus 50 and the hint 20 lower, for
                    // example 110 and 130 on a 320-pixel screen.
                    horizontal = Core.SlideManager.screenWidth / 2;
                    vertical = Core.SlideManager.screenHeight / 2 - 50;
                    if (state == 0) {
                        TextRenderer.drawTextCentered(g, labels[state], horizontal, vertical, 2, 165);
                        TextRenderer.drawTextCentered(g, hint, horizontal, vertical + 20, 2, 165);
                        return;
                    }

                    if (state == 1) {
                        TextRenderer.drawTextCentered(g, labels[state], horizontal, vertical, 2, 165);
                        TextRenderer.drawTextCentered(g, hint, horizontal, vertical + 20, 2, 165);
                        return;
                    }

                    if (state == 2) {
                        TextRenderer.drawTextCentered(g, labels[state], horizontal, vertical, 2, 165);
                        TextRenderer.drawTextCentered(g, hint, horizontal, vertical + 20, 2, 165);
                        return;
                    }

                }
            }
        }
    }

    public final void onKey(int key) 
    {
        // State 4 passes every key to the parent.
        if (state == 4) 
        {
            super.onKey(key);
        } 
        else if (state == 3) 
        {
            // In state 3 any key ends the overlay.
            state = 4;
            // The shot counter is cleared before regular play starts.
            this.actor.charge = 0;
        } 
        else if (tickCount == 0) 
        {
            // Steps 0 to 2 accept keys only while no advance is pending; otherwise the key is
            // dropped without reaching the parent.
            if (state == 0) 
            {
                // The key goes to the parent before the check, so the battlefield reacts to it
                // whether or not it is the expected one.
                super.onKey(key);
                // Step 0 waits for key 13, step 1 for 15 or 18 and step 2 for 12; a match starts
                // the countdown in update.
                if (key == 13) {
                    tickCount = 1;
                    return;
                }
            } 
            else if (state == 1) 
            {
                super.onKey(key);
                if (key == 15 || key == 18 || key == 18) {
                    tickCount = 1;
                    return;
                }
            } 
            else if (state == 2) 
            {
                super.onKey(key);

                if (key == 12) 
                {
                    tickCount = 1;
                }

            }
        }
    }
}
