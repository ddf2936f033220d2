/*
 * On run, shows the first buying message in the owner's dialog, marks and saves
 * GameData.helpShown, then sets that dialog's callbacks to null, null and the getThanhGiongButton
 * button's onClick, and dims it.
 */
package unnamed;

final class ConfirmListener implements Core.Callback
{
    final private ConnectCallback screen;

    ConfirmListener(ConnectCallback screen) { this.screen = screen; }

    public final void run()
    {
    	UpgradeScreen2.getDialog(ConnectCallback.getOwner(this.screen)).showMessage(TextStrings.buyingMessages[0], 2, 0xff0000, true);
    	GameData.helpShown = true;
    	GameData.save();
    	UpgradeScreen2.getDialog(ConnectCallback.getOwner(this.screen)).setButtonsFromCallbacks(null, null, UpgradeScreen2.getThanhGiongButton(ConnectCallback.getOwner(this.screen)).onClick);
    	UpgradeScreen2.getDialog(ConnectCallback.getOwner(this.screen)).dim(true);
   }

}
