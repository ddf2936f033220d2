package unnamed;

import static Core.Emulator.WAIT;
import static Core.Emulator.await;
import static Core.Emulator.awaitSlide;
import static Core.Emulator.current;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

import Core.Emulator;
import Core.Screen;
import Core.SlideManager;

/** Jobs 1, 2, 8, 9, 10 / issue 7: splash, main menu, pause menu, level result, score entry, tables. */
public class MenuJobsTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
        // job 1: the splash hands over to the main menu
        assertTrue(Emulator.waitForSlide(1, WAIT));
    }

    /** A private number of a screen, read under the game's lock (the slide may be half set up). */
    private static int number(final Object owner, final String name) {
        try {
            final Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            synchronized (SlideManager.instance) {
                return ((Number)field.get(owner)).intValue();
            }
        }
        catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** A quick swipe from one point to another. */
    private static void fling(final int x1, final int y1, final int x2, final int y2) {
        Emulator.display().pointerPressed(x1, y1);
        Emulator.display().pointerDragged(x2, y2);
        Emulator.display().pointerReleased(x2, y2);
        Emulator.sleep(150);
    }

    /** A fresh title view; with a save, the game of the given level for hero one. */
    private static MainMenuScreen toMenu(final boolean save, final int level) {
        synchronized (SlideManager.instance) {
            GameData.reset();
            GameData.hasSave = save;
            GameData.level = level;
            GameState.heroType = 1;
            Screen.changeScreen((short)1);
        }
        awaitSlide(1);
        return (MainMenuScreen)current();
    }

    /** The options panel of a fresh title view, with the given item selected by keys. */
    private static MainMenuScreen toPanelItem(final int item) {
        final MainMenuScreen menu = toMenu(false, 1);
        Emulator.key(-7);
        await(() -> menu.panelShown);
        for (int i = 0; i < item; i++) {
            Emulator.key(-2);
        }
        await(() -> MainMenuScreen.getSelectedIndex(menu) == item);
        return menu;
    }

    /** A running level, reached from the menu's continue and the upgrade screen's play. */
    private static PauseScreen toLevel(final int level) {
        toMenu(true, level);
        Emulator.key(-5);
        awaitSlide(10);
        Emulator.key(-7);
        awaitSlide(5);
        return (PauseScreen)current();
    }

    @Test
    public void playStartsANewGameWithoutASaveAndContinuesWithOne() {
        final MainMenuScreen title = toMenu(false, 1);
        await(() -> number(title, "titleOffsetY") == 0); // the title eases down to its place
        Emulator.key(-5);
        awaitSlide(12);
        toPanelItem(2); // the options panel's new game
        Emulator.key(-5);
        awaitSlide(12);
        toMenu(true, 4);
        Emulator.tap(160, 205); // the play button by touch
        awaitSlide(10);
        assertEquals(4, GameData.level);
    }

    @Test
    public void soundItemFlipsAndSavesTheSetting() {
        toPanelItem(3);
        for (int i = 0; i < 2; i++) {
            final boolean before = GameData.soundOn;
            Emulator.key(-5);
            await(() -> GameData.soundOn != before);
            synchronized (SlideManager.instance) {
                GameData.soundOn = before;
                GameData.load();
                assertEquals(!before, GameData.soundOn);
            }
        }
    }

    @Test
    public void aboutAndTheHighScoreTableOpenOverTheMenuAndCloseByTouch() {
        final MainMenuScreen menu = toMenu(false, 1);
        fling(160, 160, 160, 60); // upwards: the options panel slides in
        await(() -> menu.panelShown && number(menu, "slideOffset") == 0);
        Emulator.tap(160, 50); // About, selected already
        awaitSlide(8);
        assertSame(menu, current().previousScreen);
        Emulator.tap(297, 218); // its back button
        awaitSlide(1);
        assertSame(menu, current());
        Emulator.tap(160, 96); // the first tap on the high scores selects them
        await(() -> MainMenuScreen.getSelectedIndex(menu) == 1);
        assertEquals(1, current().slideId);
        Emulator.tap(160, 96);
        awaitSlide(9);
        assertSame(menu, current().previousScreen);
        Emulator.key(-7);
        awaitSlide(1);
        assertSame(menu, current());
        assertTrue(menu.panelShown);
        fling(30, 60, 30, 180); // downwards: back to the title view
        await(() -> !menu.panelShown);
    }

    @Test
    public void scoreEntryRefusesAnEmptyNameAndStoresTheScoreInOrder() {
        final HighScoreScreen2 entry;
        synchronized (SlideManager.instance) {
            GameData.highScores = new int[] { 500, 400, 300, 200, 100 };
            GameData.highScoreNames = new String[] { "A", "B", "C", "D", "E" };
            Screen.changeScreen((short)7);
            entry = (HighScoreScreen2)current();
            entry.setScore(-1, 350);
        }
        Emulator.key(-6);
        await(() -> number(entry, "state") == entry.emptyNameState);
        assertSame(entry, current());
        assertEquals(500, GameData.highScores[0]);
        Emulator.key(-6); // dismisses the message
        Emulator.key(-5); // "A"
        Emulator.key(-4);
        Emulator.key(-5); // "B"
        Emulator.key(-6);
        Emulator.key(-6); // a second OK before the screen has left stores nothing more
        // stored, then the local table over the menu; its back returns to the title view
        awaitSlide(9);
        assertTrue(current().previousScreen instanceof MainMenuScreen);
        synchronized (SlideManager.instance) {
            GameData.highScores = new int[5];
            GameData.highScoreNames = new String[5];
            GameData.load();
        }
        assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, GameData.highScores);
        assertArrayEquals(new String[] { "A", "B", "AB", "C", "D" }, GameData.highScoreNames);
        final MainMenuScreen menu = (MainMenuScreen)current().previousScreen;
        Emulator.key(-7);
        awaitSlide(1);
        await(() -> !menu.panelShown);
    }

    @Test
    public void pauseByKeyOrFocusLossContinuesTheSameLevel() throws Exception {
        final PauseScreen play = toLevel(2);
        final Battlefield level = play.state;
        Emulator.key(-6);
        awaitSlide(6);
        assertSame(play, current().previousScreen);
        Emulator.key(-5); // continue
        awaitSlide(5);
        assertSame(play, current());
        assertSame(level, play.state);
        final Object canvas = Emulator.display().getCurrent();
        final Method hide = canvas.getClass().getDeclaredMethod("hideNotify");
        hide.setAccessible(true);
        synchronized (SlideManager.instance) {
            hide.invoke(canvas);
        }
        awaitSlide(6);
        Emulator.key(-7); // closes the menu as continue does
        awaitSlide(5);
        assertSame(play, current());
        // by touch: the bottom-left box pauses, a tap on the selected continue resumes
        Emulator.tap(10, 230);
        awaitSlide(6);
        Emulator.tap(160, 20);
        awaitSlide(5);
        assertSame(play, current());
        assertSame(level, play.state);
    }

    @Test
    public void pauseMenuSaveScoreReplayAndMainMenuGoWhereTheySay() {
        PauseScreen play = toLevel(2);
        synchronized (SlideManager.instance) {
            GameState.totalScore = 1000;
            play.state.score = 77;
        }
        pauseItem(1);
        awaitSlide(7);
        assertEquals(1077, number(current(), "score"));
        toLevel(2);
        pauseItem(3); // replay: level 2 goes by the upgrade screen
        awaitSlide(10);
        play = toLevel(1);
        pauseItem(3); // level 1 is played again at once, as a new level
        awaitSlide(5);
        assertNotSame(play, current());
        // sound: flips and is saved, and the menu stays open
        final boolean sound = GameData.soundOn;
        pauseItem(2);
        await(() -> GameData.soundOn != sound);
        synchronized (SlideManager.instance) {
            assertEquals(6, current().slideId);
            GameData.soundOn = sound;
            GameData.load();
            assertEquals(!sound, GameData.soundOn);
        }
        toLevel(2);
        synchronized (SlideManager.instance) {
            // progress committed at 500 XP and 700 coins, then a purchase not yet played for
            GameState.xp = 500;
            GameState.commitProgress();
            GameData.sessionCount = GameData.coins = 700;
            GameState.xp = 100;
            GameData.coins = 300;
        }
        pauseItem(4); // main menu: the purchase is undone and that is saved
        awaitSlide(1);
        synchronized (SlideManager.instance) {
            GameState.xp = 0;
            GameData.coins = 0;
            GameData.load();
        }
        assertEquals(500, GameState.xp);
        assertEquals(700, GameData.coins);
    }

    private static void pauseItem(final int item) {
        Emulator.key(-6);
        awaitSlide(6);
        for (int i = 0; i < item; i++) {
            Emulator.key(-2);
        }
        Emulator.key(-5);
    }

    @Test
    public void wonLevelsNextBanksTheBonusesAdvancesAndSaves() {
        final PauseScreen play = toLevel(2);
        synchronized (SlideManager.instance) {
            GameState.xp = 10;
            GameState.totalScore = 1000;
            final Battlefield level = play.state;
            level.score = 300;
            level.xp = 40;
            level.firstBlood = true; // first blood: 225 XP, 500 points
            level.protector = false;
            level.flagRaised = false;
            level.won = true;
        }
        awaitSlide(11);
        Emulator.key(-5);
        awaitSlide(10);
        synchronized (SlideManager.instance) {
            GameData.level = 0;
            GameData.hasSave = false;
            GameState.xp = 0;
            GameState.totalScore = 0;
            GameData.load();
        }
        assertEquals(3, GameData.level);
        assertTrue(GameData.hasSave);
        assertEquals(10 + 40 + 225, GameState.xp);
        assertEquals(1000 + 300 + 500, GameState.totalScore);
    }

    @Test
    public void levelResultBackBanksReplayDoesNotAndLevelTenIsPlayedTwice() {
        toMenu(false, 10);
        for (int round = 0; round < 3; round++) {
            synchronized (SlideManager.instance) {
                Screen.changeScreen((short)11);
                ((LevelPassScreen)current()).setLevelState(false, false, false, 0, 0, 0, 0, 0, 0, 50, 100);
            }
            awaitSlide(11);
            Emulator.key(round == 0 ? -7 : round == 1 ? -6 : -5);
            awaitSlide(round == 0 ? 1 : 10);
            assertTrue(GameState.level10Done);
            // back banks the first round of level 10 and stays there; replay banks nothing;
            // next after the boss round goes on to level 11
            assertEquals(round == 2 ? 11 : 10, GameData.level);
            assertEquals(round == 2 ? 100 : 50, GameState.xp);
            assertEquals(round == 2 ? 200 : 100, GameState.totalScore);
        }
    }

    @Test
    public void lostLevelGoesToTheScoreEntry() {
        final PauseScreen play = toLevel(2);
        synchronized (SlideManager.instance) {
            GameState.totalScore = 1000;
            play.state.score = 40;
            play.state.lost = true;
        }
        awaitSlide(7);
        assertEquals(1040, number(current(), "score"));
    }
}
