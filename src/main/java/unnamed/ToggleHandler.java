package unnamed;

final class ToggleHandler implements Core.Callback {
        private final MainMenuScreen owner;

        ToggleHandler(MainMenuScreen owner) {
            this.owner = owner;
        }

        public final void run() {
            // The first call only selects state 3; a repeat call while in state 3 flips soundOn.
            if (MainMenuScreen.getState(this.owner) != 3) {
                MainMenuScreen.setState(this.owner, 3);
                return;
            }
            // Each branch saves right after changing soundOn, so the new setting is stored at
            // once.
            if (GameData.soundOn) {
                MainMenuScreen.getSoundPanel(this.owner).setActive(false);
                MainMenuScreen.getSoundButton(this.owner).release();
                GameData.soundOn = false;
                GameData.save();
            } else {
                MainMenuScreen.getOptionsPanel(this.owner).setActive(true);
                MainMenuScreen.getMenuPanel(this.owner).setOffset(0, -1);
                GameData.soundOn = true;
                GameData.save();
            }
        }
    }
