package unnamed;

final class ConnectCallback implements Core.Callback {

	private final UpgradeScreen2 owner;
	private final Core.Callback callback;

	ConnectCallback(UpgradeScreen2 owner, Core.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Sends serverUrl, "KH" and sessionToken, separated by spaces, to number 9000. The play button
	 * refreshes at once, without waiting for a reply. The stored callback is only exposed through
	 * getCallback.
	 */
	public final void run() {
		String vchar = "KH";
		String port = "9000";

		Core.Sms.send(new StringBuffer()
				.append(HighScoreScreen2.serverUrl)
				.append(" ").append(vchar)
				.append(" ").append(HighScoreScreen2.sessionToken)
				.toString(),
				port,
				new ConfirmListener(this),
				new ShowMessageAction(this));

		if (UpgradeScreen2.getPlayButton(this.owner) != null) {
			UpgradeScreen2.getPlayButton(this.owner).reset();
		}
	}

	static UpgradeScreen2 getOwner(ConnectCallback connect) {
		return connect.owner;
	}

	static Core.Callback getCallback(ConnectCallback connect) {
		return connect.callback;
	}
}
