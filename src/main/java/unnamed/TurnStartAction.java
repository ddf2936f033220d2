package unnamed;

/**
 * Same flow as TurnEndAction, except it uses onBack, onReplayHold and a result code of 10.
 */
final class TurnStartAction implements Core.Callback {
    private final LevelPassScreen state;

    TurnStartAction(LevelPassScreen state) {
        this.state = state;
    }

    public final void run() {
        if (LevelPassScreen.applyLevelResult(state)) {
            GameData.save();
            LevelPassScreen.onBack(state, (short) 0x0007);

            // onBack must already have made the current slide a HighScoreScreen2, or this cast throws.
            final HighScoreScreen2 game = (HighScoreScreen2) Core.SlideManager.instance.currentSlide;
            game.setScore(1, GameState.totalScore);
        } else {
            LevelPassScreen.onReplayHold(state, (short) 0x000F);

            final LoadingScreen result = (LoadingScreen) Core.SlideManager.instance.currentSlide;
            result.setTarget(10);
        }
    }
}
