package unnamed;

/**
 * Back button of the purchase screen: returns to the upgrade screen underneath.
 */
final class FlushAction implements Core.Callback {
    private final PurchaseScreen screen;

    FlushAction(PurchaseScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PurchaseScreen.finishPurchase(this.screen);
    }
}
