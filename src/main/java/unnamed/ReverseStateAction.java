/*
 * Callback for the SonTinh choice on the upgrade screen. The first press selects that button and
 * starts a slide; a later press goes on through MenuCallback. The slide state lives in the owner
 * and is read and set through its static accessors.
 */
package unnamed;

final class ReverseStateAction implements Core.Callback {
    private final UpgradeScreen2 owner;

    ReverseStateAction(UpgradeScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
        if (UpgradeScreen2.getSelectedButton(owner) != UpgradeScreen2.getSonTinhButton(owner)) {
            UpgradeScreen2.setSelectedButton(owner, UpgradeScreen2.getSonTinhButton(owner));
            // The slide starts at x 0 and moves in direction 1.
            UpgradeScreen2.setSlideDir(owner, 1);
            UpgradeScreen2.setSlideX(owner, 0);

            if (UpgradeScreen2.getSonTinhPanel(owner) != null) {
                UpgradeScreen2.getSonTinhPanel(owner).reset();
            }
        } else {
            // A press while the slide is still moving (direction not 0) is ignored.
            if (UpgradeScreen2.getSlideDir(owner) != 0) {
                return;
            }

            final Core.Callback popupCallback = new MenuCallback(this);
            // With a save present, the message dialog receives the callback; otherwise the
            // callback runs at once.
            if (GameData.hasSave) {
                UpgradeScreen2.showMessageDialog(owner, popupCallback);
            } else {
                popupCallback.run();
            }
        }
    }

    static UpgradeScreen2 getOwner(ReverseStateAction action) {
        return action.owner;
    }
}
