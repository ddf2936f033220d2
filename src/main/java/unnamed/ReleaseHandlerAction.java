/*
 * Callback that latches the owner screen's selected button, and does nothing when no button is
 * selected.
 */
package unnamed;

final class ReleaseHandlerAction implements Core.Callback {
    private final UpgradeScreen2 owner;

    ReleaseHandlerAction(UpgradeScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
        if (UpgradeScreen2.getSelectedButton(owner) != null) {
            UpgradeScreen2.getSelectedButton(owner).latch();
        }
    }
}
