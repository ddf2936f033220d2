/*
 * Holds at most one Player, for the track index kept in track. play records the track and the loop
 * count, then calls resume. resume builds a player only when there is none, then starts it. pause
 * only stops the player and keeps it for resume. stop and a failed start release it.
 */
package Core;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music. A track asked for while the sound is off is remembered and starts on
 * resume() once the sound is on again. No exception leaves this class.
 */
public final class SoundManager {
    public static SoundManager instance;
    private static final String[] TRACKS = { "/sound/music.mid" };
    private boolean enabled;
    /**
     * -1 means no track is wanted, so resume does nothing.
     */
    private int track = -1;
    private int loopCount;
    private Player player;

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            this.pause();
        }
    }

    public void play(final int track, final int loopCount) {
        // The same track keeps its player, so the new loop count is applied only after the player
        // has been released and built again.
        if (track != this.track) {
            this.release();
        }
        this.track = track;
        this.loopCount = loopCount;
        this.resume();
    }

    public void stop(final int track) {
        if (track == this.track) {
            this.release();
            this.track = -1;
        }
    }

    public void pause() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        }
        catch (Exception ex) {
        }
    }

    public void resume() {
        // Sound off, no track, or an index outside TRACKS, such as 1 when TRACKS has one entry:
        // resume returns without touching the player.
        if (!this.enabled || this.track < 0 || this.track >= TRACKS.length) {
            return;
        }
        try {
            if (this.player == null) {
                this.player = Manager.createPlayer(SoundManager.class.getResourceAsStream(TRACKS[this.track]), "audio/midi");
                this.player.realize();
                this.player.setLoopCount(this.loopCount);
            }
            this.player.start();
        }
        catch (Throwable ex) {
            // A failed create, realize or start drops the player, so the next resume builds a new
            // one.
            this.release();
        }
    }

    public void release() {
        try {
            if (this.player != null) {
                this.player.close();
            }
        }
        catch (Exception ex) {
        }
        this.player = null;
    }
}
