package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tower tab of the upgrade screen: five level slots for the temple, bought like the weapon
 * levels (xp first, then coins; the purchase screen opens when funds are short).
 */
final class TempleUpgradeView {
    private final UpgradeScreen owner;
    private Image icon;
    private int level;
    private int startX;
    private int startY;
    // Price of going from level i to i + 1; level 4 is the cap.
    private final int[] costs = new int[]{1000, 3000, 6000, 10000};
    private TextScroller description;

    TempleUpgradeView(UpgradeScreen owner) {
        this.owner = owner;
    }

    final void init() {
        this.level = GameState.templeLevel;
        // Same layout as the weapon tab: slot centres 40 apart, centred on the screen.
        this.startX = (Core.SlideManager.screenWidth - 160) / 2;
        this.startY = Core.SlideManager.screenHeight / 2 - 30;
        this.description = new TextScroller();
        this.description.setPadding(5, 5, 2, 2);
        this.description.setText("Upgrade the temple: more HP at each level", 0,
                UpgradeScreen.getScrollX(this.owner), UpgradeScreen.getScrollY(this.owner),
                UpgradeScreen.getScrollWidth(this.owner), UpgradeScreen.getScrollHeight(this.owner), true, 0);
        try {
            this.icon = Image.createImage("/bg/icon_temple_focus.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void update() {
        this.description.reset();
    }

    final void paint(Graphics g) {
        int x = this.startX;
        for (int i = 0; i < 5; i++) {
            // Owned levels get the focus frame, the next one its price, higher ones a lock.
            if (i <= this.level) {
                g.drawImage(UpgradeScreen.getFocusIcon(this.owner), x, this.startY, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(this.icon, x, this.startY, Graphics.HCENTER | Graphics.VCENTER);
                UpgradeScreen.getFontSecondary(this.owner).drawNumber(g, i + 1, x, this.startY, 3, false);
            } else if (i == this.level + 1) {
                g.drawImage(this.icon, x, this.startY, Graphics.HCENTER | Graphics.VCENTER);
                UpgradeScreen.getFontSecondary(this.owner).drawNumber(g, i + 1, x, this.startY, 3, false);
                UpgradeScreen.getFontMain(this.owner).drawNumber(g, this.costs[this.level], x - 20, this.startY + 30, 6, false);
                g.drawImage(UpgradeScreen.getXpBarWhite(this.owner), x + 45, this.startY + 33, Graphics.VCENTER | Graphics.LEFT);
                UpgradeScreen.getFocusFrame(this.owner).drawFrame(g, x, this.startY);
            } else {
                g.drawImage(UpgradeScreen.getLockIcon(this.owner), x, this.startY, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (i < 4) {
                g.drawImage(UpgradeScreen.getArrowIcon(this.owner), x + 20, this.startY, Graphics.HCENTER | Graphics.VCENTER);
            }
            x += 40;
        }
        this.description.paint(g);
    }

    private void upgrade() {
        if (this.level < 4) {
            int cost = this.costs[this.level];
            if (GameState.xp + GameData.coins >= cost) {
                GameState.xp -= cost;
                if (GameState.xp < 0) {
                    GameData.coins += GameState.xp;
                    GameState.xp = 0;
                }
                GameState.templeLevel = ++this.level;
            } else {
                UpgradeScreen.switchToScreen(this.owner, (short) 13);
            }
        }
    }

    final void handleKey(int key) {
        if (key == 18) {
            this.upgrade();
        } else if (key == 19) {
            this.description.toggleScroll();
        }
    }

    /** Called on a press: a touch in the description box toggles its scrolling. */
    final void handlePointerDrag(int x, int y) {
        this.description.handleTouch(x, y);
    }

    /** Called on a release: only the next slot buys. */
    final void handlePointer(int x, int y) {
        if (EffectManager.overlapsCenter(this.startX + (this.level + 1) * 40, this.startY, 40, 40, x, y, 2, 2)) {
            this.upgrade();
        }
    }
}
