package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;
import org.microemu.device.ui.CommandUI;

import com.sun.net.httpserver.HttpServer;

import Core.Emulator;
import Core.Screen;
import Core.SlideManager;
import stubs.GameServer;

/** Job 11 and the start-up server check (job 1), against the game-server and SMS stand-ins. */
public class CatalogueJobsTest {
    private static HttpServer server;
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        // The port the server actually bound is read back on the next line and reused for every
        // restart.
        server = GameServer.start(0);
        port = server.getAddress().getPort();
        Emulator.start("127.0.0.1:" + port);
        // Nothing is tested until the emulator reaches slide 1, the main menu, within 20 s.
        assertTrue(Emulator.waitForSlide(1, 20000));
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void startupCheckShowsOtherGamesOnlyForACatalogueAnswer() throws Exception {
        try {
            GameServer.gameinfo = "R:";
            // A gameinfo answer of just "R:" leaves the menu at four items, so the extra game item
            // is not shown.
            assertEquals("R: answer", 4, menuItemsAfterStartupCheck(false));
            GameServer.gameinfo = null;
            GameServer.status = 500;
            assertEquals("500 answer", 4, menuItemsAfterStartupCheck(false));
            GameServer.status = 200;
            // With the server stopped the check fails to connect, and the menu must still fall
            // back to four items.
            server.stop(0);
            assertEquals("no server", 4, menuItemsAfterStartupCheck(false));
            restartServer();
            // Cleared so that index 0 holds the gameinfo request made by this splash run.
            GameServer.requests.clear();
            assertEquals("catalogue answer", 5, menuItemsAfterStartupCheck(true));
            assertEquals("GET /highscore/?ctrl=gameinfo J2ME;" + HighScoreScreen2.sessionToken + "-1.0;0", GameServer.requests.get(0));
        } finally {
            // Reset even on failure, so the other tests see a 200 server with no preset answer.
            GameServer.gameinfo = null;
            GameServer.status = 200;
            restartServer();
        }
    }

    @Test
    public void catalogueListsTheServersGamesWithIconsPageByPage() {
        final Form form = openCatalogueFromMenu();
        assertEquals("Game One", ((ItemInfo)Form.getItems(form).elementAt(0)).title);
        assertEquals("Game Five", ((ItemInfo)Form.getItems(form).elementAt(4)).title);
        assertEquals(32, form.bundle.images[0].getWidth());
        // The pixel is polled, because a frame may be half painted when first read.
        assertPixel(20, 60, 0xCC3333);
        Emulator.tap(160, 100);
        // The tap at y 100 selects row 1.
        assertEquals(1, form.listView.selected);
        // the last row, "...", loads the next page on OK
        for (int i = 0; i < 6; i++) {
            Emulator.key(-2);
        }
        // Six presses from row 1 stop at row 5, the "..." row after five games, so the selection
        // does not move past the last row.
        assertEquals(5, form.listView.selected);
        Emulator.key(-5);
        waitForIcons(form, 7);
        assertEquals("Game Seven", ((ItemInfo)Form.getItems(form).elementAt(6)).title);
        // The second page asks from index 5, the count already shown.
        assertTrue(GameServer.requests.toString().contains("ctrl=list&from=5"));
        assertPixel(20, 140, 0x33CCCC);
        Emulator.key(-2);
        Emulator.key(-2);
        // Two presses from 5 end at 6, the last of the seven games.
        assertEquals(6, form.listView.selected);
        Emulator.tap(240, 220); // back
        assertTrue(Emulator.waitForSlide(1, 10000));
    }

