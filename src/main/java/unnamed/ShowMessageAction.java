package unnamed;

/**
 * Callback that shows the first buy-failure message in the owner's popup.
 */
final class ShowMessageAction implements Core.Callback
{
  private final ConnectCallback owner;

  ShowMessageAction (ConnectCallback owner)
  {
    this.owner = owner;
  }

  /**
   * Shows the message with the owner's callback attached and makes the popup visible.
   */
  public final void run ()
  {
    UpgradeScreen2.getDialog (ConnectCallback.getOwner (owner)).showMessage (TextStrings.buyFailureMessages[0], 2, 0xff0000, true);
    // Only the third button slot is filled, with the owner's callback; the popup is made visible
    // after its content is set.
    UpgradeScreen2.getDialog (ConnectCallback.getOwner (owner)).setButtonsFromCallbacks (null, null, ConnectCallback.getCallback (owner));
    UpgradeScreen2.getDialog (ConnectCallback.getOwner (owner)).dim (true);
  }
}
