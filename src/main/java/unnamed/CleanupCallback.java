/*
 * Clears the owner's dialog by passing null to clearDialog, then resets the play button if one
 * exists.
 */
package unnamed;

final class CleanupCallback implements Core.Callback {

	private final UpgradeScreen2 owner;

	CleanupCallback(UpgradeScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		UpgradeScreen2.clearDialog(this.owner, null);
		if (UpgradeScreen2.getPlayButton(this.owner) != null) {
			UpgradeScreen2.getPlayButton(this.owner).reset();
		}
	}
}
