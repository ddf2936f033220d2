/*
 * Central screen controller. It holds the single active Screen, builds a new one from a numeric id
 * in switchSlide, and forwards key, pointer, pause, resize, paint and update events to it. The
 * constructor sets the static instance, fonts, record store and sound manager. detectDevice then
 * classifies the handset from the platform string and loads the digit images, and initScreen
 * stores the screen size and opens slide 0. isSwitching is set during a slide change or shutdown,
 * so paint and update skip the slide being built.
 */
package Core;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.HighScoreScreen;
import unnamed.LevelPassScreen;
import unnamed.UpgradeScreen;
import unnamed.PurchaseScreen;
import unnamed.AboutScreen;
import unnamed.HighScoreScreen2;
import unnamed.MainMenuScreen;
import unnamed.SplashScreen;
import unnamed.BitmapDigitFont;
import unnamed.UiImages;
import unnamed.LoadingScreen;
import unnamed.UpgradeScreen2;
import unnamed.PauseMenu;
import unnamed.DialogBox;
import unnamed.PauseScreen;
import unnamed.Form;

public final class SlideManager {
    public static int deviceType;
    public static int deviceModel;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isFullScreen;
    /**
     * Set by detectDevice for models 46, 47 and 50; pointerReleased uses it to pick a wider tap
     * tolerance.
     */
    private static boolean isSpecialDevice;
    public static boolean isSlowDevice;
    public static SlideManager instance;
    public boolean isActive;
    public String version;
    public Screen currentSlide;
    private Screen previousSlide;
    public RecordStore recordStore;
    public PakFont mediumFont;
    public PakFont largeFont;
    /**
     * Time of the last pointer press, used to compute TouchState.elapsed when the pointer is
     * released.
     */
    private long pressTime;
    /**
     * Slide id that was current at the last key or pointer press. Drags and releases are dropped
     * when the slide has changed since then, so a press that opened a new slide does not deliver
     * its release to that slide.
     */
    private short savedSlideId;
    private boolean isSwitching;

    static {
        deviceType = 0;
        deviceModel = 0;
        SlideManager.isFullScreen = false;
        SlideManager.isSpecialDevice = false;
        SlideManager.isSlowDevice = false;
        SlideManager.instance = null;
    }

    public SlideManager() {
        super();
        this.isActive = true;
        this.version = "1.0";
        this.currentSlide = null;
        this.previousSlide = null;
        this.recordStore = new RecordStore("dchv");
        this.mediumFont = new PakFont("/font/medium.pak");
        this.largeFont = new PakFont("/font/big.pak");
        this.savedSlideId = -3;
        this.isSwitching = false;
        this.pressTime = 0L;
        SlideManager.instance = this;
        SoundManager.instance = new SoundManager();
        // Sound starts disabled until something else enables it.
        SoundManager.instance.setEnabled(false);
        this.largeFont.lazy = true;
    }

    /**
     * Sets isSwitching and never clears it, so paint and update stay idle from here on. It then
     * drops the digit fonts, releases the slides and sound, and closes the record store.
     */
    protected final void shutdown() {
        this.isSwitching = true;
        UiImages.redDigits = null;
        UiImages.redDigits2 = null;
        UiImages.redDigits3 = null;
        UiImages.whiteDigits = null;
        UiImages.blackDigits = null;
        UiImages.comboDigits = null;
        TouchState.reset();
        releaseSlides();
        SoundManager.instance.release();
        SoundManager.instance = null;
        this.recordStore.close();
        this.recordStore = null;
    }

    /**
     * Releases the current slide and the one screen stacked on it through nextScreen;
     * previousScreen is not released here.
     */
    private static void releaseSlides() {
        if (SlideManager.instance != null && SlideManager.instance.currentSlide != null) {
            if (SlideManager.instance.currentSlide.nextScreen != null) {
                SlideManager.instance.currentSlide.nextScreen.release();
            }
            SlideManager.instance.currentSlide.release();
            System.gc();
        }
    }

