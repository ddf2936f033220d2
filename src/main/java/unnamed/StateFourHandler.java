/*
 * Menu callback for entry 4. The first run only selects the entry; a run while it is already
 * selected returns to screen 2, but only when hasExtraGame is set.
 */
package unnamed;

final class StateFourHandler implements Core.Callback {
        private final MainMenuScreen owner;

        StateFourHandler(MainMenuScreen owner) {
            this.owner = owner;
        }

        public final void run() {
            if (MainMenuScreen.getSelectedIndex(this.owner) != 4) {
                MainMenuScreen.setSelectedIndex(this.owner, 4);
                return;
            }
            if (MainMenuScreen.hasExtraGame) {
                MainMenuScreen.returnToScreen(this.owner, (short)2);
            }
        }
    }
