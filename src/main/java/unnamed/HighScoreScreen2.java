package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Score entry at the end of a run (slide 7). The name is picked from a letter grid with the arrow
 * keys and OK, or by tapping; '<' deletes. The OK button (key 19) stores it in the local table and
 * goes on to that table over the menu; back (key 20) goes to the menu without storing.
 */
public final class HighScoreScreen2 extends Core.Screen {
    public static String sessionToken;
    public static String serverUrl;
    public static String playerName;

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<";

    /**
     * State ids: 1 is entry, emptyNameState shows the empty-name message, leavingState leaves the
     * screen once the countdown runs out.
     */
    public short emptyNameState = 2;
    public short leavingState = 3;
    private short state = 1;
    private int score;
    private int countdown;
    private int cursor;
    private boolean stored;
    private StringBuffer name = new StringBuffer();
    private Image background;
    private Image frameImage;
    private Image titleImage;
    private ClickButton okButton;
    private ClickButton backButton;
    private Core.Callback refuseAction;
    private Core.Callback finishAction;
    private Core.Callback entryAction;

    public final void load() {
        try {
            this.background = UiImages.createMenuBackground();
            TiledFill overlay = new TiledFill();
            overlay.load("/opacity.png");
            overlay.fillArea(this.background.getGraphics(), 0, 0, this.background.getWidth(), this.background.getHeight());
            this.frameImage = Image.createImage("/menu/fc_option.png");
            this.titleImage = Image.createImage("/menu/diem_cao.png");
            int y = Core.SlideManager.screenHeight - 17 - 5;
            Image[] ok = UiImages.buildSmallIcon(this.background, "/menu/icon_yes", 23, y);
            this.okButton = new ClickButton(ok[0], ok[1], 23, y, null);
            int backX = Core.SlideManager.screenWidth - 18 - 5;
            Image[] back = UiImages.buildSmallIcon(this.background, "/menu/icon_back", backX, y);
            this.backButton = new ClickButton(back[0], back[1], backX, y, new RestoreStateAction(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.refuseAction = new ResumeAction(this);
        this.finishAction = new ResumeAction2(this);
        this.entryAction = new StateSwitchAction(this);
    }

    /**
     * kind: -1 level lost, 0 saved from the pause menu, 1 game finished.
     */
    public final void setScore(int kind, int score) {
        this.score = score;
    }

    public final void update() {
        if (this.okButton == null) {
            return;
        }
        // OK dismisses the message, refuses an empty name, or stores the name (once: not while leaving).
        this.okButton.onClick = this.state == this.leavingState ? null
                : this.state == this.emptyNameState ? this.entryAction
                : this.name.length() == 0 ? this.refuseAction : this.finishAction;
        this.okButton.tick();
        this.backButton.tick();
        if (this.state == this.leavingState && --this.countdown < 0) {
            changeScreen((short) 1);
            if (this.stored) {
                ((MainMenuScreen) Core.SlideManager.instance.currentSlide).showHighScores();
            }
        }
    }

    public final void paint(Graphics g) {
        int cx = Core.SlideManager.screenWidth / 2;
        g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.frameImage, cx, 25, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.titleImage, cx, 25, Graphics.HCENTER | Graphics.VCENTER);
        TextRenderer.drawTextCentered(g, String.valueOf(this.score), cx, 48, 2, 0xFFFFFF);
        TextRenderer.drawTextCentered(g, this.name + "_", cx, 76, 2, 0xFFFF00);
        if (this.state == this.emptyNameState) {
            TextRenderer.drawText(g, TextStrings.emptyNameMessages[0], cx, 150, 2, 0xFF0000);
        } else {
            for (int i = 0; i < LETTERS.length(); i++) {
                int x = cx - 104 + i % 8 * 26;
                int y = 110 + i / 8 * 24;
                if (i == this.cursor) {
                    g.setColor(0xFFFF00);
                    g.drawRect(x, y, 25, 23);
                }
                TextRenderer.drawText(g, LETTERS.substring(i, i + 1), x + 13, y + 5, 2, 0xFFFFFF);
            }
        }
        this.okButton.draw(g);
        this.backButton.draw(g);
    }

    public final void release() {
        this.background = null;
        this.frameImage = null;
        this.titleImage = null;
        this.okButton = null;
        this.backButton = null;
    }

    public final void handleKey(int key) {
        if (key == 19 || key == 18 && this.state == this.emptyNameState) {
            this.okButton.latch();
        } else if (key == 20) {
            this.backButton.latch();
        } else if (this.state == 1) {
            int next = this.cursor;
            if (key == 12) {
                next -= 8;
            } else if (key == 13) {
                next += 8;
            } else if (key == 14) {
                next--;
            } else if (key == 15) {
                next++;
            } else if (key == 18) {
                this.type();
            }
            if (next >= 0 && next < LETTERS.length()) {
                this.cursor = next;
            }
        }
    }

    public final void onTap(int region, int x, int y) {
        this.okButton.tapAt(x, y);
        this.backButton.tapAt(x, y);
        int col = (x - (Core.SlideManager.screenWidth / 2 - 104)) / 26;
        int row = (y - 110) / 24;
        if (this.state == 1 && x >= Core.SlideManager.screenWidth / 2 - 104 && y >= 110 && col < 8
                && row * 8 + col < LETTERS.length()) {
            this.cursor = row * 8 + col;
            this.type();
        }
    }

    public final void pointerDragged(int x, int y) {
        this.okButton.hoverAt(x, y);
        this.backButton.hoverAt(x, y);
    }

    public final void pointerReleased(int region, int x, int y) {
        this.okButton.holdAt(x, y);
        this.backButton.holdAt(x, y);
    }

    // Adds the letter under the cursor, or deletes the last one for '<'; names hold 10 letters.
    private void type() {
        char c = LETTERS.charAt(this.cursor);
        if (c == '<') {
            if (this.name.length() > 0) {
                this.name.setLength(this.name.length() - 1);
            }
        } else if (this.name.length() < 10) {
            this.name.append(c);
        }
    }

    static void setState(HighScoreScreen2 screen, short state) {
        screen.state = state;
    }

    static void resetInput(HighScoreScreen2 screen) {
        screen.cursor = 0;
    }

    static void setCountdown(HighScoreScreen2 screen, int frames) {
        screen.countdown = frames;
    }

    /**
     * Stores the name and score in the saved table, then leaves when the countdown runs out. An
     * empty name is refused with the message.
     */
    static void finishEntry(HighScoreScreen2 screen) {
        if (screen.name.length() == 0) {
            setState(screen, screen.emptyNameState);
            return;
        }
        GameData.addHighScore(screen.name.toString(), screen.score);
        GameData.save();
        screen.stored = true;
        setState(screen, screen.leavingState);
    }
}
