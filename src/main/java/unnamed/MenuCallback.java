package unnamed;

/**
 * Restarts with the SonTinh character. The reset progress and hero 1 are saved before the screen
 * changes.
 */
final class MenuCallback implements Core.Callback {
    private final ReverseStateAction owner;

    MenuCallback(ReverseStateAction owner) {
        this.owner = owner;
    }

    public final void run() {
        GameData.reset();
        GameState.heroType = 1;
        GameData.save();
        // Switches to the loading screen (15), which then opens the play screen (3).
        UpgradeScreen2.forceSecondTab(ReverseStateAction.getOwner(owner), (short) 0x000F);

        final LoadingScreen loadingScreen = (LoadingScreen) Core.SlideManager.instance.currentSlide;
        loadingScreen.setTarget(3);
    }
}
