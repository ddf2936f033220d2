package unnamed;

final class StateOneHandler implements Core.Callback {
        private final MainMenuScreen owner;

        StateOneHandler(MainMenuScreen owner) {
            this.owner = owner;
        }

        public final void run() {
            // The first call only selects state 1; a repeat call while in state 1 opens slide 9
            // and hands it the menu's background and overlay.
            if (MainMenuScreen.getSelectedIndex(this.owner) != 1) {
                MainMenuScreen.setSelectedIndex(this.owner, 1);
                return;
            }
            MainMenuScreen.presentSlide(this.owner, (short) 9);
            HighScoreScreen highScoreScreen = (HighScoreScreen) Core.SlideManager.instance.currentSlide;
            highScoreScreen.init(MainMenuScreen.getBackgroundImage(this.owner), MainMenuScreen.getOverlay(this.owner));
        }
    }
