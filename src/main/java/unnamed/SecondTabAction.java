package unnamed;

/**
 * Tab button of the upgrade screen: shows tab 1 and refreshes its panel.
 */
final class SecondTabAction implements Core.Callback {
    private final UpgradeScreen owner;

    SecondTabAction(UpgradeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UpgradeScreen.setTabIndex(this.owner, 1);
        if (UpgradeScreen.getSkillPanel(this.owner) != null) {
            UpgradeScreen.getSkillPanel(this.owner).resetPanels();
        }
    }
}
