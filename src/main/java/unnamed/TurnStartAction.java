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

            // onBack must already have made the current slide a Game, or this cast throws.
            final Game game = (Game) Core.SlideManager.instance.currentSlide;
            game.start(1, Settings.gameMode);
        } else {
            LevelPassScreen.onReplayHold(state, (short) 0x000F);

            final ResultScreen result = (ResultScreen) Core.SlideManager.instance.currentSlide;
            result.showResult(10);
        }
    }
}
