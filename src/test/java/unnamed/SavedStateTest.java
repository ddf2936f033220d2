/*
 * Checks that GameData and GameState survive the record store: a full save and load, a deleted
 * store, commit and revert of purchases, the high-score table, and the sound setting across a
 * MIDlet restart. The round trip uses reflection. saved() collects the public static non-final int
 * and boolean fields, fill() writes a pattern into them, and assertFilled() reads it back. All of
 * this state is static and shared by the tests, so each test sets the values it depends on.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.BeforeClass;
import org.junit.Test;

import Core.Emulator;
import Core.GMain;
import Core.Screen;
import Core.SlideManager;

/** Job 12 / issue 3: the game's progress and settings in the record store the game opens. */
public class SavedStateTest {
    @BeforeClass
    public static void showHighScores() {
        Emulator.start();
        assertTrue(Emulator.waitForSlide(1, 20000));
    }

    /** The public static int/boolean fields that make up the saved state (sessionCount is not saved). */
    private static Field[] saved(final Class<?> type) throws Exception {
        final java.util.List<Field> list = new java.util.ArrayList<Field>();
        for (final Field field : type.getFields()) {
            final int mod = field.getModifiers();
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getName().equals("sessionCount")
                    && (field.getType() == int.class || field.getType() == boolean.class)) {
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }

    /** Ints get base + their index (all base when base < 0), booleans base >= 0. */
    private static void fill(final Field[] fields, final int base) throws Exception {
        // The index counts every field, booleans too. For fields [int a, boolean b, int c] with
        // base 7, this gives a = 7, b = true, c = 9. With base -1, every int becomes -1 and every
        // boolean false.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getType() == int.class) {
                fields[i].setInt(null, base < 0 ? base : base + i);
            } else {
                fields[i].setBoolean(null, base >= 0);
            }
        }
    }

    /**
     * Only matches a pattern fill() wrote with base 0 or more, because it expects every boolean to
     * be true.
     */
    private static void assertFilled(final Field[] fields, final int base) throws Exception {
        for (int i = 0; i < fields.length; i++) {
            // The int is boxed to Integer, so assertEquals compares it with the Integer that
            // Field.get returns.
            final Object expected = fields[i].getType() == int.class ? (Object) (base + i) : (Object) true;
            assertEquals(fields[i].getName(), expected, fields[i].get(null));
        }
    }

    @Test
    public void savedGameLoadsBackEqual() throws Exception {
        final Field[] data = saved(GameData.class);
        final Field[] state = saved(GameState.class);
        synchronized (SlideManager.instance) {
            // Two different bases make the GameData and GameState patterns different, so a field
            // loaded into the wrong class would fail the check.
            fill(data, 7);
            fill(state, 20);
            GameData.highScores = new int[] { 900, 700, 500, 300, 100 };
            // A name with non-ASCII letters checks that strings keep their characters through save
            // and load.
            GameData.highScoreNames = new String[] { "Thánh", "b", "c", "d", "e" };
            GameData.save();
            // Base -1 writes values the saved pattern never contains, and the arrays are replaced,
            // so only load() can bring the expected values back.
            fill(data, -1);
            fill(state, -1);
            GameData.highScores = new int[5];
            GameData.highScoreNames = new String[5];
            GameData.load();
            assertFilled(data, 7);
            assertFilled(state, 20);
            assertArrayEquals(new int[] { 900, 700, 500, 300, 100 }, GameData.highScores);
            assertArrayEquals(new String[] { "Thánh", "b", "c", "d", "e" }, GameData.highScoreNames);
            // load leaves its handle open; a second load reads the same record again
            fill(state, -1);
            GameData.load();
            assertFilled(state, 20);
        }
    }

    @Test
    public void missingRecordStartsANewGame() throws Exception {
        synchronized (SlideManager.instance) {
            fill(saved(GameState.class), 3);
            GameData.hasSave = true;
            GameData.level = 9;
            // Commits a non-zero progress pattern first, so the new-game state after load cannot
            // come from values that were already zero.
            GameState.commitProgress();
            SlideManager.instance.recordStore.close();
            try {
                // Deleting the store needs it closed first, and the catch covers a run where it
                // was never created.
                javax.microedition.rms.RecordStore.deleteRecordStore("dchv");
            } catch (javax.microedition.rms.RecordStoreNotFoundException ex) {
                // never saved yet
            }
            GameData.load();
            assertFalse(GameData.hasSave);
            assertEquals(1, GameData.level);
            assertNewGame();
            // nothing is committed in a new game, so a revert cannot bring the old progress back
            GameState.reloadState();
            assertNewGame();
        }
    }

    private static void assertNewGame() throws Exception {
        // A new game means every saved GameState int is 0 and every boolean is false.
        for (final Field field : saved(GameState.class)) {
            assertEquals(field.getName(), field.getType() == int.class ? (Object) 0 : (Object) false, field.get(null));
        }
    }

    private static void buyFirstWeaponLevel() {
        // Waits for the upgrade slide, sends the key sequence, and then waits until the weapon
        // level reads 1.
        assertTrue(Emulator.waitForSlide(10, 20000));
        Emulator.key(-4);
        Emulator.key(-4);
        Emulator.key(-5);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return GameState.sontinhLevel == 1;
            }
        }, 10000));
    }

    @Test
    public void uncommittedPurchaseIsUndoneAndCommittedOneKept() {
        synchronized (SlideManager.instance) {
            GameData.reset();
            GameData.hasSave = true;
            GameState.heroType = 1;
            // 500 XP and 700 coins are committed as the progress to return to, and sessionCount is
            // set to the coins as after a commit.
            GameState.xp = 500;
            GameData.coins = 700;
            GameState.commitProgress();
            GameData.sessionCount = GameData.coins;
            Screen.changeScreen((short) 1);
        }
        // continue the saved game: play on the title goes to the upgrade screen
        Emulator.key(-5);
        buyFirstWeaponLevel();
        synchronized (SlideManager.instance) {
            // the weapon's 1000 is paid from the 500 XP first, then 500 coins
            assertEquals(0, GameState.xp);
            // Worked cost: 1000 minus the 500 XP leaves 500, and 700 minus 500 coins leaves 200.
            assertEquals(200, GameData.coins);
            // entering the upgrade screen again reverts to the committed progress
            Screen.changeScreen((short) 10);
            assertEquals(0, GameState.sontinhLevel);
            assertEquals(500, GameState.xp);
            assertEquals(700, GameData.coins);
        }
        buyFirstWeaponLevel();
        synchronized (SlideManager.instance) {
            // as a passed level commits
            GameState.commitProgress();
            GameData.sessionCount = GameData.coins;
            GameData.save();
            // This time the purchase was committed and saved, so going back to slide 10 keeps it.
            // Setting 4 and then loading shows that the saved value is 1.
            Screen.changeScreen((short) 10);
            assertEquals(1, GameState.sontinhLevel);
            assertEquals(0, GameState.xp);
            assertEquals(200, GameData.coins);
            GameState.sontinhLevel = 4;
            GameData.load();
            assertEquals(1, GameState.sontinhLevel);
        }
    }

    @Test
    public void highScoreTableKeepsTheFiveBest() {
        synchronized (SlideManager.instance) {
            GameData.highScores = new int[] { 50, 40, 30, 20, 10 };
            GameData.highScoreNames = new String[] { "a", "b", "c", "d", "e" };
            // A tie is placed after the score it equals, and the lowest entry falls off.
            assertTrue(GameData.addHighScore("x", 30));
            assertArrayEquals(new int[] { 50, 40, 30, 30, 20 }, GameData.highScores);
            assertArrayEquals(new String[] { "a", "b", "x", "c", "d" }, GameData.highScoreNames);
            // Returns false and leaves the table as it was when the score is below all five.
            assertFalse(GameData.addHighScore("low", 5));
            assertArrayEquals(new int[] { 50, 40, 30, 30, 20 }, GameData.highScores);
            assertTrue(GameData.addHighScore("top", 60));
            assertArrayEquals(new int[] { 60, 50, 40, 30, 30 }, GameData.highScores);
            assertArrayEquals(new String[] { "top", "a", "b", "x", "c" }, GameData.highScoreNames);
        }
    }

    @Test
    public void soundSettingSurvivesARestartOfTheMidlet() {
        synchronized (SlideManager.instance) {
            // Sound is saved as off first, so the later true can only come from the menu's save.
            GameData.soundOn = false;
            GameData.save();
            Screen.changeScreen((short) 1);
        }
        // options, down to the sound item, OK: the menu turns sound on and saves it
        final MainMenuScreen menu = (MainMenuScreen) SlideManager.instance.currentSlide;
        Emulator.key(-7);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return menu.panelShown;
            }
        }, 10000));
        Emulator.key(-2);
        Emulator.key(-2);
        Emulator.key(-2);
        Emulator.key(-5);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return GameData.soundOn;
            }
        }, 10000));
        // The old midlet and manager are kept so the wait below can tell when new ones exist.
        final GMain first = GMain.gMidlet;
        final SlideManager firstManager = SlideManager.instance;
        // Only the static field is reset here, so reading true afterwards must come from loading
        // the store again.
        first.destroyApp(true);
        // a fresh JVM starts with the field's initial value; the classes stay loaded here
        GameData.soundOn = false;
        // the same Common keeps its in-memory record store; initMIDlet starts a new GMain
        Emulator.common.initMIDlet(true);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return SlideManager.instance != firstManager && GMain.gMidlet != first;
            }
        }, 10000));
        assertTrue(Emulator.waitForSlide(1, 20000));
        assertNotNull(Emulator.display());
        // The new midlet must have reached slide 1 and loaded sound as on.
        assertTrue(GameData.soundOn);
    }
}
