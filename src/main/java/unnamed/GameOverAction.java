package unnamed;

final class GameOverAction implements Core.Callback {
    private final UpgradeScreen2 owner;

    GameOverAction(UpgradeScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
        // Closing the popup must make the current slide a ResultScreen, or this cast throws.
        UpgradeScreen2.onConfirmPopupClosed(owner, (short) 0x000F);

        final ResultScreen result = (ResultScreen) Core.SlideManager.instance.currentSlide;
        result.showResult(1);
    }
}
