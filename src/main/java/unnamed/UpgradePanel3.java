/*
 * Copies the current hero's three attribute levels out of GameState in load, then draws them as
 * three button rows, each showing its level and, below the cap, the price of the next one. Keys
 * move the selection between rows 0 and 2 and latch the selected row's button, while touches go to
 * every row button and to the description box. The static accessors let the buy callbacks read the
 * selection, the levels and the price table, and raise a level. load must run before reset, paint
 * or any input, because those use the buttons and description it creates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Attribute tab of the upgrade screen: strength, speed and critical of the current hero, levels
 * 0-5. The first press on a row selects it; a press on the selected row buys its next level
 * (PurchaseAction, BuyFirstItemCommand, BuySecondItemCommand).
 */
final class UpgradePanel3 {
    /**
     * Indexed by row: 0 strength, 1 speed, 2 critical, the same order as the buttons and as the
     * level that paint picks for each row.
     */
    private static final String[] NAMES = new String[]{"Strength", "Speed", "Critical"};
    private final UpgradeScreen owner;
    private ClickButton[] buttons;
    /**
     * Row chosen by the keys, starting at 0; onKey keeps it from 0 to 2, and setSelected stores
     * whatever it is given.
     */
    private int selected;
    /**
     * Working copies of the levels; the increment accessors change only these fields, not
     * GameState.
     */
    private int strengthLevel;
    private int speedLevel;
    private int criticalLevel;
    // Price of the next level, indexed by the current level 0..4; shared by the three rows.
    private final int[] costs = new int[]{1500, 3000, 5000, 10000, 15000};
    private TextScroller description;

    UpgradePanel3(UpgradeScreen owner) {
        this.owner = owner;
    }

    /**
     * Any heroType other than 1 reads the thanhgiong fields.
     */
    final void load() {
        // The same per-hero fields the buy callbacks write.
        if (GameState.heroType == 1) {
            this.strengthLevel = GameState.sontinhStrength;
            this.speedLevel = GameState.sontinhSpeed;
            this.criticalLevel = GameState.sontinhCritical;
        } else {
            this.strengthLevel = GameState.thanhgiongStrength;
            this.speedLevel = GameState.thanhgiongSpeed;
            this.criticalLevel = GameState.thanhgiongCritical;
        }
        // Three 30-pixel rows between the tabs and the description box.
        int x = Core.SlideManager.screenWidth / 2;
        // Top row's centre; on a 240-pixel screen it is 72, so the rows sit at 72, 102 and 132.
        int y = Core.SlideManager.screenHeight / 2 - 48;
        // Each row callback gets this panel, so it can read the selection and levels through the
        // static accessors.
        this.buttons = new ClickButton[]{
                new ClickButton(null, null, x, y, new PurchaseAction(this)),
                new ClickButton(null, null, x, y + 30, new BuyFirstItemCommand(this)),
                new ClickButton(null, null, x, y + 60, new BuySecondItemCommand(this))};
        for (int i = 0; i < 3; i++) {
            // A 200 by 28 area per row, 2 pixels less than the 30-pixel step between rows.
            this.buttons[i].setBounds(x, y + i * 30, 200, 28);
        }
        this.description = new TextScroller();
        this.description.setPadding(5, 5, 2, 2);
        // Uses the owner's shared scroll box position and size, the same geometry the other tabs
        // pass.
        this.description.setText("Upgrade the hero's strength, speed and critical hits, 5 levels each", 0,
                UpgradeScreen.getScrollX(this.owner), UpgradeScreen.getScrollY(this.owner),
                UpgradeScreen.getScrollWidth(this.owner), UpgradeScreen.getScrollHeight(this.owner), true, 0);
    }

    /** Per-frame tick of the row buttons. */
    final void reset() {
        for (int i = 0; i < 3; i++) {
            this.buttons[i].tick();
        }
    }

    /** Tab switch: the description starts again from the top. */
    final void update() {
        this.description.reset();
    }

