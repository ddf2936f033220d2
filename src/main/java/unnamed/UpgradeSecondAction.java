/*
 * Handles a tap on the throw button of an UpgradePanel2. The first tap makes it the selected
 * button. A tap while it is already selected buys the next level if xp and coins together cover
 * the cost, records skill choice 2 and stores the new level; otherwise it moves to screen 13.
 */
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
        if (UpgradePanel2.getSelected(this.owner) == UpgradePanel2.getThrowButton(this.owner)) {
            // Example: xp 30, coins 50 and cost 60 pass the check (80 >= 60); xp drops to -30, so
            // coins become 20 and xp becomes 0.
            if (GameState.xp + GameData.coins >= UpgradePanel2.getLevelCosts(this.owner)[0]) {
                // gems are spent first, the shortfall comes from the coins
                if ((GameState.xp -= UpgradePanel2.getLevelCosts(this.owner)[0]) < 0) {
                    GameData.coins += GameState.xp;
                    GameState.xp = 0;
                }

                UpgradePanel2.incrementLevel(this.owner);
                UpgradePanel2.disable(this.owner, false);
                if (GameState.heroType == 1) {
                    GameState.heroOneSkill = 2;
                } else {
                    GameState.heroTwoSkill = 2;
                }

                // heroOneSkill or heroTwoSkill was just set to 2, so this always stores the level
                // in throwLevel for hero type 1 and in lightningLevel otherwise.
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
                UpgradeScreen.jumpToScreen(UpgradePanel2.getGame(this.owner), (short) 13);
            }
        } else {
            // Clears the old selection's press state before the throw button becomes selected, so
            // the next tap on it buys.
            UpgradePanel2.getSelected(this.owner).reset();
            UpgradePanel2.setSelected(this.owner, UpgradePanel2.getThrowButton(this.owner));
        }
    }
}
