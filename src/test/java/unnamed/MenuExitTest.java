package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import Core.Emulator;
import Core.GMain;
import Core.SlideManager;
import Core.SoundManager;

/** Job 2: the title view's exit ends the MIDlet (its own class: nothing runs after it). */
public class MenuExitTest {
    @Test
    public void exitOnTheTitleViewEndsTheMidlet() {
        Emulator.start();
        assertTrue(Emulator.waitForSlide(1, 20000));
        Emulator.key(-6);
        // the game shut down (sound and record store let go) and the emulator's MIDlet is no longer it
        assertTrue(Emulator.waitUntil(() -> SoundManager.instance == null && SlideManager.instance.recordStore == null
                && MIDletBridge.getMIDletAccess() != null, 20000));
        assertNotSame(GMain.gMidlet, MIDletBridge.getMIDletAccess().midlet);
    }
}
