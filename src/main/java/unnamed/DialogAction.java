package unnamed;

/**
 * Shows the first buy-failure message in the purchase screen's dialog, with only the back button,
 * placed at that button's y.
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
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).show (TextStrings.buyFailureMessages[0], 2, 8388608, true);
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).setButtons (null, null, PurchaseScreen.getBackButton (KhDialogAction.screenOf (owner)));
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).setPosition (PurchaseScreen.getBackButton (KhDialogAction.screenOf (owner)).y, 0x18, false);
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).setVisible (true);
  }
}
