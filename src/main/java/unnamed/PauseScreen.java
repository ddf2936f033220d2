package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Play screen that wraps a level-specific {@link Battlefield}, draws the HUD on
 * top and routes touches to it. A tap on the bottom-left icon returns to the
 * menu; other taps queue a command by screen third.
 */
public final class PauseScreen extends Core.Screen {

    /** Level scene chosen in {@link #load()}. */
    public Battlefield state;

    /** Queued command: {@code -1} = none. */
    private int pendingAction;

    private Image pauseIcon;
    private BitmapDigitFont font1;
    private BitmapDigitFont font2;
    private Image focusIcon;
    private Image xpIcon;
    private Image diemIcon;

    public PauseScreen(int id) {
    }

    /** Choose the wrapped Battlefield by level, build it, then load the HUD images. */
    public final void load() {
        // Levels 10 and 20 fall back to a plain Battlefield until their scene is unlocked.
        if (GameData.level == 1) {
            state = new AchievementScreen();
        } else if (GameData.level == 10) {
            if (GameState.level10Done) {
                state = new PlayScene();
            } else {
                state = new Battlefield();
            }
        } else if (GameData.level == 20) {
            if (GameState.level20Done) {
                state = new StageScene();
            } else {
                state = new Battlefield();
            }
        } else {
            state = new Battlefield();
        }
        state.init(GameData.level);
        pendingAction = -1;

        try {
            // The null checks keep loaded images across load calls. release() clears them, so they
            // reload on the next load.
            if (pauseIcon == null) {
                pauseIcon = Image.createImage("/menu/icon_pause.png");
            }
            if (font1 == null) {
                font1 = UiImages.redDigits;
            }
            if (font2 == null) {
                font2 = UiImages.whiteDigits;
            }
            if (focusIcon == null) {
                focusIcon = Image.createImage("/bg/icon_temple_focus.png");
            }
            if (xpIcon == null) {
                xpIcon = Image.createImage("/upgrade/xp_white.png");
            }
            if (diemIcon == null) {
                diemIcon = Image.createImage("/bg/diem.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a won level, add the bonuses and either save and open the score entry (level 20
     * with its scene unlocked) or open the level-pass screen; on a lost level open the
     * score screen; otherwise pass the queued command on and update the scene.
     */
    public final void update() {
        if (state.won) {
            // Held here: changeScreen(11) below releases this screen, which clears state.
            Battlefield scene = state;
            // Each raised flag adds an XP bonus and 500 points. With all three: 225 + 200 + 175 =
            // 600 XP and 1500 points.
            int firstBloodXp = scene.firstBlood ? 225 : 0;
            int firstBloodPoints = scene.firstBlood ? 500 : 0;
            int protectorXp = scene.protector ? 200 : 0;
            int protectorPoints = scene.protector ? 500 : 0;
            int flagXp = scene.flagRaised ? 175 : 0;
            int flagPoints = scene.flagRaised ? 500 : 0;

            int awardedXp = scene.xp;
            int awardedPoints = scene.score;
            // Level 20 with its scene unlocked ends the game: save, then the score screen.
            if (GameData.level == 20 && GameState.level20Done) {
                GameState.xp += awardedXp + firstBloodXp + flagXp + protectorXp;
                GameState.totalScore += awardedPoints + firstBloodPoints + flagPoints + protectorPoints;
                // hasSave and the committed progress have to be set before save() writes.
                GameData.hasSave = true;
                GameState.commitProgress();
                GameData.sessionCount = GameData.coins;
                GameData.save();
                changeScreen((short) 7);
                ((HighScoreScreen2) Core.SlideManager.instance.currentSlide).setScore(1, GameState.totalScore);
            } else {
                changeScreen((short) 11);
                // The cast relies on changeScreen(11) having made a LevelPassScreen the current
                // slide, so it must follow that call.
                LevelPassScreen lps = (LevelPassScreen) Core.SlideManager.instance.currentSlide;
                lps.setLevelState(scene.flagRaised, scene.protector, scene.firstBlood,
                        firstBloodXp, firstBloodPoints, protectorXp, protectorPoints, flagXp, flagPoints,
                        awardedXp, awardedPoints);
            }
            return;
        }

        if (state.lost) {
            // A lost level passes the stored total plus this level's points. No gems or bonuses
            // are added.
            int totalScore = GameState.totalScore + state.score;
            changeScreen((short) 7);
            HighScoreScreen2 hi = (HighScoreScreen2) Core.SlideManager.instance.currentSlide;
            hi.setScore(-1, totalScore);
            return;
        }

        // At most one command per update, given to the scene before it updates. A later touch in
        // the same frame replaces an earlier one.
        if (pendingAction != -1) {
            state.onKey(pendingAction);
            pendingAction = -1;
        }
        state.update();
    }

    /** Draw the scene, then the pause icon and the HUD counters. */
    public final void paint(Graphics g) {
        state.paint(g);

        int sh = Core.SlideManager.screenHeight;
        // The pause icon sits bottom-left in full screen and bottom-right otherwise.
        if (Core.SlideManager.isFullScreen) {
            g.drawImage(pauseIcon, 0, sh - 30, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(pauseIcon, Core.SlideManager.screenWidth - 30, sh - 30, Graphics.TOP | Graphics.LEFT);
        }

        g.drawImage(diemIcon, 5, 4, Graphics.TOP | Graphics.LEFT);
        font1.drawNumber(g, state.score, 46, 8, 0, false);
        g.drawImage(xpIcon, 125, 10, Graphics.TOP | Graphics.LEFT);
        font2.drawNumber(g, state.xp, 147, 4, 0, false);
        g.drawImage(focusIcon, 5, 30, Graphics.TOP | Graphics.LEFT);
        font1.drawNumber(g, state.hud.current, 31, 37, 0, false);
    }

    /** Drop the wrapped scene and image refs for GC. */
    public final void release() {
        state = null;
        pauseIcon = null;
        font1 = null;
        font2 = null;
        focusIcon = null;
        xpIcon = null;
        diemIcon = null;
    }

    /** Queue a command; 19 and 20 return to the menu instead. */
    public final void handleKey(int button) {
        // 19 and 20 open screen 6 instead of being queued.
        if (button != 20 && button != 19) {
            pendingAction = button;
            return;
        }
        showSlide((short) 6);
    }

    /**
     * The bottom-left box returns to the menu; otherwise the tap's screen third
     * (top, middle, bottom) queues command 12, 15 or 13.
     */
    public final void onTap(int pointerId, int x, int y) {
        // A 60x40 box at the bottom-left; the touch counts as a 2x2 square.
        if (EffectManager.intersects(0, Core.SlideManager.screenHeight - 40, 60, 40, x, y, 2, 2)) {
            handleKey(20);
            return;
        }
        // Example: height 320 gives third 106 and twoThirds 212. y < 106 queues 12, y < 212 queues 15,
        // anything lower queues 13.
        int third = Core.SlideManager.screenHeight / 3;
        int twoThirds = third + third;

        if (y < third) {
            pendingAction = 12;
        } else if (y < twoThirds) {
            pendingAction = 15;
        } else {
            pendingAction = 13;
        }
    }
}
