package unnamed;

/**
 * Restarts with the ThanhGiong character. The reset progress and heroType 2 are saved before the
 * screen changes.
 */
final class ConfirmExitAction implements Core.Callback {
    private final StateTransitionAction owner;

    ConfirmExitAction(StateTransitionAction owner) {
        this.owner = owner;
    }

    public final void run() {
        GameData.reset();
        GameState.heroType = 2;
        GameData.save();
        // Switches to the loading screen (15), which then opens the play screen (3).
        UpgradeScreen2.reselectSecondTab(StateTransitionAction.getOwner(owner), (short) 0x000F);

        final LoadingScreen result = (LoadingScreen) Core.SlideManager.instance.currentSlide;
        result.setTarget(3);
    }
}
