/*
 * On level 1 this calls onReplay, otherwise onPlay, both with code 15. It then casts the current
 * slide to LoadingScreen and sets its target to 4 or 10 respectively.
 */
package unnamed;

final class ResultCallback implements Core.Callback {

	private final LevelPassScreen owner;

	ResultCallback(LevelPassScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (GameData.level == 1) {
			LevelPassScreen.onReplay(this.owner, (short) 15);
			LoadingScreen dlg = (LoadingScreen) Core.SlideManager.instance.currentSlide;
			dlg.setTarget(4);
		} else {
			LevelPassScreen.onPlay(this.owner, (short) 15);
			LoadingScreen dlg = (LoadingScreen) Core.SlideManager.instance.currentSlide;
			dlg.setTarget(10);
		}
	}
}
