/*
 * Callback for the ThanhGiong choice on the upgrade screen. The first press selects that button,
 * starts a slide and resets the fire effect and panel. A later press either shows the unlock
 * dialog or, once the slide has stopped, runs ConfirmExitAction: through the message dialog when a
 * save exists, and directly otherwise.
 */
package unnamed;

final class StateTransitionAction implements Core.Callback {
    private final UpgradeScreen2 owner;

    StateTransitionAction(UpgradeScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
        if (UpgradeScreen2.getSelectedButton(owner) != UpgradeScreen2.getThanhGiongButton(owner)) {
            UpgradeScreen2.setSelectedButton(owner, UpgradeScreen2.getThanhGiongButton(owner));
            UpgradeScreen2.setSlideDir(owner, -1);
            // The slide starts at the screen width and moves in direction -1, the mirror of the
            // SonTinh slide from 0 in direction 1.
            UpgradeScreen2.setSlideX(owner, Core.SlideManager.screenWidth);

            if (UpgradeScreen2.getFireEffect(owner) != null) {
                UpgradeScreen2.getFireEffect(owner).reset();
            }

            if (UpgradeScreen2.getThanhGiongPanel(owner) != null) {
                UpgradeScreen2.getThanhGiongPanel(owner).reset();
            }
        } else if (GameData.helpShown) {
            if (UpgradeScreen2.getSlideDir(owner) != 0) {
                return;
            }

            final Core.Callback confirm = new ConfirmExitAction(this);
            if (!GameData.hasSave) {
                confirm.run();
            } else {
                UpgradeScreen2.showMessageDialog(owner, confirm);
            }
        } else {
            UpgradeScreen2.showUnlockDialog(owner);
        }
    }

    /**
     * Lets ConfirmExitAction reach the owner screen.
     */
    static UpgradeScreen2 getOwner(StateTransitionAction action) {
        return action.owner;
    }
}
