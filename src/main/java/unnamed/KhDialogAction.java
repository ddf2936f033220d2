package unnamed;

/**
 * "Yes" in the purchase dialog: sends serverUrl, "KH" and sessionToken, separated by spaces, to
 * the pack's number. BonusAction adds the amount when the message is sent, DialogAction shows the
 * failure otherwise.
 */
final class KhDialogAction implements Core.Callback {
    private final PurchaseScreen screen;
    private final String number;
    private final int amount;

    KhDialogAction(PurchaseScreen screen, String number, int amount) {
        this.screen = screen;
        this.number = number;
        this.amount = amount;
    }

    public final void run() {
        Core.Sms.send(new StringBuffer()
                .append(HighScoreScreen2.serverUrl)
                .append(" KH ").append(HighScoreScreen2.sessionToken)
                .toString(),
                this.number,
                new BonusAction(this),
                new DialogAction(this));
    }

    static PurchaseScreen screenOf(KhDialogAction action) {
        return action.screen;
    }

    static int codeOf(KhDialogAction action) {
        return action.amount;
    }
}
