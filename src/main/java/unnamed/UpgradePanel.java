/*
 * Shows a five-slot upgrade track for the current hero's weapon and buys the next slot. load reads
 * GameState.heroType to choose the level field, icon and damage table, and fills a TextScroller
 * placed in the owning UpgradeScreen's scroll area. drawLevels paints owned, next and locked
 * slots, then the description. upgrade runs on key 18 or a tap on the next slot, spends points and
 * coins, and writes the level back to GameState. load must run before drawing, keys or drags,
 * since it creates the description and icons.
 */
package unnamed;

import Core.SlideManager;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class UpgradePanel {
    private Image[] icons;
    private int level;
    private int startX;
    private int startY;
    private int slotWidth;
    /**
     * costs[level] is the price of the next slot, so level 0 buys slot 2 for 1000; level stops at
     * 4, so the index stays within 0 to 3.
     */
    private int[] costs;
    private TextScroller description;
    private final UpgradeScreen owner;

    UpgradePanel(UpgradeScreen owner) {
        this.owner = owner;
        this.costs = new int[]{1000, 3000, 6000, 10000};
    }

    final void load() {
        try {
            this.description = new TextScroller();
            this.description.setPadding(5, 5, 2, 2);

            int weaponType = GameState.heroType;
            // Only the first icon is loaded; all five slots share that image.
            this.icons = new Image[5];

            // A heroType of 1 reads sontinhLevel and lists a min-max damage range per level; any
            // other value reads thanhgiongLevel and one damage value per level.
            if (weaponType == 1) {
                this.level = GameState.sontinhLevel;
                for (int i = 0; i < this.icons.length; i++) {
                    if (i == 0) {
                        this.icons[i] = Image.createImage("/upgrade/icon_stone" + (i + 1) + ".png");
                    } else {
                        this.icons[i] = this.icons[0];
                    }
                }
                StringBuffer sb = new StringBuffer();
                sb.append("Upgrade weapons damage straps\n\n");
                sb.append(". Level 1: Deals ");
                sb.append(GameTables.buttonLayouts[0][0]).append("-");
                sb.append(GameTables.buttonLayouts[0][1]).append(" damage\n");
                sb.append(". Level 2: Deals ");
                sb.append(GameTables.buttonLayouts[1][0]).append("-");
                sb.append(GameTables.buttonLayouts[1][1]).append(" damage\n");
                sb.append(". Level 3: Deals ");
                sb.append(GameTables.buttonLayouts[2][0]).append("-");
                sb.append(GameTables.buttonLayouts[2][1]).append(" damage\n");
                sb.append(". Level 4: Deals ");
                sb.append(GameTables.buttonLayouts[3][0]).append("-");
                sb.append(GameTables.buttonLayouts[3][1]).append(" damage\n");
                sb.append(". Level 5: Deals ");
                sb.append(GameTables.buttonLayouts[4][0]).append("-");
                sb.append(GameTables.buttonLayouts[4][1]).append(" damage\n");
                String descText = sb.toString();
                // Left-aligned, outlined text in colour 0, placed in the owner's scroll rectangle.
                this.description.setText(descText, 0,
                        UpgradeScreen.getScrollX(this.owner),
                        UpgradeScreen.getScrollY(this.owner),
                        UpgradeScreen.getScrollWidth(this.owner),
                        UpgradeScreen.getScrollHeight(this.owner),
                        true, 0);
            } else {
                this.level = GameState.thanhgiongLevel;
                for (int i = 0; i < this.icons.length; i++) {
                    if (i == 0) {
                        this.icons[i] = Image.createImage("/upgrade/icon_arrow" + (i + 1) + ".png");
                    } else {
                        this.icons[i] = this.icons[0];
                    }
                }
                StringBuffer sb = new StringBuffer();
                sb.append("Upgrade weapons damage straps\n\n");
                sb.append(". Level 1: Deals ");
                sb.append(GameTables.chargeLevels[0]).append(" damage\n");
                sb.append(". Level 2: Deals ");
                sb.append(GameTables.chargeLevels[1]).append(" damage\n");
                sb.append(". Level 3: Deals ");
                sb.append(GameTables.chargeLevels[2]).append(" damage\n");
                sb.append(". Level 4: Deals ");
                sb.append(GameTables.chargeLevels[3]).append(" damage\n");
                sb.append(". Level 5: Deals ");
                sb.append(GameTables.chargeLevels[4]).append(" damage\n");
                String descText = sb.toString();
                this.description.setText(descText, 0,
                        UpgradeScreen.getScrollX(this.owner),
                        UpgradeScreen.getScrollY(this.owner),
                        UpgradeScreen.getScrollWidth(this.owner),
                        UpgradeScreen.getScrollHeight(this.owner),
                        true, 0);
            }

            this.slotWidth = 40;
            // Slots are 40 px apart and the track is centred on four gaps: on a 240 px screen
            // startX is 40, and the slots sit at 40, 80, 120, 160 and 200.
            this.startX = (SlideManager.screenWidth - this.slotWidth * 4) / 2;
            this.startY = SlideManager.screenHeight / 2 - 30;
        } catch (Exception e) {
            // Any exception is printed, and the fields not yet set keep their earlier values.
            e.printStackTrace();
        }
    }

    final void resetDescription() {
        if (this.description != null) {
            this.description.reset();
        }
    }

    final void drawLevels(Graphics g) {
        int x = this.startX;
        int y = this.startY;
        for (int i = 0; i < 5; i++) {
            // With level 2, slots 1 to 3 are drawn as owned, slot 4 as next with cost 6000 and the
            // focus frame, and slot 5 as locked. At level 4 all five are owned, and the next-slot
            // branch never runs.
            if (i <= this.level) {
                g.drawImage(UpgradeScreen.getFocusIcon(this.owner), x, y, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(this.icons[i], x, y, Graphics.HCENTER | Graphics.VCENTER);
                UpgradeScreen.getFontSecondary(this.owner).drawNumber(g, i + 1, x, y, 3, false);
            } else if (i == this.level + 1) {
                g.drawImage(this.icons[i], x, y, Graphics.HCENTER | Graphics.VCENTER);
                UpgradeScreen.getFontSecondary(this.owner).drawNumber(g, i + 1, x, y, 3, false);
                // The cost is drawn 20 px left of and 30 px below the slot, and the white bar
                // image 45 px right of the slot, 3 px lower.
                UpgradeScreen.getFontMain(this.owner).drawNumber(g, this.costs[this.level], x - 20, y + 30, 6, false);
                g.drawImage(UpgradeScreen.getXpBarWhite(this.owner), x + 65 - 20, y + 30 + 3, Graphics.VCENTER | Graphics.LEFT);
                UpgradeScreen.getFocusFrame(this.owner).drawFrame(g, x, y);
            } else {
                g.drawImage(UpgradeScreen.getLockIcon(this.owner), x, y, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (i < 4) {
                // The arrow sits halfway to the next slot, and none follows the last one.
                g.drawImage(UpgradeScreen.getArrowIcon(this.owner), x + 20, y, Graphics.HCENTER | Graphics.VCENTER);
            }
            x += this.slotWidth;
        }
        this.description.paint(g);
    }

    // Pays from points first, then covers any shortfall from coins
    private void upgrade() {
        if (this.level < 4) {
            int cost = this.costs[this.level];
            // Example: with 400 points, 900 coins and a cost of 1000, points drop to -600, the
            // shortfall takes coins to 300, and points reset to 0. At level 4 or above nothing
            // happens.
            if (GameState.xp + GameData.coins >= cost) {
                GameState.xp -= cost;
                if (GameState.xp < 0) {
                    GameData.coins += GameState.xp;
                    GameState.xp = 0;
                }
                this.level++;
                // Writes the new level back to the GameState field for the weapon that load read.
                if (GameState.heroType == 1) {
                    GameState.sontinhLevel = this.level;
                } else {
                    GameState.thanhgiongLevel = this.level;
                }
            } else {
                // When funds are short, the purchase screen (13) opens over the owning screen.
                UpgradeScreen.requestChangeScreen(this.owner, (short) 13);
            }
        }
    }

    final void onKey(int keyCode) {
        switch (keyCode) {
            case 18:
                this.upgrade();
                break;
            // Key 19 pauses or resumes the description scroll.
            case 19:
                this.description.toggleScroll();
                break;
        }
    }

    final void onPointer(int x, int y) {
        // Tests the next slot, the one drawLevels draws at startX + (level + 1) * slotWidth; at
        // level 4 this falls past the track, and upgrade does nothing anyway.
        int currentPos = this.startX + (this.level + 1) * this.slotWidth;
        if (EffectManager.overlapsCenter(currentPos, this.startY, this.slotWidth, this.slotWidth, x, y, 2, 2)) {
            this.upgrade();
        }
    }

    final void onDrag(int x, int y) {
        // Each drag event inside the description box flips its scrolling, so an even number of
        // such events leaves it unchanged.
        this.description.handleTouch(x, y);
    }
}
