package unnamed;

/**
 * Callback that switches the owner screen to state 1.
 */
final class StateSwitchAction implements Core.Callback
{
  private final HighScoreScreen2 owner;

  StateSwitchAction (HighScoreScreen2 owner)
  {
    this.owner = owner;
  }

  /**
   * Sets the owner screen's state to 1.
   */
  public final void run ()
  {
    // Always sets state 1, whatever state the screen is in.
    HighScoreScreen2.setState (owner, (short)1);
  }
}