    @Test
    public void downloadAndSendToFriendGoOutBySmsAndShowTheRefusal() {
        final Form form = openCatalogueFromMenu();
        // With sending refused, each SMS attempt ends in the refusal message checked below.
        Connection.setAccepting(false);
        Connection.lastNumber = null;
        // One press down selects the second game, and OK sends its download message.
        Emulator.key(-2);
        Emulator.key(-5);
        waitForMessage(form, "Gửi tin nhắn để download game không thành công.");
        assertEquals("8077", Connection.lastNumber);
        assertEquals("DL TWO", Connection.lastText);
        // an empty friend's number sends nothing and asks the server nothing
        Connection.lastNumber = null;
        GameServer.requests.clear();
        submitFriendsNumber(form, "  ");
        // Gives any wrongly started send or request a second to show up before the checks.
        Emulator.sleep(1000);
        assertNull(Connection.lastNumber);
        assertTrue(GameServer.requests.isEmpty());
        submitFriendsNumber(form, "0912345678");
        waitForMessage(form, "Không gửi được tin nhắn. Vui lòng kiểm tra lại.");
        assertEquals("0912345678", Connection.lastNumber);
        assertEquals("Try this game: http://127.0.0.1/app.jad", Connection.lastText);
        waitIdle(form);
        // a number given while an icon still loads stops that request, and is sent all the same
        GameServer.iconDelay = 3000;
        try {
            // The screen switch runs under the game's lock so the loop never sees a half-set
            // slide.
            synchronized (SlideManager.instance) {
                Screen.changeScreen((short)2);
            }
            final Form loading = (Form)SlideManager.instance.currentSlide;
            assertTrue(Emulator.waitUntil(new Emulator.Condition() {
                public boolean holds() {
                    // Waits until all five items and the number box exist while the icon request
                    // is still running.
                    return Form.getItems(loading).size() == 5 && loading.phoneInput != null && loading.client.running;
                }
            }, 20000));
            submitFriendsNumber(loading, "0987654321");
            waitForMessage(loading, "Không gửi được tin nhắn. Vui lòng kiểm tra lại.");
            assertEquals("0987654321", Connection.lastNumber);
        } finally {
            GameServer.iconDelay = 0;
        }
    }

    @Test
    public void errorStatusesAndNoServerShowTheirMessagesAndOkRetries() throws IOException {
        try {
            GameServer.status = 404;
            synchronized (SlideManager.instance) {
                Screen.changeScreen((short)2);
            }
            final Form form = (Form)SlideManager.instance.currentSlide;
            waitForMessage(form, "Yêu cầu không xác thực!");
            // the request thread shows the text, then sets the timer
            assertTrue(Emulator.waitUntil(() -> form.messageBox.timer == -1, 2000));
            waitIdle(form);
            // An error answer leaves the list empty.
            assertEquals(0, Form.getItems(form).size());
            GameServer.status = 500;
            Emulator.key(-5); // closes the message
            // Closing the message clears its timer from -1 to 0.
            assertEquals(0, form.messageBox.timer);
            Emulator.key(-5); // asks again
            waitForMessage(form, "Máy chủ đang rất bận hoặc không sẵn sàng. Vui lòng thử lại sau!");
            waitIdle(form);
            GameServer.status = 200;
            server.stop(0);
            // With the server down, the first OK closes the previous message and the second
            // retries.
            Emulator.key(-5);
            Emulator.key(-5);
            waitForMessage(form, "Lỗi truy cập! Vui lòng thử lại sau!");
            waitIdle(form);
            restartServer();
            // After the restart the retry loads all five games and their icons.
            Emulator.key(-5);
            Emulator.key(-5);
            waitForIcons(form, 5);
        } finally {
            GameServer.status = 200;
            restartServer();
        }
    }

    /** Starts the server again at the game's Score-Host after a stop (no-op while it runs). */
    private static void restartServer() throws IOException {
        try {
            // Binding the same port keeps the emulator's fixed score-host address valid.
            server = GameServer.start(port);
        } catch (java.net.BindException running) {
            // still up
        }
    }

    /** Reopens the splash with the other outcome preset; returns the main menu panel's item count. */
    private static int menuItemsAfterStartupCheck(final boolean expected) {
        synchronized (SlideManager.instance) {
            // Preset to the opposite outcome, so the check below proves the start-up check itself
            // set the flag.
            MainMenuScreen.hasExtraGame = !expected;
            Screen.changeScreen((short)0);
        }
        assertTrue(Emulator.waitForSlide(1, 20000));
        assertEquals(expected, MainMenuScreen.hasExtraGame);
        final MainMenuScreen menu = openPanel();
        // Six presses run past the end, and the selection stops on the last item, so index plus
        // one is the item count.
        for (int i = 0; i < 6; i++) {
            Emulator.key(-2);
        }
        return MainMenuScreen.getSelectedIndex(menu) + 1;
    }

