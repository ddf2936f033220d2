package Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameData;
import unnamed.HighScoreScreen2;
import unnamed.MainMenuScreen;

public class StartTest {
    @Test
    public void theMidletShowsTheSplashThenTheMainMenu() {
        Emulator.start();
        assertEquals(320, SlideManager.screenWidth);
        assertEquals(240, SlideManager.screenHeight);
        assertTrue(Emulator.waitForSlide(1, 20000));
        assertTrue(SlideManager.instance.currentSlide instanceof MainMenuScreen);
        // /code.dat was read, the saved data loaded (none yet: a new game), and with no server
        // the other-games item stays off
        assertEquals("GAME", HighScoreScreen2.serverUrl);
        assertEquals("player", HighScoreScreen2.playerName);
        assertFalse(GameData.hasSave);
        assertFalse(MainMenuScreen.hasExtraGame);
        // the menu's grey play button eases in on the black screen
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return (Emulator.screen().getRGB(160, 205) & 0xFFFFFF) == 0x808080;
            }
        }, 5000));
        assertEquals(0, Emulator.screen().getRGB(160, 100) & 0xFFFFFF);
    }
}
