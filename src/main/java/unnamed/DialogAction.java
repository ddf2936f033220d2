package unnamed;

/**
 * Shows the first buy-failure message in the purchase screen's dialog, with only the back button;
 * the back button's action runs on its own after 24 ticks.
 */
final class DialogAction implements Core.Callback
{
  private final KhDialogAction owner;

  DialogAction (KhDialogAction owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).showMessage (TextStrings.buyFailureMessages[0], 2, 8388608, true);
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).setButtons (null, null, PurchaseScreen.getBackButton (KhDialogAction.screenOf (owner)));
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).showWithCallback (PurchaseScreen.getBackButton (KhDialogAction.screenOf (owner)).onClick, 0x18, false);
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).dim (true);
  }
}
