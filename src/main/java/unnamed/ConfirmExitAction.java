package unnamed;

/**
 * Restarts with the ThanhGiong character. The reset progress and resultMode 2 are saved before the
 * screen changes.
 */
final class ConfirmExitAction implements Core.Callback {
    private final StateTransitionAction owner;

    ConfirmExitAction(StateTransitionAction owner) {
        this.owner = owner;
    }

    public final void run() {
        GameData.reset();
        Settings.resultMode = 2;
        GameData.save();
        // Closing the popup must make the current slide a ResultScreen, or the cast below throws.
        UpgradeScreen2.onThanhGiongPopupClosed(StateTransitionAction.getOwner(owner), (short) 0x000F);

        final ResultScreen result = (ResultScreen) Core.SlideManager.instance.currentSlide;
        result.showResult(3);
    }
}
