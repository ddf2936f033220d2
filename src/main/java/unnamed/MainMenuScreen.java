/*
 * Runs the main menu. load builds every image and button for both the title view and the slide-in
 * panel, and panelShown routes update, paint, keys, taps, drags, releases and flings to one set or
 * the other. paint also drives three animations frame by frame: the title easing down, the panel's
 * slideOffset shrinking to 0 and the blinking effect image. The static helpers at the end expose
 * private fields and the inherited changeScreen, showSlide and sound at package level. load must
 * run before paint, and again after release.
 */
package unnamed;

import Core.GMain;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.Screen;
import Core.SoundManager;
import Core.SlideManager;

/**
 * Screen with two modes: the title view with play, options and exit buttons, and the menu panel
 * (panelShown) with a vertical item list, a back button and a translucent overlay that slides in
 * from below.
 */
public final class MainMenuScreen extends Screen {
    /**
     * Read only in load, so it must be set before load runs for the fifth menu entry
     * to appear.
     */
    public static boolean hasExtraGame = false;

    /**
     * Background for both modes; the button icons are cut from it in load, and showHighScores and
     * getBackgroundImage pass it on.
     */
    private Image backgroundImage;
    private Image titleImage;
    /**
     * Negative while the title is still easing in; paint raises it toward 0 on each title-view
     * frame, and panel paints leave it unchanged.
     */
    private int titleOffsetY;
    private ClickButton playButton;
    private ClickButton optionsButton;
    private ClickButton exitButton;
    /**
     * Chooses which button set every update, paint and input method works with; load resets it to
     * false.
     */
    public boolean panelShown;
    /**
     * Pixels added to the y of each panel element; paint shrinks it to 0. While it is positive,
     * taps, drags and releases skip the menu items.
     */
    private int slideOffset;
    private ClickButton backButton;
    /**
     * Panel buttons in display order; selectedIndex indexes it, and paint draws the selector on
     * that entry.
     */
    private Vector menuItems;
    private ClickButton soundButton;
    /**
     * handleKey keeps it between 0 and menuItems.size() - 1.
     */
    private int selectedIndex;
    private Image selectorImage;
    private Image nutImage;
    private Image soundOnImage;
    private Image soundOffImage;
    /**
     * Translucent tile fill drawn over the panel; load also bakes it into the image the back icon
     * is cut from.
     */
    private TiledFill overlay;
    private Image effectImage;
    /**
     * 0 means the effect is idle, -1 hidden while waiting, 1 showing; effectTimer counts the calls
     * left in the current phase, and effectDuration the blinks left.
     */
    private int effectState;
    private int effectTimer;
    private int effectDuration;

