/*
 * Keeps the frame loop and the event handlers off each other. Each handler, and each frame's
 * update, runs only while the manager is set and the game is running. Each frame updates under the
 * lock, then repaints and waits for the paint outside it, then sleeps for the rest of
 * Timing.FRAME_MS.
 */
package Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: hands paint, keys, touch and focus changes to SlideManager and runs
 * the frame loop. All of them hold SlideManager's lock, so none sees a slide half switched.
 */
final class GameCanvas extends Canvas implements Runnable {
    SlideManager manager;
    /**
     * Volatile, so the loop thread sees the false written by GMain.destroyApp even before it takes
     * the lock.
     */
    volatile boolean running = true;

    public void run() {
        while (this.running) {
            final long start = System.currentTimeMillis();
            synchronized (this.manager) {
                // Checked again after taking the lock, because destroyApp may have cleared the
                // flag while this thread waited; without it update would run on a manager already
                // shut down.
                if (!this.running) {
                    break;
                }
                this.manager.update();
            }
            // Repainting happens outside the synchronized block: serviceRepaints waits for paint,
            // which runs on the event thread and needs the same lock, so calling it while holding
            // the lock would block both threads.
            this.repaint();
            this.serviceRepaints();
            try {
                // Sleeps what is left of the frame. If update and paint take 20 ms the loop sleeps
                // 30 ms; if they take 70 ms the difference is negative and it sleeps 1 ms, so the
                // thread still yields.
                Thread.sleep(Math.max(1L, Timing.FRAME_MS - (System.currentTimeMillis() - start)));
            }
            catch (InterruptedException ex) {
            }
        }
    }

    protected void paint(final Graphics graphics) {
        // While the manager is unset or the game has stopped, paint draws nothing and the screen
        // keeps its last picture.
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.paint(graphics);
            }
        }
    }

    protected void keyPressed(final int keyCode) {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.keyPressed(keyCode);
            }
        }
    }

    protected void keyReleased(final int keyCode) {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.keyReleased(keyCode);
            }
        }
    }

    protected void pointerPressed(final int x, final int y) {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.pointerPressed(x, y);
            }
        }
    }

    protected void pointerDragged(final int x, final int y) {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.pointerDragged(x, y);
            }
        }
    }

    protected void pointerReleased(final int x, final int y) {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.pointerReleased(x, y);
            }
        }
    }

    protected void showNotify() {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.onResume();
            }
        }
    }

    protected void hideNotify() {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.onPause();
            }
        }
    }

    protected void sizeChanged(final int width, final int height) {
        if (this.manager != null && this.running) {
            synchronized (this.manager) {
                this.manager.sizeChanged(width, height);
            }
        }
    }
}
