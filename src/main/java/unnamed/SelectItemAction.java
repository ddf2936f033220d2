package unnamed;

/**
 * Option button of the purchase screen: the first press selects the pack, a press on the
 * selected pack asks to buy it.
 */
final class SelectItemAction implements Core.Callback {
    private final PurchaseScreen screen;
    private final int index;

    SelectItemAction(PurchaseScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void run() {
        if (PurchaseScreen.getSelectedIndex(this.screen) != this.index) {
            PurchaseScreen.setSelectedIndex(this.screen, this.index);
        } else {
            PurchaseScreen.showPurchaseDialog(this.screen, PurchaseScreen.getProductIds(this.screen)[this.index],
                    PurchaseScreen.getPriceLabels(this.screen)[this.index], PurchaseScreen.getPrices(this.screen)[this.index]);
        }
    }
}
