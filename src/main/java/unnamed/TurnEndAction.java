package unnamed;

/**
 * Runs after a level ends. It saves before leaving the screen, so the result is stored even if the
 * next slide fails.
 */
final class TurnEndAction implements Core.Callback {
    private final LevelPassScreen state;

    TurnEndAction(LevelPassScreen state) {
        this.state = state;
    }

    public final void run() {
        if (LevelPassScreen.applyLevelResult(state)) {
            GameData.save();
            LevelPassScreen.onBackHold(state, (short) 0x0007);

            // onBackHold must already have made the current slide a Game, or this cast throws.
            final Game game = (Game) Core.SlideManager.instance.currentSlide;
            game.start(1, Settings.gameMode);
        } else {
            LevelPassScreen.onPlayHold(state, (short) 0x000F);

            final ResultScreen result = (ResultScreen) Core.SlideManager.instance.currentSlide;
            result.showResult(1);
        }
    }
}
