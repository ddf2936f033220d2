package unnamed;

final class BuyFirstItemCommand implements Core.Callback {
    private final UpgradePanel3 menu;

    BuyFirstItemCommand(UpgradePanel3 menu) {
        this.menu = menu;
    }

    /**
     * The first press selects item 1 and the next press buys it. Levels 0-4 can be bought, and the
     * price is indexed by the current level. For example, with bonus 30, coins 100 and price 50,
     * bonus goes to -20, then coins become 80 and bonus 0.
     */
    public final void run() {
        if (UpgradePanel3.getSelected(this.menu) != 1) {
            UpgradePanel3.setSelected(this.menu, 1);
            UpgradePanel3.getButtons(this.menu)[UpgradePanel3.getSelected(this.menu)].select();
        } else {
            if (UpgradePanel3.getSpeedLevel(this.menu) < 5) {
                if (Settings.bonusCoins + GameData.coins >= UpgradePanel3.getSpeedValues(this.menu)[UpgradePanel3.getSpeedLevel(this.menu)]) {
                    // Bonus coins are spent first; any shortfall comes from the regular coins.
                    Settings.bonusCoins -= UpgradePanel3.getSpeedValues(this.menu)[UpgradePanel3.getSpeedLevel(this.menu)];
                    if (Settings.bonusCoins < 0) {
                        GameData.coins += Settings.bonusCoins;
                        Settings.bonusCoins = 0;
                    }

                    UpgradePanel3.incrementSpeed(this.menu);
                    // In loadout mode 1, the new level is stored in the loadout field instead of
                    // the regular one.
                    if (Settings.loadoutMode == 1) {
                        Settings.loadoutSpeed = UpgradePanel3.getSpeedLevel(this.menu);
                    } else {
                        Settings.speedLevel = UpgradePanel3.getSpeedLevel(this.menu);
                    }
                } else {
                    // Not enough coins: pressBack is passed code 13.
                    UpgradeScreen.pressBack(UpgradePanel3.getOwner(this.menu), (short)13);
                }
            }

        }
    }
}
