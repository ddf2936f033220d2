package unnamed;

/**
 * Score screen button action: resets the input, sets the countdown to 5 and
 * finishes the entry.
 */
final class ResumeAction2 implements Core.Callback {

    private final HighScoreScreen2 owner;

    ResumeAction2(HighScoreScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
        // Input and the countdown of 5 are set before the entry is finished.
        HighScoreScreen2.resetInput(this.owner);
        HighScoreScreen2.setCountdown(this.owner, 5);
        HighScoreScreen2.finishEntry(this.owner);
    }
}
