package unnamed;

final class BuySecondItemCommand implements Core.Callback {
    private final UpgradePanel3 menu;

    BuySecondItemCommand(UpgradePanel3 menu) {
        this.menu = menu;
    }

    /**
     * The first press selects item 2 and the next press buys it. Levels 0-4 can be bought, and the
     * price is indexed by the current critical level. For example, with bonus 10, coins 60 and
     * price 40, bonus goes to -30, then coins become 30 and bonus 0.
     */
    public final void run() {
        if (UpgradePanel3.getSelected(this.menu) != 2) {
            UpgradePanel3.setSelected(this.menu, 2);
            UpgradePanel3.getButtons(this.menu)[UpgradePanel3.getSelected(this.menu)].reset();
        } else {
            if (UpgradePanel3.getCriticalLevel(this.menu) < 5) {
                if (GameState.xp + GameData.coins >= UpgradePanel3.getCriticalValues(this.menu)[UpgradePanel3.getCriticalLevel(this.menu)]) {
                    // Bonus coins are spent first; any shortfall comes from the regular coins.
                    GameState.xp -= UpgradePanel3.getCriticalValues(this.menu)[UpgradePanel3.getCriticalLevel(this.menu)];
                    if (GameState.xp < 0) {
                        GameData.coins += GameState.xp;
                        GameState.xp = 0;
                    }

                    UpgradePanel3.incrementCritical(this.menu);
                    // For hero 1, the new level is stored in the loadout field instead of
                    // the regular one.
                    if (GameState.heroType == 1) {
                        GameState.sontinhCritical = UpgradePanel3.getCriticalLevel(this.menu);
                    } else {
                        GameState.thanhgiongCritical = UpgradePanel3.getCriticalLevel(this.menu);
                    }
                } else {
                    // Not enough coins: the purchase screen (13) opens.
                    UpgradeScreen.moveToScreen(UpgradePanel3.getOwner(this.menu), (short)13);
                }
            }

        }
    }
}
