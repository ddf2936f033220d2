package Core;

public final class KeyMapper {
    static void reset() {
    }

    static void tick() {
    }

    /**
     * Maps a raw key code to a game key: 12 up, 13 down, 14 left, 15 right, 18 fire, 19 left soft
     * key, 20 right soft key; -1 for any other key.
     */
    static int mapKey(final int keyCode, final short state) {
        switch (keyCode) {
            case -1: return 12;
            case -2: return 13;
            case -3: return 14;
            case -4: return 15;
            case -5: return 18;
            case -6: return 19;
            case -7: return 20;
            default: return -1;
        }
    }

    /**
     * Delivers a game key to the current slide as if it had been pressed.
     */
    public static void press(final short gameKey) {
        SlideManager.instance.currentSlide.handleKey(gameKey);
    }
}
