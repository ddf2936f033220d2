package unnamed;

/**
 * Tab button of the upgrade screen: shows tab 2 and refreshes its panel.
 */
final class ThirdTabAction implements Core.Callback {
    private final UpgradeScreen owner;

    ThirdTabAction(UpgradeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UpgradeScreen.setTabIndex(this.owner, 2);
        if (UpgradeScreen.getWeaponPanel(this.owner) != null) {
            UpgradeScreen.getWeaponPanel(this.owner).resetDescription();
        }
    }
}
