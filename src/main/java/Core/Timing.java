package Core;

public final class Timing {
    /**
     * Milliseconds of one frame, shared by the frame loop and toFrames.
     */
    public static final int FRAME_MS = 50;

    public static int toFrames(final double seconds) {
        return (int)(seconds * 1000.0 / FRAME_MS);
    }
}