    /**
     * Builds the Screen for slideId, links it to the outgoing slide when keepPrevious is true, and
     * runs enterSlide, load and enter in that order. An id not in the switch leaves currentSlide
     * null and returns before isSwitching is cleared.
     */
    public final void switchSlide(final short slideId, final boolean keepPrevious) {
        this.isSwitching = true;
        // Captured before any release so the outgoing slide can still be linked when keepPrevious
        // is true.
        this.previousSlide = this.currentSlide;
        if (!keepPrevious) {
            // Without keepPrevious, the outgoing slide and its nextScreen are released before the
            // new slide is constructed.
            releaseSlides();
        }
        Screen currentSlide = null;
        switch (slideId) {
            case 3: {
                currentSlide = new PauseScreen(slideId);
                break;
            }
            case 14: {
                currentSlide = new DialogBox();
                break;
            }
            case 4: {
                currentSlide = new PauseScreen(slideId);
                break;
            }
            case 5: {
                currentSlide = new PauseScreen(slideId);
                break;
            }
            case 10: {
                currentSlide = new UpgradeScreen();
                break;
            }
            case 12: {
                currentSlide = new UpgradeScreen2();
                break;
            }
            case 6: {
                currentSlide = new PauseMenu();
                break;
            }
            case 7: {
                currentSlide = new HighScoreScreen2();
                break;
            }
            case 9: {
                currentSlide = new HighScoreScreen();
                break;
            }
            case 13: {
                currentSlide = new PurchaseScreen();
                break;
            }
            case 11: {
                currentSlide = new LevelPassScreen();
                break;
            }
            case 1: {
                currentSlide = new MainMenuScreen();
                break;
            }
            case 15: {
                currentSlide = new LoadingScreen();
                break;
            }
            case 2: {
                currentSlide = new Form();
                break;
            }
            case 0: {
                currentSlide = new SplashScreen();
                break;
            }
            case 8: {
                currentSlide = new AboutScreen();
                break;
            }
        }
        this.currentSlide = currentSlide;
        if (this.currentSlide == null) {
            return;
        }
        // slides 3 and 4 are stored under the shared id 5
        int storedId;
        // For example, switchSlide(3, …) builds PauseScreen(3) but stores slideId 5, so the
        // onPause check for 5 covers all three pause variants.
        if ((storedId = slideId) == 4 || slideId == 3) {
            storedId = 5;
        }
        this.currentSlide.slideId = (short)storedId;
        // Two-way link: paint draws previousScreen under the new slide, and releaseSlides frees
        // nextScreen from the old one.
        if (keepPrevious) {
            this.previousSlide.nextScreen = this.currentSlide;
            this.currentSlide.previousScreen = this.previousSlide;
        }
        // enterSlide resets input state and calls exit on the new slide before load and enter run.
        this.enterSlide();
        this.currentSlide.load();
        this.currentSlide.enter();
        this.isSwitching = false;
    }

    /**
     * Installs an already built screen. It does not release the old slide, call load, or link the
     * previous and next screens.
     */
    public final void replaceSlide(final Screen screen, final boolean keepPrevious) {
        this.isSwitching = true;
        this.previousSlide = this.currentSlide;
        this.currentSlide = screen;
        this.enterSlide();
        this.currentSlide.enter();
        this.isSwitching = false;
    }

    /**
     * Resets key mapping and clears touch regions so input from the old slide cannot reach the new
     * one, then calls exit on the now-current slide.
     */
    private void enterSlide() {
        KeyMapper.reset();
        TouchState.clearRegions();
        this.currentSlide.exit();
        this.isActive = true;
    }

