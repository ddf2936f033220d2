/*
 * Callback run once a level's result is settled. If LevelPassScreen.applyLevelResult returns true,
 * the game is saved and the high-score screen opens with the total score. Otherwise the loading
 * screen opens with target 1.
 */
package unnamed;

final class TurnEndAction implements Core.Callback {
    private final LevelPassScreen owner;

    TurnEndAction(LevelPassScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (LevelPassScreen.applyLevelResult(owner)) {
            GameData.save();
            LevelPassScreen.onBackHold(owner, (short) 0x0007);

            // onBackHold must already have made the current slide a HighScoreScreen2, or this cast throws.
            final HighScoreScreen2 highScores = (HighScoreScreen2) Core.SlideManager.instance.currentSlide;
            // Slot 1 of the high-score screen gets GameState.totalScore.
            highScores.setScore(1, GameState.totalScore);
        } else {
            // Screen code 0x000F must leave a LoadingScreen as the current slide, which the cast
            // below relies on.
            LevelPassScreen.onPlayHold(owner, (short) 0x000F);

            final LoadingScreen loading = (LoadingScreen) Core.SlideManager.instance.currentSlide;
            loading.setTarget(1);
        }
    }
}
