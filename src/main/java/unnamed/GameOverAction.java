package unnamed;

final class GameOverAction implements Core.Callback {
    private final UpgradeScreen2 owner;

    GameOverAction(UpgradeScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
        // Closing the popup must make the current slide a LoadingScreen, or this cast throws.
        UpgradeScreen2.selectSecondTab(owner, (short) 0x000F);
        ((LoadingScreen) Core.SlideManager.instance.currentSlide).setTarget(1);
    }
}
