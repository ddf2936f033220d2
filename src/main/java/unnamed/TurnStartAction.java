/*
 * Callback run once a level's result is settled. If applyLevelResult returns true, the game is
 * saved, onBack opens the high-score screen and slot 1 gets the total score. Otherwise
 * onReplayHold opens the loading screen with target 10.
 */
package unnamed;

final class TurnStartAction implements Core.Callback {
    private final LevelPassScreen owner;

    TurnStartAction(LevelPassScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (LevelPassScreen.applyLevelResult(owner)) {
            GameData.save();
            LevelPassScreen.onBack(owner, (short) 0x0007);

            // onBack must already have made the current slide a HighScoreScreen2, or this cast throws.
            final HighScoreScreen2 highScores = (HighScoreScreen2) Core.SlideManager.instance.currentSlide;
            highScores.setScore(1, GameState.totalScore);
        } else {
            // Screen code 0x000F must leave a LoadingScreen as the current slide for the cast
            // below.
            LevelPassScreen.onReplayHold(owner, (short) 0x000F);

            final LoadingScreen loading = (LoadingScreen) Core.SlideManager.instance.currentSlide;
            loading.setTarget(10);
        }
    }
}
