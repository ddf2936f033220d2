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
            UpgradePanel3.getButtons(this.menu)[UpgradePanel3.getSelected(this.menu)].reset();
        } else {
            if (UpgradePanel3.getSpeedLevel(this.menu) < 5) {
                if (GameState.xp + GameData.coins >= UpgradePanel3.getSpeedValues(this.menu)[UpgradePanel3.getSpeedLevel(this.menu)]) {
                    // Bonus coins are spent first; any shortfall comes from the regular coins.
                    GameState.xp -= UpgradePanel3.getSpeedValues(this.menu)[UpgradePanel3.getSpeedLevel(this.menu)];
                    if (GameState.xp < 0) {
                        GameData.coins += GameState.xp;
                        GameState.xp = 0;
                    }

                    UpgradePanel3.incrementSpeed(this.menu);
                    // For hero 1, the new level is stored in the loadout field instead of
                    // the regular one.
                    if (GameState.heroType == 1) {
                        GameState.sontinhSpeed = UpgradePanel3.getSpeedLevel(this.menu);
                    } else {
                        GameState.thanhgiongSpeed = UpgradePanel3.getSpeedLevel(this.menu);
                    }
                } else {
                    // Not enough coins: the purchase screen (13) opens.
                    UpgradeScreen.returnToScreen(UpgradePanel3.getOwner(this.menu), (short)13);
                }
            }

        }
    }
}
