/*
 * Starts the game once, sizes the screen and stops it on destroy. startApp builds a full-screen
 * GameCanvas and a SlideManager, shows the canvas and runs its frame loop on a new thread.
 * destroyApp ends that loop before the manager shuts down.
 */
package Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.SplashScreen;

public final class GMain extends MIDlet {
    public static GMain gMidlet;
    private GameCanvas canvas;

    protected void startApp() {
        // startApp can run again after a pause; an existing canvas means the game is already
        // running, so nothing is rebuilt.
        if (this.canvas != null) {
            return;
        }
        gMidlet = this;
        final String host = this.getAppProperty("Score-Host");
        if (host != null) {
            SplashScreen.host = host;
        }
        this.canvas = new GameCanvas();
        this.canvas.setFullScreenMode(true);
        final SlideManager manager = new SlideManager();
        manager.detectDevice(this.canvas.hasPointerEvents(), System.getProperty("microedition.platform"), this.canvas.getKeyCode(Canvas.FIRE), false);
        manager.initScreen(this.canvas.getWidth(), this.canvas.getHeight());
        // The manager is set before the canvas is shown and its thread started, because the frame
        // loop calls it without a null check.
        this.canvas.manager = manager;
        Display.getDisplay(this).setCurrent(this.canvas);
        new Thread(this.canvas).start();
    }

    protected void pauseApp() {
    }

    public void destroyApp(final boolean unconditional) {
        if (this.canvas != null && this.canvas.running) {
            // Clearing running under the manager's lock means the frame loop either finishes its
            // current update first or sees false and stops before updating a manager that has shut
            // down.
            synchronized (this.canvas.manager) {
                this.canvas.running = false;
                this.canvas.manager.shutdown();
            }
        }
        this.notifyDestroyed();
    }
}
