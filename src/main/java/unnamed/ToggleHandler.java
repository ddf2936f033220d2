/*
 * Menu callback for entry 3. The first run only selects the entry; a run while it is selected
 * flips GameData.soundOn and saves the change.
 */
package unnamed;

final class ToggleHandler implements Core.Callback {
        private final MainMenuScreen owner;

        ToggleHandler(MainMenuScreen owner) {
            this.owner = owner;
        }

        public final void run() {
            if (MainMenuScreen.getSelectedIndex(this.owner) != 3) {
                MainMenuScreen.setSelectedIndex(this.owner, 3);
                return;
            }
            // Turning sound off disables the host and then releases it. Turning it on enables the
            // host and calls play(0, -1). Each path saves after setting the flag, so the choice
            // persists.
            if (GameData.soundOn) {
                MainMenuScreen.getHost(this.owner).setEnabled(false);
                MainMenuScreen.hostOf(this.owner).release();
                GameData.soundOn = false;
                GameData.save();
            } else {
                MainMenuScreen.getScreenHost(this.owner).setEnabled(true);
                MainMenuScreen.screenHostOf(this.owner).play(0, -1);
                GameData.soundOn = true;
                GameData.save();
            }
        }
    }
