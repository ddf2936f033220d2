package unnamed;

/**
 * Tab button of the upgrade screen: shows tab 3 and refreshes its panel.
 */
final class FourthTabAction implements Core.Callback {
    private final UpgradeScreen owner;

    FourthTabAction(UpgradeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UpgradeScreen.setTabIndex(this.owner, 3);
        if (UpgradeScreen.getTowerPanel(this.owner) != null) {
            UpgradeScreen.getTowerPanel(this.owner).update();
        }
    }
}
