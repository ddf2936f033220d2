/*
 * Unit tests of the Core package's record store, pak font wrapping, key mapping and
 * seconds-to-frames timing. They run on a MicroEmulator device that is set up once, with an
 * in-memory record store so no files are written.
 */
package Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.util.MemoryRecordStoreManager;

public class CoreTest {
    @BeforeClass
    public static void emulator() throws Exception {
        // Runs once before the tests: a resizable device and an in-memory record store manager are
        // handed to a fresh emulator Common.
        final EmulatorContext context = Emulator.context();
        final Common common = new Common(context);
        common.setDevice(DeviceImpl.create(context, CoreTest.class.getClassLoader(), "org/microemu/device/resizable/device.xml", J2SEDevice.class));
        common.setRecordStoreManager(new MemoryRecordStoreManager());
    }

    @Test
    public void recordWrittenIsReadBackAndAMissingRecordIsReported() {
        final RecordStore store = new RecordStore("test");
        // Opening for reading fails while nothing was written; open(true) opens it for writing.
        assertFalse(store.open(false));
        assertTrue(store.open(true));
        store.writeBoolean(true);
        store.writeInt(-42);
        store.writeUTF("Thánh");
        store.close();
        assertTrue(store.open(false));
        // Values come back in the order and types they were written, including a non-ASCII UTF
        // string.
        assertTrue(store.readBoolean());
        assertEquals(-42, store.readInt());
        assertEquals("Thánh", store.readUTF());
        // a read left open is dropped by the next open; a close after a read writes nothing
        assertTrue(store.open(true));
        store.writeInt(7);
        store.close();
        assertTrue(store.open(false));
        store.close();
        assertTrue(store.open(false));
        // The read-only open and close in between left the written 7 in place.
        assertEquals(7, store.readInt());
    }

    @Test
    public void textWrapsAtNewlinesAndAtTheWidth() {
        final PakFont font = new PakFont("/font/medium.pak");
        assertTrue(font.lineHeight > 0);
        // Two newlines in a row give an empty line between "a" and "b".
        assertArrayEquals(new String[] { "a", "", "b" }, font.wrapText("a\n\nb", 200));
        // One pixel wider than "one two", so those two words fit together while "three four" does
        // not.
        final String[] lines = font.wrapText("one two three four", font.measureText("one two") + 1);
        assertArrayEquals(new String[] { "one two", "three", "four" }, lines);
        // a word wider than the width stands alone, and a width of zero still ends
        assertArrayEquals(new String[] { "x", "y" }, font.wrapText("x y", 0));
    }

    @Test
    public void rawKeysMapToGameKeys() {
        // -1 to -7 map to 12 to 20, with -5 as 18; 53 and -8 give -1, no game key.
        final int[] raw = { -1, -2, -3, -4, -5, -6, -7, 53, -8 };
        final int[] game = { 12, 13, 14, 15, 18, 19, 20, -1, -1 };
        for (int i = 0; i < raw.length; i++) {
            assertEquals(game[i], KeyMapper.mapKey(raw[i], (short)-2));
        }
    }

    @Test
    public void secondsBecomeFramesOfTheLoop() {
        // 20 frames per second: 1 s is 20 frames and 7 s is 140.
        assertEquals(20, Timing.toFrames(1.0));
        assertEquals(140, Timing.toFrames(7.0));
    }
}
