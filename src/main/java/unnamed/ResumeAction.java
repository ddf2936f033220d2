package unnamed;

/**
 * Callback that sets the owner screen's state to its {@code emptyNameState} value.
 */
final class ResumeAction implements Core.Callback
{
  private final HighScoreScreen2 owner;

  ResumeAction (HighScoreScreen2 owner)
  {
    this.owner = owner;
  }

  /**
   * Sets the owner screen's state to {@code emptyNameState}.
   */
  public final void run ()
  {
    // Reads emptyNameState when run, so the value at that moment is used.
    HighScoreScreen2.setState (owner, owner.emptyNameState);
  }
}
