package unnamed;

final class StateOneHandler implements Core.Callback {
        private final MainMenuScreen owner;

        StateOneHandler(MainMenuScreen owner) {
            this.owner = owner;
        }

        public final void run() {
            // The first call only selects state 1; a repeat call while in state 1 opens slide 9
            // and forwards the pointer position to it.
            if (MainMenuScreen.getState(this.owner) != 1) {
                MainMenuScreen.setState(this.owner, 1);
                return;
            }
            MainMenuScreen.switchSlide(this.owner, (short) 9);
            HighScoreScreen highScoreScreen = (HighScoreScreen) Core.SlideManager.instance.currentSlide;
            highScoreScreen.onPress(MainMenuScreen.getPointerX(this.owner), MainMenuScreen.getPointerY(this.owner));
        }
    }
