package unnamed;

/**
 * Callback that sets the owner screen's state to its {@code leavingState} value.
 */
final class RestoreStateAction implements Core.Callback
{
  private final HighScoreScreen2 owner;

  RestoreStateAction (HighScoreScreen2 owner)
  {
    this.owner = owner;
  }

  /**
   * Sets the owner screen's state to {@code leavingState}.
   */
  public final void run ()
  {
    // Reads leavingState when run, so the value at that moment is used.
    HighScoreScreen2.setState (owner, owner.leavingState);
  }
}
