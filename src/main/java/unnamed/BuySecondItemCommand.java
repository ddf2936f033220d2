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
            UpgradePanel3.getButtons(this.menu)[UpgradePanel3.getSelected(this.menu)].select();
        } else {
            if (UpgradePanel3.getCriticalLevel(this.menu) < 5) {
                if (Settings.bonusCoins + GameData.coins >= UpgradePanel3.getCriticalValues(this.menu)[UpgradePanel3.getCriticalLevel(this.menu)]) {
                    // Bonus coins are spent first; any shortfall comes from the regular coins.
                    Settings.bonusCoins -= UpgradePanel3.getCriticalValues(this.menu)[UpgradePanel3.getCriticalLevel(this.menu)];
                    if (Settings.bonusCoins < 0) {
                        GameData.coins += Settings.bonusCoins;
                        Settings.bonusCoins = 0;
                    }

                    UpgradePanel3.incrementCritical(this.menu);
                    // In loadout mode 1, the new level is stored in the loadout field instead of
                    // the regular one.
                    if (Settings.loadoutMode == 1) {
                        Settings.loadoutCritical = UpgradePanel3.getCriticalLevel(this.menu);
                    } else {
                        Settings.criticalLevel = UpgradePanel3.getCriticalLevel(this.menu);
                    }
                } else {
                    // Not enough coins: pressMenu is passed code 13.
                    UpgradeScreen.pressMenu(UpgradePanel3.getOwner(this.menu), (short)13);
                }
            }

        }
    }
}
