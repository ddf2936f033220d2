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

            // onBackHold must already have made the current slide a HighScoreScreen2, or this cast throws.
            final HighScoreScreen2 game = (HighScoreScreen2) Core.SlideManager.instance.currentSlide;
            game.setScore(1, GameState.totalScore);
        } else {
            LevelPassScreen.onPlayHold(state, (short) 0x000F);

            final LoadingScreen result = (LoadingScreen) Core.SlideManager.instance.currentSlide;
            result.setTarget(1);
        }
    }
}
