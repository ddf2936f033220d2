package unnamed;

/**
 * "No" in the purchase dialog: closes the dialog.
 */
final class ClearSelectionAction implements Core.Callback {
    private final PurchaseScreen screen;

    ClearSelectionAction(PurchaseScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PurchaseScreen.clearDialog(this.screen, null);
    }
}
