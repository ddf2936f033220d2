/*
 * Refreshes the owner's high-score panel, then, if the owner is selected, clears panelShown on the
 * current slide cast to MainMenuScreen.
 */
package unnamed;

final class BoardCloseCallback implements Core.Callback {

	private final HighScoreScreen owner;

	BoardCloseCallback(HighScoreScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		HighScoreScreen.refreshPanel(this.owner);

		if (this.owner.selected) {
			MainMenuScreen menu = (MainMenuScreen) Core.SlideManager.instance.currentSlide;
			menu.panelShown = false;
		}
	}
}