    private static MainMenuScreen openPanel() {
        final MainMenuScreen menu = (MainMenuScreen)SlideManager.instance.currentSlide;
        // The right soft key opens the options panel.
        Emulator.key(-7);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return menu.panelShown;
            }
        }, 10000));
        return menu;
    }

    private static Form openCatalogueFromMenu() {
        synchronized (SlideManager.instance) {
            Screen.changeScreen((short)1);
        }
        // The catalogue item exists only when the start-up check has found a catalogue.
        assertTrue("the server check is on", MainMenuScreen.hasExtraGame);
        openPanel();
        // Four presses reach index 4, the fifth item, which is the catalogue entry.
        for (int i = 0; i < 4; i++) {
            Emulator.key(-2);
        }
        // Cleared so that index 0 is the first list request.
        GameServer.requests.clear();
        Emulator.key(-5);
        assertTrue(Emulator.waitForSlide(2, 10000));
        final Form form = (Form)SlideManager.instance.currentSlide;
        waitForIcons(form, 5);
        assertTrue(GameServer.requests.get(0).startsWith("GET /highscore/?ctrl=list&from=0 J2ME;"));
        return form;
    }

    private static void waitForIcons(final Form form, final int count) {
        assertTrue("games and icons loaded", Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                // The last icon being set shows the icon requests are done, and the number box is
                // built with the list.
                return Form.getItems(form).size() == count && form.bundle.images[count - 1] != null && form.phoneInput != null;
            }
        }, 20000));
        waitIdle(form);
    }

    private static void waitIdle(final Form form) {
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                // Idle means no request is running and the first queued URL slot is empty.
                return !form.client.running && HighscoreClient.getUrls(form.client)[0].length() == 0;
            }
        }, 20000));
    }

    private static void waitForMessage(final Form form, final String text) {
        // The wait's result is ignored, and the assertion below reports the actual text on
        // timeout.
        Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return text.equals(message(form));
            }
        }, 20000);
        assertEquals(text, message(form));
    }

    /** The loop paints the same image, so a frame half drawn is waited out. */
    private static void assertPixel(final int x, final int y, final int rgb) {
        Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                // The mask drops the alpha byte before comparing RGB.
                return (Emulator.screen().getRGB(x, y) & 0xFFFFFF) == rgb;
            }
        }, 5000);
        // Hex strings make a failed comparison readable.
        assertEquals(Integer.toHexString(rgb), Integer.toHexString(Emulator.screen().getRGB(x, y) & 0xFFFFFF));
    }

    private static String message(final Form form) {
        try {
            // The text is private to MessageBox, so it is read through reflection.
            final Field field = MessageBox.class.getDeclaredField("text");
            field.setAccessible(true);
            return (String)field.get(form.messageBox);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The left soft key opens the number box; its OK command is given as the emulator gives it. */
    private static void submitFriendsNumber(final Form form, final String number) {
        Emulator.key(-6);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                return Emulator.display().getCurrent() == form.phoneInput;
            }
        }, 10000));
        form.phoneInput.setString(number);
        Command ok = null;
        // Scans the visible command UIs for the OK type, and the last OK found is used.
        for (final Object ui : Emulator.display().getCurrentUI().getCommandsUI()) {
            if (((CommandUI)ui).getCommand().getCommandType() == Command.OK) {
                ok = ((CommandUI)ui).getCommand();
            }
        }
        // Dispatching the command this way goes through the number box's own listener, as a key
        // press on OK would.
        Emulator.display().commandAction(ok, form.phoneInput);
        assertTrue(Emulator.waitUntil(new Emulator.Condition() {
            public boolean holds() {
                // Waits until the box is replaced, showing the submission was handled.
                return Emulator.display().getCurrent() != form.phoneInput;
            }
        }, 10000));
    }
}
