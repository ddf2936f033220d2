/*
 * Drives hero select (slide 12), the upgrade screen (slide 10) and the purchase screen (slide 13)
 * with emulated keys. It checks what each choice, purchase or SMS does to GameData and GameState,
 * both in memory and after GameData.load. Connection's accepting flag decides whether a sent SMS
 * succeeds, and its lastNumber and lastText record what was sent. The helpers wait with await and
 * awaitSlide for the game to reach each state, and read private screen parts through
 * UpgradeScreen2, PurchaseScreen or reflection. Every test starts from toMainMenu.
 */
package unnamed;

import static Core.Emulator.WAIT;
import static Core.Emulator.await;
import static Core.Emulator.awaitSlide;
import static Core.Emulator.current;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import Core.Emulator;
import Core.Screen;
import Core.SlideManager;

/** Jobs 3-5: hero select and its SMS unlock, the upgrade screen's purchases, XP packs by SMS. */
public class UpgradeJobsTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
        assertTrue(Emulator.waitForSlide(1, WAIT));
    }

    /** Back at a fresh main menu with a fresh game in memory and the SMS stand-in refusing. */
    @Before
    public void toMainMenu() {
        // SMS sends are refused unless a test turns accepting on.
        Connection.setAccepting(false);
        synchronized (SlideManager.instance) {
            Screen.changeScreen((short)1);
            GameData.reset();
            GameData.helpShown = false;
            // The fresh game, with no coins and helpShown false, is saved, so a later load() reads
            // this state and not one left by another test.
            GameData.coins = 0;
            GameData.save();
        }
        assertTrue(Emulator.waitForSlide(1, WAIT));
    }

    /** Hero select (slide 12) from the main menu: play without a save, options / new game with one. */
    private static UpgradeScreen2 toHeroSelect() {
        // With a save, the screen is reached through the options panel: two key presses move down
        // before the confirm. Without a save, the confirm key on the menu leads there directly.
        if (GameData.hasSave) {
            Emulator.key(-7);
            await(() -> ((MainMenuScreen)current()).panelShown);
            Emulator.key(-2);
            Emulator.key(-2);
        }
        Emulator.key(-5);
        awaitSlide(12);
        final UpgradeScreen2 select = (UpgradeScreen2)current();
        // The slide is not usable until it has a selected button.
        await(() -> UpgradeScreen2.getSelectedButton(select) != null);
        return select;
    }

    /** Waits until a hero-select slide has stopped moving (it moves one step per paint). */
    private static void settle(final UpgradeScreen2 select) {
        await(() -> {
            // Taking a screenshot forces a paint on each poll, so the slide keeps moving while the
            // test waits.
            Emulator.screen();
            return UpgradeScreen2.getSlideDir(select) == 0;
        });
    }

    /** Waits until the dialog shows the text, wrapped as the program wraps it (its lines are private). */
    private static void awaitDialogText(final DialogBox dialog, final String text) throws Exception {
        // Wraps the expected text at width 190 with the same call the dialog uses, so the two line
        // arrays can be compared directly.
        final String[] expected = TextRenderer.wrapText(text, 190, true);
        final Field lines = DialogBox.class.getDeclaredField("lines");
        lines.setAccessible(true);
        await(() -> {
            try {
                return Arrays.equals(expected, (String[])lines.get(dialog));
            }
            catch (IllegalAccessException ex) {
                // Returning false makes await keep polling instead of failing on an access error.
                return false;
            }
        });
    }

    @Test
    public void heroChosenWithoutASaveStartsLevelOneWithThatHero() {
        synchronized (SlideManager.instance) {
            // Level 7 and hero 2 with no save must be replaced, not kept.
            GameData.level = 7;
            GameState.heroType = 2;
        }
        final UpgradeScreen2 select = toHeroSelect();
        settle(select);
        Emulator.key(-5);
        awaitSlide(5);
        assertEquals(1, GameData.level);
        assertEquals(1, GameState.heroType);
        synchronized (SlideManager.instance) {
            GameData.level = 9;
            GameState.heroType = 0;
            // Loading after changing the values shows that level 1 and hero 1 were saved as well.
            GameData.load();
            assertEquals(1, GameData.level);
            assertEquals(1, GameState.heroType);
        }
    }

    @Test
    public void heroChosenOverASaveAsksFirstAndKeepsTheSaveOnNo() {
        synchronized (SlideManager.instance) {
            GameData.hasSave = true;
            GameData.level = 7;
            GameState.heroType = 2;
            GameState.xp = 800;
        }
        final UpgradeScreen2 select = toHeroSelect();
        settle(select);
        Emulator.key(-5);
        await(() -> UpgradeScreen2.getDialog(select) != null);
        Emulator.key(-7); // no
        await(() -> UpgradeScreen2.getDialog(select) == null);
        // Waits a little longer to make sure the refused choice does not go on to another slide.
        Emulator.sleep(300);
        assertSame(select, current());
        assertEquals(7, GameData.level);
        assertEquals(800, GameState.xp);
        assertTrue(GameData.hasSave);
        Emulator.key(-5);
        await(() -> UpgradeScreen2.getDialog(select) != null);
        Emulator.key(-6); // yes: a new game as Son Tinh
        awaitSlide(5);
        assertEquals(1, GameData.level);
        assertEquals(1, GameState.heroType);
        assertEquals(0, GameState.xp);
    }

    @Test
    public void lockedHeroUnlocksOnlyWhenTheSmsIsAccepted() throws Exception {
        final UpgradeScreen2 select = toHeroSelect();
        // Moves the selection to the locked hero's button and waits until it is selected.
        Emulator.key(-4);
        await(() -> UpgradeScreen2.getSelectedButton(select) == UpgradeScreen2.getThanhGiongButton(select));
        Emulator.key(-5);
        await(() -> UpgradeScreen2.getDialog(select) != null);
        Emulator.key(-6); // send the unlock SMS: refused
        final DialogBox dialog = UpgradeScreen2.getDialog(select);
        awaitDialogText(dialog, TextStrings.buyFailureMessages[0]);
        // The SMS body is the server URL, " KH ", and the session token. It must be the same for
        // the refused send and the accepted one.
        final String text = HighScoreScreen2.serverUrl + " KH " + HighScoreScreen2.sessionToken;
        assertEquals(text, Connection.lastText);
        assertEquals("9000", Connection.lastNumber);
        assertFalse(GameData.helpShown);
        Emulator.key(-7);
        await(() -> UpgradeScreen2.getDialog(select) == null);
        assertSame(select, current());
        synchronized (SlideManager.instance) {
            // The refused purchase must not have saved helpShown as true.
            GameData.load();
            assertFalse(GameData.helpShown);
        }

        Connection.setAccepting(true);
        Connection.lastText = null;
        Emulator.key(-5);
        await(() -> UpgradeScreen2.getDialog(select) != null);
        Emulator.key(-6); // accepted
        final DialogBox paid = UpgradeScreen2.getDialog(select);
        awaitDialogText(paid, TextStrings.buyingMessages[0]);
        assertEquals(text, Connection.lastText);
        assertEquals("9000", Connection.lastNumber);
        assertTrue(GameData.helpShown);
        synchronized (SlideManager.instance) {
            GameData.helpShown = false;
            // Clearing the flag before loading proves that true was saved, not just set in memory.
            GameData.load();
            assertTrue(GameData.helpShown);
        }
        // the dialog's button now starts the unlocked hero
        settle(select);
        Emulator.key(-7);
        awaitSlide(5);
        // The unlocked hero is hero 2 and starts at level 1.
        assertEquals(2, GameState.heroType);
        assertEquals(1, GameData.level);
    }

    /** The upgrade screen (slide 10), through play in the main menu over a save of hero 1. */
    private static UpgradeScreen toUpgradeScreen(final int xp, final int coins) {
        synchronized (SlideManager.instance) {
            GameData.hasSave = true;
            GameState.heroType = 1;
            GameState.xp = xp;
            GameData.coins = coins;
        }
        // With hasSave set, the main menu's confirm key opens the upgrade slide directly.
        Emulator.key(-5);
        awaitSlide(10);
        return (UpgradeScreen)current();
    }

    /** Fire in the current tab; without funds the purchase screen opens over it, back returns. */
    private static void buy(final UpgradeScreen upgrade, final boolean refused) {
        Emulator.key(-5);
        if (refused) {
            awaitSlide(13);
            // The purchase slide must keep this upgrade screen as the previous screen, and back
            // must return to the same instance.
            assertSame(upgrade, current().previousScreen);
            Emulator.key(-7);
            awaitSlide(10);
            assertSame(upgrade, current());
        }
    }

    @Test
    public void purchasesSpendXpFirstThenCoinsAndWithoutFundsOpenThePurchaseScreen() {
        // Worked costs: strength takes 1500 of the 2000 XP. Stun takes the last 500 XP and 1000
        // coins. Weapon and temple take 1000 coins each, and the second temple level takes the
        // last 3000, leaving nothing.
        final UpgradeScreen upgrade = toUpgradeScreen(2000, 6000);
        // attributes: strength 1500 from the XP
        buy(upgrade, false);
        await(() -> GameState.sontinhStrength == 1);
        assertEquals(500, GameState.xp);
        assertEquals(6000, GameData.coins);
        // skills: stun 1500, the XP's last 500 then 1000 coins
        Emulator.key(-4);
        buy(upgrade, false);
        await(() -> GameState.stunLevel == 1);
        assertEquals(1, GameState.heroOneSkill);
        assertEquals(0, GameState.xp);
        assertEquals(5000, GameData.coins);
        // weapon 1000 and temple 1000 from the coins
        Emulator.key(-4);
        buy(upgrade, false);
        await(() -> GameState.sontinhLevel == 1);
        Emulator.key(-4);
        buy(upgrade, false);
        await(() -> GameState.templeLevel == 1);
        assertEquals(3000, GameData.coins);
        // the next levels cost 3000 each: the temple's takes the last coins, then every tab refuses
        buy(upgrade, false);
        await(() -> GameState.templeLevel == 2);
        assertEquals(0, GameData.coins);
        // Every one of the four tabs must now refuse and open the purchase slide. The -3 key moves
        // to the next tab between tries.
        for (int tab = 3; tab >= 0; tab--) {
            buy(upgrade, true);
            Emulator.key(-3);
        }
        assertArrayEquals(new int[] { 1, 1, 1, 2, 0, 0 }, new int[] { GameState.sontinhStrength, GameState.stunLevel,
                GameState.sontinhLevel, GameState.templeLevel, GameState.xp, GameData.coins });
    }

    @Test
    public void xpPackIsAddedOnlyWhenItsSmsIsAccepted() throws Exception {
        final UpgradeScreen upgrade = toUpgradeScreen(0, 100);
        Emulator.key(-5); // strength costs 1500: the purchase screen opens
        awaitSlide(13);
        final PurchaseScreen purchase = (PurchaseScreen)current();
        Emulator.key(-5); // the first pack
        await(() -> PurchaseScreen.getDialog(purchase) != null);
        final DialogBox dialog = PurchaseScreen.getDialog(purchase);
        Emulator.key(-6); // refused: the failure message, then back to the upgrade screen
        awaitDialogText(dialog, TextStrings.buyFailureMessages[0]);
        awaitSlide(10);
        assertSame(upgrade, current());
        // Even a refused pack records its SMS number. The coins stay at 100.
        assertEquals("8577", Connection.lastNumber);
        assertEquals(100, GameData.coins);

        Connection.setAccepting(true);
        Emulator.key(-5);
        awaitSlide(13);
        final PurchaseScreen again = (PurchaseScreen)current();
        Emulator.key(-2); // the second pack
        Emulator.key(-5);
        await(() -> PurchaseScreen.getDialog(again) != null);
        Emulator.key(-6);
        awaitSlide(10);
        assertEquals("8677", Connection.lastNumber);
        assertEquals(HighScoreScreen2.serverUrl + " KH " + HighScoreScreen2.sessionToken, Connection.lastText);
        // The accepted second pack adds 21000 coins but buys nothing: strength stays at 0, and the
        // load below shows the coins were saved.
        assertEquals(100 + 21000, GameData.coins);
        assertEquals(0, GameState.sontinhStrength);
        synchronized (SlideManager.instance) {
            GameData.coins = 0;
            GameData.load();
            assertEquals(100 + 21000, GameData.coins);
        }
    }

    @Test
    public void upgradeScreenPlayGoesThroughLoadingIntoThePlayScreen() {
        toUpgradeScreen(0, 0);
        // From the upgrade slide, the -7 key starts the level through the loading slide with the
        // saved hero 1.
        Emulator.key(-7);
        awaitSlide(5);
        assertTrue(current() instanceof PauseScreen);
        assertEquals(1, GameState.heroType);
    }
}
