package unnamed;

final class ClearDialogCallback implements Core.Callback {

	private final UpgradeScreen2 owner;

	ClearDialogCallback(UpgradeScreen2 owner) {
		this.owner = owner;
	}

	/**
	 * Passes null to clearDialog for the owner and does nothing else.
	 */
	public final void run() {
		UpgradeScreen2.clearDialog(this.owner, null);
	}
}
