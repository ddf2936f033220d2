/*
 * When run, shows the first buying message in the purchase screen's dialog, adds the owner's code
 * value to both coins and session count, saves, then leaves the dialog with only the back button.
 */
package unnamed;

final class BonusAction implements Core.Callback
{
  private final KhDialogAction owner;

  BonusAction (KhDialogAction owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).showMessage (TextStrings.buyingMessages[0], 2, 8388608, true);
    GameData.coins += KhDialogAction.codeOf (owner);
    GameData.sessionCount += KhDialogAction.codeOf (owner);
    // Saves right after both counters change, before the dialog is rebuilt.
    GameData.save();
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).setButtons (null, null, PurchaseScreen.getBackButton (KhDialogAction.screenOf (owner)));
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).showWithCallback (PurchaseScreen.getBackButton (KhDialogAction.screenOf (owner)).onClick, 0x18, false);
    PurchaseScreen.getDialog (KhDialogAction.screenOf (owner)).dim (true);
  }
}
