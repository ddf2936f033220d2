package unnamed;

/**
 * First upgrade button action. Selects the button, or, when already selected,
 * buys the upgrade with gems (then coins) and records choice 1 for the
 * selected group.
 */
final class UpgradeFirstAction implements Core.Callback {

    private final UpgradePanel2 owner;

    UpgradeFirstAction(UpgradePanel2 owner) {
        this.owner = owner;
    }

    public final void run() {
        // The first tap only selects this button; a tap while it is selected buys.
        if (UpgradePanel2.getSelected(this.owner) == UpgradePanel2.getStunButton(this.owner)) {
            // Affordable when gems and coins together cover the first cost.
            if (GameState.xp + GameData.coins >= UpgradePanel2.getLevelCosts(this.owner)[0]) {
                // gems are spent first, the shortfall comes from the coins
                if ((GameState.xp -= UpgradePanel2.getLevelCosts(this.owner)[0]) < 0) {
                    // Example: gems 30, coins 100, cost 50. Gems drop to -20, so coins become 80
                    // and gems 0.
                    GameData.coins += GameState.xp;
                    GameState.xp = 0;
                }

                UpgradePanel2.incrementLevel(this.owner);
                UpgradePanel2.disable(this.owner, false);
                if (GameState.heroType == 1) {
                    GameState.heroOneSkill = 1;
                } else {
                    GameState.heroTwoSkill = 1;
                }

                // The choice was just set to 1 for the selected group, so the level always goes
                // into the Choice1 value.
                if (GameState.heroType == 1) {
                    if (GameState.heroOneSkill == 1) {
                        GameState.stunLevel = UpgradePanel2.getLevel(this.owner);
                    } else {
                        GameState.throwLevel = UpgradePanel2.getLevel(this.owner);
                    }
                } else if (GameState.heroTwoSkill == 1) {
                    GameState.fireLevel = UpgradePanel2.getLevel(this.owner);
                } else {
                    GameState.lightningLevel = UpgradePanel2.getLevel(this.owner);
                }

                this.owner.loadLevelIcon();
            } else {
                // Short of funds: the purchase screen (13) opens.
                UpgradeScreen.exitToScreen(UpgradePanel2.getGame(this.owner), (short) 13);
            }
        } else {
            // Clears the old button's press state before switching the selection.
            UpgradePanel2.getSelected(this.owner).reset();
            UpgradePanel2.setSelected(this.owner, UpgradePanel2.getStunButton(this.owner));
        }
    }
}