    /**
     * The two try blocks each catch IOException on their own, so a missing title-view image does
     * not stop the panel from being built; a failure inside a block leaves that block's later
     * fields as they were. Calling load again rebuilds every button and returns to the title view.
     */
    public final void load() {
        try {
            backgroundImage = UiImages.createMenuBackground();
            effectImage = Image.createImage("/menu/bg_eff.png");
            titleImage = Image.createImage("/menu/ten_game.png");
            // The title starts 100 px above its rest position and eases down in paint.
            titleOffsetY = -100;
            int centerX = SlideManager.screenWidth / 2;
            // The play button is centred 35 px above the bottom edge; the options and exit icons
            // sit 22 px above the bottom, 23 px in from the right and left edges.
            int playY = SlideManager.screenHeight - 30 - 5;
            Image[] playIcon = UiImages.buildPlayIcon(backgroundImage, "/menu/icon_play", centerX, playY);
            this.playButton = new ClickButton(playIcon[0], playIcon[1], centerX, playY, new ContinueOrExitAction(this));
            int optX = SlideManager.screenWidth - 18 - 5;
            int optY = SlideManager.screenHeight - 17 - 5;
            Image[] optionsIcon = UiImages.buildSmallIcon(backgroundImage, "/menu/icon_options", optX, optY);
            this.optionsButton = new ClickButton(optionsIcon[0], optionsIcon[1], optX, optY, new ShowPanelAction(this));
            this.optionsButton.setBounds(optX, optY, 70, 50);
            int exitY = SlideManager.screenHeight - 17 - 5;
            Image[] exitIcon = UiImages.buildSmallIcon(backgroundImage, "/menu/icon_exit", 23, exitY);
            this.exitButton = new ClickButton(exitIcon[0], exitIcon[1], 23, exitY, new ProcessAction(this));
            this.exitButton.setBounds(23, exitY, 70, 50);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MainMenuScreen self = this;
        try {
            self.selectorImage = Image.createImage("/menu/fc_option.png");
            self.nutImage = Image.createImage("/menu/nut.png");
            int centerX = SlideManager.screenWidth / 2;
            // Every panel item is created at startY, then given its own y through setBounds below.
            // startY is 190 px above the bottom, so on a 320 px screen it is 130.
            int startY = SlideManager.screenHeight - 240 + 50;
            Image manualImage = Image.createImage("/menu/gioi_thieu.png");
            ClickButton manualButton = new ClickButton(manualImage, manualImage, centerX, startY, new BackAction(self));
            Image highScoresImage = Image.createImage("/menu/diem_cao.png");
            ClickButton highScoresButton = new ClickButton(highScoresImage, highScoresImage, centerX, startY, new StateOneHandler(self));
            Image newGameImage = Image.createImage("/menu/choi_moi.png");
            ClickButton newGameButton = new ClickButton(newGameImage, newGameImage, centerX, startY, new ExitAction2(self));
            Image soundImage = Image.createImage("/menu/am_thanh.png");
            self.soundButton = new ClickButton(soundImage, soundImage, centerX, startY, new ToggleHandler(self));
            self.soundOnImage = Image.createImage("/menu/on_sound.png");
            self.soundOffImage = Image.createImage("/menu/off_sound.png");
            ClickButton extraButton = null;
            if (hasExtraGame) {
                Image extraImage = Image.createImage("/menu/game_khac.png");
                extraButton = new ClickButton(extraImage, extraImage, centerX, startY, new StateFourHandler(self));
            }
            // Reusing a vector left from an earlier load keeps the items from being added twice.
            if (self.menuItems == null) {
                self.menuItems = new Vector();
            } else {
                self.menuItems.removeAllElements();
            }
            int totalItems = 4;
            if (hasExtraGame) {
                totalItems = 5;
            }
            // Items are spread from startY down to 50 px above the bottom. With a 320 px screen
            // and four items, (320 - 50 - 130) / 3 = 46, so the items sit at 130, 176, 222 and
            // 268, each 44 px high; with five items the spacing is 35.
            int itemSpacing = (SlideManager.screenHeight - 50 - startY) / (totalItems - 1);
            int itemHeight = itemSpacing - 2;
            // The order items are added sets what each selectedIndex means; showHighScores relies on
            // index 1 being the high-score entry.
            self.menuItems.addElement(manualButton);
            manualButton.setBounds(centerX, startY, 180, itemHeight);
            self.menuItems.addElement(highScoresButton);
            highScoresButton.setBounds(centerX, startY + itemSpacing, 180, itemHeight);
            self.menuItems.addElement(newGameButton);
            newGameButton.setBounds(centerX, startY + itemSpacing * 2, 180, itemHeight);
            self.menuItems.addElement(self.soundButton);
            self.soundButton.setBounds(centerX, startY + itemSpacing * 3, 180, itemHeight);
            if (extraButton != null) {
                self.menuItems.addElement(extraButton);
                extraButton.setBounds(centerX, startY + itemSpacing * 4, 180, itemHeight);
            }
            self.overlay = new TiledFill();
            self.overlay.load("/opacity.png");
            int backBtnX = SlideManager.screenWidth - 18 - 5;
            int backBtnY = SlideManager.screenHeight - 17 - 5;
            // The back icon is cut from the background with the overlay already applied
            Image panelBg = Image.createImage(self.backgroundImage.getWidth(), self.backgroundImage.getHeight());
            Graphics g = panelBg.getGraphics();
            g.drawImage(self.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            self.overlay.fillArea(g, 0, 0, panelBg.getWidth(), panelBg.getHeight());
            Image[] iconImages = UiImages.buildSmallIcon(panelBg, "/menu/icon_back", backBtnX, backBtnY);
            self.backButton = new ClickButton(iconImages[0], iconImages[1], backBtnX, backBtnY, new ResetStateAction(self));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every load ends on the title view with the first item selected, and starts a four-blink
        // effect.
        this.panelShown = false;
        this.selectedIndex = 0;
        this.startEffect(4);
    }

    /**
     * Ticks only the buttons of the mode being shown; the other set is not ticked.
     */
    public final void update() {
        if (this.panelShown) {
            if (this.backButton != null) {
                this.backButton.tick();
            }
            if (this.menuItems != null) {
                Vector items = this.menuItems;
                int i = 0;
                while (i < items.size()) {
                    ClickButton button = (ClickButton) items.elementAt(i);
                    button.tick();
                    i += 1;
                }
            }
        } else {
            if (this.playButton != null) {
                this.playButton.tick();
            }
            if (this.optionsButton != null) {
                this.optionsButton.tick();
            }
            if (this.exitButton != null) {
                this.exitButton.tick();
            }
        }
    }

    public final void paint(Graphics g) {
        if (this.panelShown) {
            g.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            this.drawEffect(g);
            // While the panel is still sliding, the title is drawn screenHeight - slideOffset px
            // higher than in the title view, so it leaves through the top as the panel rises from
            // below.
            if (this.slideOffset > 0) {
                g.drawImage(this.titleImage, SlideManager.screenWidth / 2, 20 + this.titleOffsetY - SlideManager.screenHeight + this.slideOffset, Graphics.TOP | Graphics.HCENTER);
                // Steps by an eighth of (slideOffset + 8), rounded down: 320, 279, 244, and so on,
                // reaching 0 with a final step of 1.
                this.slideOffset -= (this.slideOffset + 8) / 8;
                if (this.slideOffset < 0) {
                    this.slideOffset = 0;
                }
            }
            // The overlay starts at the panel's current top and is filled a full screen height
            // down.
            int panelY = this.slideOffset;
            this.overlay.fillArea(g, 0, panelY, SlideManager.screenWidth, SlideManager.screenHeight);
            // Panel paint needs menuItems loaded and selectedIndex within its range.
            ClickButton selectedButton = (ClickButton) this.menuItems.elementAt(this.selectedIndex);
            g.drawImage(this.selectorImage, selectedButton.x, selectedButton.y + this.slideOffset, Graphics.HCENTER | Graphics.VCENTER);
            // Both images are centred on the selected item; the nut image sits 70 px to its
            // left.
            g.drawImage(this.nutImage, selectedButton.x - 70, selectedButton.y + this.slideOffset, Graphics.HCENTER | Graphics.VCENTER);
            int idx = 0;
            while (idx < this.menuItems.size()) {
                ClickButton item = (ClickButton) this.menuItems.elementAt(idx);
                item.drawAt(g, item.x, item.y + this.slideOffset);
                idx += 1;
            }
            // The anchor is half a button width right of soundButton.x, less half an image width,
            // so with HCENTER the image's right edge lands at soundButton.x + width / 2. A 180 px
            // button and a 40 px image put the anchor at x + 70.
            if (GameData.soundOn) {
                g.drawImage(this.soundOnImage, this.soundButton.x + this.soundButton.width / 2 - this.soundOnImage.getWidth() / 2, this.soundButton.y + this.slideOffset, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(this.soundOffImage, this.soundButton.x + this.soundButton.width / 2 - this.soundOffImage.getWidth() / 2, this.soundButton.y + this.slideOffset, Graphics.HCENTER | Graphics.VCENTER);
            }
            // The back button is drawn at its own position without slideOffset, so it does not
            // slide with the panel.
            this.backButton.draw(g);
            return;
        }
        g.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.drawEffect(g);
        if (this.titleOffsetY < 0) {
            g.drawImage(this.titleImage, SlideManager.screenWidth / 2, 20 + this.titleOffsetY, Graphics.TOP | Graphics.HCENTER);
            // Moves by an eighth of the remaining distance, rounded up, each frame: -100, -87, -76,
            // -66, and the last steps of 1 bring it to 0.
            this.titleOffsetY -= (this.titleOffsetY - 7) / 8;
        } else {
            g.drawImage(this.titleImage, SlideManager.screenWidth / 2, 20, Graphics.TOP | Graphics.HCENTER);
        }
        this.playButton.draw(g);
        this.optionsButton.draw(g);
        this.exitButton.draw(g);
    }

    /**
     * Drops references so the images can be collected; load must run again before this
     * screen is drawn.
     */
    public final void release() {
        this.backgroundImage = null;
        this.effectImage = null;
        this.playButton = null;
        this.optionsButton = null;
        this.exitButton = null;
        this.backButton = null;
        this.menuItems = null;
        this.soundButton = null;
        this.selectorImage = null;
        this.nutImage = null;
        this.soundOnImage = null;
        this.soundOffImage = null;
        this.overlay = null;
    }

    /**
     * In panel mode, 12 and 13 move the selection up or down and stop at either end instead of
     * wrapping; 18 latches the selected item, and 20 the back button. In the title view, 18, 19
     * and 20 latch play, exit and options.
     */
    public final void handleKey(int keyCode) {
        if (this.panelShown) {
            switch (keyCode) {
                case 20:
                    if (this.backButton != null) {
                        this.backButton.latch();
                        break;
                    }
                    break;
                case 12:
                    this.selectedIndex -= 1;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                        break;
                    }
                    break;
                case 13:
                    if (this.menuItems != null) {
                        Vector items = this.menuItems;
                        this.selectedIndex += 1;
                        if (this.selectedIndex >= items.size()) {
                            this.selectedIndex = items.size() - 1;
                            break;
                        }
                    }
                    break;
                case 18:
                    // Latches the same item that paint marks with the selector image.
                    if (this.menuItems != null) {
                        ((ClickButton) this.menuItems.elementAt(this.selectedIndex)).latch();
                        break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (keyCode) {
                case 18:
                    if (this.playButton != null) {
                        this.playButton.latch();
                        break;
                    }
                    break;
                case 19:
                    if (this.exitButton != null) {
                        this.exitButton.latch();
                        break;
                    }
                    break;
                case 20:
                    if (this.optionsButton != null) {
                        this.optionsButton.latch();
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Runs after every key in the title view, handled or not, restarting the effect with a
            // count from RandomUtil.randomInt(1, 2).
            this.startEffect(RandomUtil.randomInt(1, 2));
        }
    }

    /**
     * Every button of the current mode is offered the tap. In the panel, the back button is
     * offered it first and even mid-slide; the items get it only once slideOffset is 0.
     */
    public final void onTap(int pid, int x, int y) {
        if (this.panelShown) {
            if (this.backButton != null) {
                this.backButton.tapAt(x, y);
            }
            if (this.slideOffset > 0) {
                return;
            }
            if (this.menuItems != null) {
                Vector items = this.menuItems;
                int i = 0;
                while (i < items.size()) {
                    ClickButton button = (ClickButton) items.elementAt(i);
                    button.tapAt(x, y);
                    i += 1;
                }
            }
        } else {
            if (this.playButton != null) {
                this.playButton.tapAt(x, y);
            }
            if (this.optionsButton != null) {
                this.optionsButton.tapAt(x, y);
            }
            if (this.exitButton != null) {
                this.exitButton.tapAt(x, y);
            }
            // Each title-view tap also restarts the blinking effect.
            this.startEffect(RandomUtil.randomInt(1, 2));
        }
    }

    /**
     * Same routing as onTap, passing the point to hoverAt, but without restarting the effect.
     */
    public final void pointerDragged(int x, int y) {
        if (this.panelShown) {
            if (this.backButton != null) {
                this.backButton.hoverAt(x, y);
            }
            if (this.slideOffset > 0) {
                return;
            }
            if (this.menuItems != null) {
                Vector items = this.menuItems;
                int i = 0;
                while (i < items.size()) {
                    ClickButton button = (ClickButton) items.elementAt(i);
                    button.hoverAt(x, y);
                    i += 1;
                }
            }
        } else {
            if (this.playButton != null) {
                this.playButton.hoverAt(x, y);
            }
            if (this.optionsButton != null) {
                this.optionsButton.hoverAt(x, y);
            }
            if (this.exitButton != null) {
                this.exitButton.hoverAt(x, y);
            }
        }
    }

    /**
     * When the back button's holdAt returns true the release ends there, so no menu item also
     * receives it. The title-view buttons all receive the release whatever holdAt returns.
     */
    public final void pointerReleased(int pid, int x, int y) {
        if (this.panelShown) {
            if (this.backButton != null && this.backButton.holdAt(x, y)) {
                return;
            }
            if (this.slideOffset > 0) {
                return;
            }
            if (this.menuItems != null) {
                Vector items = this.menuItems;
                int i = 0;
                while (i < items.size()) {
                    ClickButton button = (ClickButton) items.elementAt(i);
                    button.holdAt(x, y);
                    i += 1;
                }
            }
        } else {
            if (this.playButton != null) {
                this.playButton.holdAt(x, y);
            }
            if (this.optionsButton != null) {
                this.optionsButton.holdAt(x, y);
            }
            if (this.exitButton != null) {
                this.exitButton.holdAt(x, y);
            }
        }
    }

    /**
     * Only flings with speed below 500 and endPos more than 20 from startPos count. From startPos
     * 100 to endPos 60 the change is -40, which latches back in the panel; from 100 to 140 it is
     * +40, which latches options in the title view. Other combinations do nothing.
     */
    public final void onFling(int startX, int startTime, int startPos, int speed, int deltaX, int endPos) {
        if (speed >= 500) {
            return;
        }
        if (Math.abs(endPos - startPos) > 20) {
            if ((endPos - startPos) < 0) {
                if (this.panelShown) {
                    if (this.backButton != null) {
                        this.backButton.latch();
                    }
                }
            } else if ((endPos - startPos) > 0) {
                if (!this.panelShown) {
                    if (this.optionsButton != null) {
                        this.optionsButton.latch();
                    }
                }
            }
        }
    }

    /**
     * Must run after load. It shows slide 9, casts SlideManager.instance.currentSlide to
     * HighScoreScreen and hands it this screen's background and overlay, so showSlide must make
     * that slide current straight away. panelShown is set so that this screen shows the panel when
     * it is painted again.
     */
    public final void showHighScores() {
        this.panelShown = true;
        showSlide((short) 9);
        HighScoreScreen hs = (HighScoreScreen) SlideManager.instance.currentSlide;
        hs.init(this.backgroundImage, this.overlay);
        hs.selected = true;
        this.selectedIndex = 1;
    }

    /**
     * The effect starts hidden, and drawEffect needs 11 calls to count effectTimer from 10 to
     * below 0 before the first blink. Each blink then shows for 2 calls, with 3 hidden calls
     * between blinks, so startEffect(4) ends after 11 + 4 × 2 + 3 × 3 = 28 calls. A count of 0 or
     * less still gives one blink.
     */
    private void startEffect(int maxCount) {
        this.effectState = -1;
        this.effectTimer = 10;
        this.effectDuration = maxCount;
    }

    // Blinks the effect image on and off until the requested count is used up
    private void drawEffect(Graphics g) {
        if (this.effectState == 0) {
            return;
        }
        if (this.effectState == 1) {
            // The image's bottom-left corner sits 128 px left of center,
            // 34 px above the bottom.
            g.drawImage(this.effectImage, SlideManager.screenWidth / 2 - 128, SlideManager.screenHeight - 34, Graphics.BOTTOM | Graphics.LEFT);
        }
        // The timer is decremented before it is tested, so each phase lasts its timer value plus
        // one call.
        this.effectTimer -= 1;
        if (this.effectTimer < 0) {
            if (this.effectState == 1) {
                this.effectDuration -= 1;
                if (this.effectDuration <= 0) {
                    this.effectState = 0;
                } else {
                    this.effectTimer = 2;
                    this.effectState = -1;
                }
            } else if (this.effectState == -1) {
                this.effectState = 1;
                this.effectTimer = 1;
            }
        }
    }

    /**
     * goToScreen, moveToScreen and jumpToScreen each change to screen 15, and returnToScreen to
     * screen 2.
     */
    static void goToScreen(MainMenuScreen screen, short screenId) {
        changeScreen((short) 15);
    }

    static void moveToScreen(MainMenuScreen screen, short screenId) {
        changeScreen((short) 15);
    }

    /**
     * Returns the value it sets. A positive value starts the panel slide drawn in paint.
     */
    static int setSlideOffset(MainMenuScreen screen, int slideOffset) {
        screen.slideOffset = slideOffset;
        return slideOffset;
    }

    static void exitApp(MainMenuScreen screen) {
        // Ends the MIDlet through destroyApp(true).
        GMain.gMidlet.destroyApp(true);
    }

    static int getSelectedIndex(MainMenuScreen screen) {
        return screen.selectedIndex;
    }

    /**
     * No range check; paint indexes menuItems with this value.
     */
    static int setSelectedIndex(MainMenuScreen screen, int selectedIndex) {
        screen.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    static void pushSlide(MainMenuScreen screen, short screenId) {
        // Shows slide 8.
        showSlide((short) 8);
    }

    static Image getBackgroundImage(MainMenuScreen screen) {
        return screen.backgroundImage;
    }

    static void presentSlide(MainMenuScreen screen, short screenId) {
        // Shows slide 9, the same slide showHighScores opens, but without its init call or its
        // panel and selection state.
        showSlide((short) 9);
    }

    static TiledFill getOverlay(MainMenuScreen screen) {
        return screen.overlay;
    }

    static void jumpToScreen(MainMenuScreen screen, short screenId) {
        changeScreen((short) 15);
    }

    /**
     * getHost, hostOf, getScreenHost and screenHostOf all return the inherited sound field.
     */
    static SoundManager getHost(MainMenuScreen screen) {
        return screen.sound;
    }

    static SoundManager hostOf(MainMenuScreen screen) {
        return screen.sound;
    }

    static SoundManager getScreenHost(MainMenuScreen screen) {
        return screen.sound;
    }

    static SoundManager screenHostOf(MainMenuScreen screen) {
        return screen.sound;
    }

    static void returnToScreen(MainMenuScreen screen, short screenId) {
        changeScreen((short) 2);
    }

    static void restartEffect(MainMenuScreen screen, int count) {
        // Starts a three-blink effect.
        screen.startEffect(3);
    }
}