    final void paint(Graphics g) {
        // Columns hang off the screen centre: name at x - 100, focus and level at x - 20, price at
        // x + 10, xp icon at x + 75.
        int x = Core.SlideManager.screenWidth / 2;
        for (int i = 0; i < 3; i++) {
            int y = this.buttons[i].y;
            int level = i == 0 ? this.strengthLevel : (i == 1 ? this.speedLevel : this.criticalLevel);
            if (i == this.selected) {
                g.drawImage(UpgradeScreen.getFocusIcon(this.owner), x - 20, y, Graphics.HCENTER | Graphics.VCENTER);
                UpgradeScreen.getFocusFrame(this.owner).drawFrame(g, x - 20, y);
            }
            TextRenderer.drawText(g, NAMES[i], x - 100, y - 6, 0, 0x350000);
            UpgradeScreen.getFontSecondary(this.owner).drawNumber(g, level, x - 20, y, 3, false);
            // Level 5 shows no price; costs has five entries, so costs[5] would not exist. At
            // level 2, for example, 5000 is shown.
            if (level < 5) {
                UpgradeScreen.getFontMain(this.owner).drawNumber(g, this.costs[level], x + 10, y, 6, false);
                g.drawImage(UpgradeScreen.getXpBarWhite(this.owner), x + 75, y + 3, Graphics.VCENTER | Graphics.LEFT);
            }
        }
        this.description.paint(g);
    }

    /**
     * Game key codes as mapped by KeyMapper: 12 up, 13 down, 18 fire, 19 the right soft key.
     */
    final void onKey(int key) {
        switch (key) {
            case 12:
                if (this.selected > 0) {
                    this.selected--;
                }
                break;
            case 13:
                if (this.selected < 2) {
                    this.selected++;
                }
                break;
            case 18:
                // Fire does not buy directly; it latches the selected row's button.
                this.buttons[this.selected].latch();
                break;
            case 19:
                this.description.toggleScroll();
                break;
        }
    }

    // UpgradeScreen calls onPress on a press, onDrag on a release and onRelease on a drag.

    final void onPress(int x, int y) {
        // Every button gets the point, then the description box checks it too.
        for (int i = 0; i < 3; i++) {
            this.buttons[i].tapAt(x, y);
        }
        this.description.handleTouch(x, y);
    }

    final void onDrag(int x, int y) {
        for (int i = 0; i < 3; i++) {
            this.buttons[i].holdAt(x, y);
        }
    }

    final void onRelease(int x, int y) {
        for (int i = 0; i < 3; i++) {
            this.buttons[i].hoverAt(x, y);
        }
    }

    static int getSelected(UpgradePanel3 panel) {
        return panel.selected;
    }

    /**
     * Returns the new value; no range check is made here.
     */
    static int setSelected(UpgradePanel3 panel, int selected) {
        return panel.selected = selected;
    }

    static ClickButton[] getButtons(UpgradePanel3 panel) {
        return panel.buttons;
    }

    static UpgradeScreen getOwner(UpgradePanel3 panel) {
        return panel.owner;
    }

    static int getStrengthLevel(UpgradePanel3 panel) {
        return panel.strengthLevel;
    }

    static int getSpeedLevel(UpgradePanel3 panel) {
        return panel.speedLevel;
    }

    static int getCriticalLevel(UpgradePanel3 panel) {
        return panel.criticalLevel;
    }

    /**
     * All three value getters return the same costs array, so a callback indexes it with its own
     * row's level.
     */
    static int[] getStrengthValues(UpgradePanel3 panel) {
        return panel.costs;
    }

    static int[] getSpeedValues(UpgradePanel3 panel) {
        return panel.costs;
    }

    static int[] getCriticalValues(UpgradePanel3 panel) {
        return panel.costs;
    }

    /**
     * Post-increment: returns the level before the change, e.g. 2 while the field becomes 3;
     * callers must stop at 5, since paint has no price for higher levels.
     */
    static int incrementStrength(UpgradePanel3 panel) {
        return panel.strengthLevel++;
    }

    static int incrementSpeed(UpgradePanel3 panel) {
        return panel.speedLevel++;
    }

    static int incrementCritical(UpgradePanel3 panel) {
        return panel.criticalLevel++;
    }
}
