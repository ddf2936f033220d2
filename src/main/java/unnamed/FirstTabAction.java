package unnamed;

/**
 * Tab button of the upgrade screen: shows tab 0 and refreshes its panel.
 */
final class FirstTabAction implements Core.Callback {
    private final UpgradeScreen owner;

    FirstTabAction(UpgradeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UpgradeScreen.setTabIndex(this.owner, 0);
        if (UpgradeScreen.getAttributePanel(this.owner) != null) {
            UpgradeScreen.getAttributePanel(this.owner).update();
        }
    }
}
