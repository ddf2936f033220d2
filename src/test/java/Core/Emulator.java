/*
 * Runs the game inside this JVM for tests. context() supplies the no-UI display, J2SE input and
 * fonts, and resources from the test classpath. start writes a temporary jad holding Score-Host,
 * launches Core.GMain and waits for its first displayable. The wait helpers poll every 20 ms until
 * a condition holds or a time limit passes, while key, tap and screen send input and repaints
 * through the running MIDlet's display.
 */
package Core;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: MicroEmulator in this JVM, headless, with a 320x240 full-screen device and an
 * in-memory record store. start() launches the game from Core.GMain as the emulator does, with the
 * game's server (Score-Host) given in a jad.
 */
public final class Emulator {
    /**
     * Every context returns this one component, so screen() reads the image the game last painted.
     */
    public static final NoUiDisplayComponent DISPLAY = new NoUiDisplayComponent();
    /**
     * Replaced by each start call.
     */
    public static Common common;

    public static EmulatorContext context() {
        // Each call makes a new context with its own input method, device display and font
        // manager; only the display component is shared.
        return new EmulatorContext() {
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return DISPLAY;
            }

            public InputMethod getDeviceInputMethod() {
                return this.inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return this.deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return this.fontManager;
            }

            // Looked up through the Emulator class, so an absolute name such as /font/medium.pak
            // is found from the classpath root.
            public InputStream getResourceAsStream(final String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            // Platform requests are refused, so nothing outside the JVM is opened.
            public boolean platformRequest(final String url) {
                return false;
            }
        };
    }

    /** A port on this machine that nothing listens on. */
    private static int closedPort() {
        try {
            // Port 0 lets the system pick a free loopback port; after close, getLocalPort still
            // reports it, and nothing is listening there.
            final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            socket.close();
            return socket.getLocalPort();
        }
        catch (IOException ex) {
            // Wrapped as unchecked so start needs no throws clause.
            throw new IllegalStateException(ex);
        }
    }

    /** Starts the MIDlet Core.GMain with no server: Score-Host is a closed port on this machine. */
    public static void start() {
        start("127.0.0.1:" + closedPort());
    }

    /** Starts the MIDlet Core.GMain, its Score-Host property ("host:port") set in a jad. */
    public static void start(final String scoreHost) {
        final File jad;
        try {
            // Removed when the JVM exits.
            jad = File.createTempFile("game", ".jad");
            jad.deleteOnExit();
            final FileWriter writer = new FileWriter(jad);
            // One property line of the form "Score-Host: host:port".
            writer.write("Score-Host: " + scoreHost + "\n");
            writer.close();
        }
        catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        common = new Common(context());
        // In-memory RMS, system class loader and a resizable 320x240 device, followed by the
        // MIDlet class and the jad that supplies its properties.
        final ArrayList<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system", "--resizableDevice", "320", "240"));
        args.add("Core.GMain");
        args.add("--propertiesjad");
        args.add(jad.getPath());
        common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        common.initMIDlet(true);
        // Waits up to 5 s for the MIDlet's display to have a current displayable.
        waitUntil(new Condition() {
            public boolean holds() {
                return display() != null && display().getCurrent() != null;
            }
        }, 5000);
    }

    public static DisplayAccess display() {
        // Null while no MIDlet is running.
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public interface Condition {
        boolean holds();
    }

    /** Waits until the condition holds; false when the time ran out. */
    public static boolean waitUntil(final Condition condition, final long millis) {
        // The condition is checked once more after the deadline, so one that turned true during
        // the last sleep still counts.
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.holds()) {
                return true;
            }
            sleep(20);
        }
        return condition.holds();
    }

    public static boolean waitForSlide(final int slideId, final long millis) {
        return waitUntil(new Condition() {
            public boolean holds() {
                // Each link is checked for null because the slide manager and its first slide may
                // not exist yet while the game starts.
                final SlideManager manager = SlideManager.instance;
                return manager != null && manager.currentSlide != null && manager.currentSlide.slideId == slideId;
            }
        }, millis);
    }

    /**
     * Default limit for await and awaitSlide, in milliseconds.
     */
    public static final long WAIT = 20000;

    public static Screen current() {
        return SlideManager.instance.currentSlide;
    }

    public static void await(final Condition condition) {
        // Fails the test if the condition did not hold within WAIT.
        assertTrue(waitUntil(condition, WAIT));
    }

    /** Waits for the slide, then has it painted once, as the device paints each frame. */
    public static void awaitSlide(final int id) {
        // The message names the slide actually shown; current() needs SlideManager.instance to
        // exist.
        assertTrue("slide " + id + ", is " + current().slideId, waitForSlide(id, WAIT));
        screen();
    }

    public static void sleep(final long millis) {
        try {
            // An interrupt is ignored; the sleep just ends early.
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {
        }
    }

    /** A key pressed and released, then a few frames for the game to act on it. */
    public static void key(final int keyCode) {
        // Press and release with no pause between them; the 150 ms after lets the game loop run a
        // few frames.
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        sleep(150);
    }

    public static void tap(final int x, final int y) {
        // Held for 60 ms so the game sees the press before the release.
        display().pointerPressed(x, y);
        sleep(60);
        display().pointerReleased(x, y);
        sleep(150);
    }

    public static BufferedImage screen() {
        // serviceRepaints finishes the paint before the image is read; the cast relies on the J2SE
        // device's mutable image.
        display().repaint();
        display().serviceRepaints();
        return (BufferedImage)((J2SEMutableImage)DISPLAY.getDisplayImage()).getImage();
    }
}
