package unnamed;

/**
 * Play button of the upgrade screen: the loading screen, then the play screen.
 */
final class ExitAction implements Core.Callback {
    private final UpgradeScreen owner;

    ExitAction(UpgradeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UpgradeScreen.requestShowScreen(this.owner, (short) 15);
        ((LoadingScreen) Core.SlideManager.instance.currentSlide).setTarget(5);
    }
}
