package unnamed;

/**
 * Second upgrade button action. Mirrors {@link UpgradeFirstAction} but records
 * choice 2 and uses the other prompt when funds are short.
 */
final class UpgradeSecondAction implements Core.Callback {

    private final UpgradePanel2 owner;

    UpgradeSecondAction(UpgradePanel2 owner) {
        this.owner = owner;
    }

    public final void run() {
        // The first tap only selects this button; a tap while it is selected buys.
        if (UpgradePanel2.getSelected(this.owner) == UpgradePanel2.getThrowButton(this.owner)) {
            if (GameState.gems + GameData.coins >= UpgradePanel2.getLevelCosts(this.owner)[0]) {
                // gems are spent first, the shortfall comes from the coins
                if ((GameState.gems -= UpgradePanel2.getLevelCosts(this.owner)[0]) < 0) {
                    GameData.coins += GameState.gems;
                    GameState.gems = 0;
                }

                UpgradePanel2.incrementLevel(this.owner);
                UpgradePanel2.disable(this.owner, false);
                if (GameState.selectedGroup == 1) {
                    GameState.groupAChoice = 2;
                } else {
                    GameState.groupBChoice = 2;
                }

                // The choice was just set to 2, so the level always goes into the Choice2 value.
                if (GameState.selectedGroup == 1) {
                    if (GameState.groupAChoice == 1) {
                        GameState.groupAChoice1Value = UpgradePanel2.getLevel(this.owner);
                    } else {
                        GameState.groupAChoice2Value = UpgradePanel2.getLevel(this.owner);
                    }
                } else if (GameState.groupBChoice == 1) {
                    GameState.groupBChoice1Value = UpgradePanel2.getLevel(this.owner);
                } else {
                    GameState.groupBChoice2Value = UpgradePanel2.getLevel(this.owner);
                }

                this.owner.loadLevelIcon();
            } else {
                // Short of funds: prompt 13 through the right press.
                UpgradeScreen.pressRight(UpgradePanel2.getGame(this.owner), (short) 13);
            }
        } else {
            // Clears the old button's press state before switching the selection.
            UpgradePanel2.getSelected(this.owner).reset();
            UpgradePanel2.setSelected(this.owner, UpgradePanel2.getThrowButton(this.owner));
        }
    }
}
