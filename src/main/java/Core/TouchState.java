package Core;

final class TouchState {
    static boolean activeFlag;
    static int startX;
    static int startY;
    static int pressedRegion;
    static int currentRegion;
    static int elapsed;

    static void reset() {
        activeFlag = false;
        pressedRegion = -1;
        currentRegion = -1;
    }

    static void clearRegions() {
    }

    /**
     * No slide registers a touch region, so every point lies outside any (-1).
     */
    static int regionAt(final int x, final int y) {
        return -1;
    }
}
