package Core;

/**
 * An action run by a button, a dialog or a finished request.
 */
public interface Callback {
    void run();
}