    /**
     * Sets deviceType from the platform name, then deviceModel and the speed flags. A fireKeyCode
     * of -20 gives type 5, but any matching vendor overrides it and an empty platform resets it to
     * 0, so type 5 survives only for a non-empty name that matches no vendor.
     */
    protected final void detectDevice(final boolean hasPointerEvents, final String platform, final int fireKeyCode, final boolean isSlowDevice) {
        SlideManager.isFullScreen = hasPointerEvents;
        SlideManager.isSlowDevice = isSlowDevice;
        // A null platform is treated as an empty string, which ends in deviceType 0.
        final String upperCase = platform == null ? "" : platform.toUpperCase();
        if (fireKeyCode == -20) {
            SlideManager.deviceType = 5;
        }
        // vendor detection from the platform name
        if (upperCase == null || upperCase.length() == 0) {
            SlideManager.deviceType = 0;
        }
        else if (upperCase.indexOf("NOKIA") != -1) {
            SlideManager.deviceType = 1;
        }
        else if (upperCase.indexOf("SAMSUNG") != -1 || upperCase.indexOf("S8300") != -1) {
            SlideManager.deviceType = 7;
        }
        else if (upperCase.indexOf("SONY") != -1) {
            SlideManager.deviceType = 2;
        }
        else if (upperCase.indexOf("RIM") != -1) {
            SlideManager.deviceType = 3;
        }
        else if (upperCase.indexOf("LG") != -1) {
            SlideManager.deviceType = 45;
        }
        else if (upperCase.indexOf("SIE-EL71") != -1) {
            SlideManager.deviceType = 6;
        }
        else if (upperCase.indexOf("MAUI") != -1) {
            SlideManager.deviceType = 4;
            SlideManager.isSlowDevice = true;
        }
        // model detection
        if (upperCase.indexOf("NOKIAE63") != -1) {
            SlideManager.deviceModel = 21;
        }
        else if (SlideManager.deviceType == 4) {
            SlideManager.deviceModel = 41;
        }
        else if (upperCase.indexOf("NOKIAE61") != -1) {
            SlideManager.deviceModel = 22;
            SlideManager.isSlowDevice = true;
        }
        else if (upperCase.indexOf("NOKIA306") != -1) {
            SlideManager.deviceModel = 46;
            SlideManager.isSpecialDevice = true;
        }
        else if (upperCase.indexOf("NOKIA202") != -1) {
            SlideManager.deviceModel = 47;
            SlideManager.isSpecialDevice = true;
        }
        else if (upperCase.indexOf("NOKIAN79") != -1) {
            SlideManager.deviceModel = 48;
        }
        else if (upperCase.indexOf("NOKIA501") != -1) {
            SlideManager.deviceModel = 49;
        }
        else if (upperCase.indexOf("NOKIA303") != -1) {
            SlideManager.deviceModel = 50;
            SlideManager.isSpecialDevice = true;
        }
        // Runs after deviceType and deviceModel are final.
        Platform.init();
        try {
            HighScoreScreen2.sessionToken = new String(new Base64Decoder().decode("AAAABl/SHu/qzsSr".getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // If one image fails to load, the rest are skipped; fonts already created stay set and
        // later ones stay null.
        try {
            UiImages.redDigits = new BitmapDigitFont(Image.createImage("/numbers_red.png"));
            UiImages.redDigits2 = new BitmapDigitFont(Image.createImage("/numbers_red2.png"));
            UiImages.redDigits3 = new BitmapDigitFont(Image.createImage("/numbers_red3.png"));
            UiImages.whiteDigits = new BitmapDigitFont(Image.createImage("/numbers_white.png"));
            UiImages.blackDigits = new BitmapDigitFont(Image.createImage("/numbers_black.png"));
            UiImages.comboDigits = new BitmapDigitFont(Image.createImage("/numbers_combo.png"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The size must be stored before switchSlide, because slides and DebugLog read screenWidth and
     * screenHeight.
     */
    protected final void initScreen(final int width, final int height) {
        SlideManager.screenWidth = width;
        SlideManager.screenHeight = height;
        this.switchSlide((short)0, false);
    }

    public final void deactivate() {
        this.isActive = false;
    }

    protected final void keyPressed(final int keyCode) {
        // Recorded before dispatch, because handleKey may switch to another slide.
        this.savedSlideId = this.currentSlide.slideId;
        this.currentSlide.handleKey(KeyMapper.mapKey(keyCode, (short)(-2)));
    }

    protected final void keyReleased(final int keyCode) {
        // ignore releases that belong to a key press on another slide
        if (this.savedSlideId != this.currentSlide.slideId) {
            return;
        }
        // On release, only KeyMapper is updated; its result is discarded and the slide is not
        // notified.
        KeyMapper.mapKey(keyCode, (short)(-3));
    }

    /**
     * Records the start point, time and touched region, then notifies the slide straight away with
     * onTap.
     */
    protected final void pointerPressed(final int x, final int y) {
        TouchState.activeFlag = true;
        this.savedSlideId = this.currentSlide.slideId;
        this.pressTime = System.currentTimeMillis();
        TouchState.startX = x;
        TouchState.startY = y;
        TouchState.pressedRegion = TouchState.regionAt(x, y);
        this.currentSlide.onTap(TouchState.pressedRegion, x, y);
    }

    protected final void pointerDragged(final int x, final int y) {
        if (this.savedSlideId != this.currentSlide.slideId) {
            return;
        }
        this.currentSlide.pointerDragged(x, y);
    }

    protected final void pointerReleased(final int x, final int y) {
        TouchState.activeFlag = false;
        if (this.savedSlideId != this.currentSlide.slideId) {
            return;
        }
        TouchState.currentRegion = TouchState.regionAt(x, y);
        // Absolute movement since the press, compared below against the device's tap tolerance.
        int dx;
        if ((dx = x - TouchState.startX) < 0) {
            dx = -dx;
        }
        int dy;
        if ((dy = y - TouchState.startY) < 0) {
            dy = -dy;
        }
        TouchState.elapsed = (int)(System.currentTimeMillis() - this.pressTime);
        // tap tolerance in pixels depends on the device
        if (SlideManager.isSpecialDevice) {
            if (SlideManager.deviceModel == 50) {
                if (TouchState.currentRegion == TouchState.pressedRegion && (TouchState.currentRegion != -1 || (TouchState.currentRegion == -1 && dx <= 16 && dy <= 16))) {
                    this.currentSlide.onTapRelease(TouchState.currentRegion, x, y);
                }
                else if (dx > 16 || dy > 16) {
                    this.currentSlide.onFling(TouchState.currentRegion, x, y, TouchState.elapsed, TouchState.startX, TouchState.startY);
                }
            }
            else if (TouchState.currentRegion == TouchState.pressedRegion && (TouchState.currentRegion != -1 || (TouchState.currentRegion == -1 && dx <= 5 && dy <= 5))) {
                this.currentSlide.onTapRelease(TouchState.currentRegion, x, y);
            }
            else if (dx > 5 || dy > 5) {
                this.currentSlide.onFling(TouchState.currentRegion, x, y, TouchState.elapsed, TouchState.startX, TouchState.startY);
            }
        }
        else if (TouchState.currentRegion == TouchState.pressedRegion && (TouchState.currentRegion != -1 || (TouchState.currentRegion == -1 && dx <= 1 && dy <= 1))) {
            this.currentSlide.onTapRelease(TouchState.currentRegion, x, y);
        }
        else if (dx > 1 || dy > 1) {
            this.currentSlide.onFling(TouchState.currentRegion, x, y, TouchState.elapsed, TouchState.startX, TouchState.startY);
        }
        // Called after the tap or fling decision, whichever of them fired.
        this.currentSlide.pointerReleased(TouchState.currentRegion, x, y);
    }

    /**
     * Pausing during play (stored id 5) opens slide 6 unless a slide switch is already in
     * progress.
     */
    protected final void onPause() {
        if (SoundManager.instance != null) {
            SoundManager.instance.pause();
        }
        if (!this.isSwitching && this.currentSlide.slideId == 5) {
            Screen.showSlide((short)6);
        }
    }

    protected final void onResume() {
        // Sound is not resumed while slide 6 or 2 is showing.
        if (this.currentSlide.slideId != 6 && this.currentSlide.slideId != 2 && SoundManager.instance != null) {
            SoundManager.instance.resume();
        }
    }

    /**
     * Re-enters the current slide so it can lay out for the new size. The previous screen only
     * gets exit and pause, not enter.
     */
    protected final void sizeChanged(final int screenWidth, final int screenHeight) {
        SlideManager.screenWidth = screenWidth;
        SlideManager.screenHeight = screenHeight;
        if (this.currentSlide != null) {
            if (this.currentSlide.previousScreen != null) {
                this.currentSlide.previousScreen.exit();
                this.currentSlide.previousScreen.pause();
            }
            TouchState.clearRegions();
            this.currentSlide.exit();
            this.currentSlide.pause();
            TouchState.clearRegions();
            this.currentSlide.enter();
        }
    }

    /**
     * Skipped mid-switch. The previous screen is drawn first so the current slide overlays it;
     * only one level below is painted.
     */
    protected final void paint(final Graphics graphics) {
        if (this.isSwitching) {
            return;
        }
        if (this.currentSlide.previousScreen != null) {
            this.currentSlide.previousScreen.paint(graphics);
        }
        this.currentSlide.paint(graphics);
    }

    protected final void update() {
        if (this.isSwitching) {
            return;
        }
        // Advances key state before the slide's update reads it.
        KeyMapper.tick();
        this.currentSlide.update();
    }
}
