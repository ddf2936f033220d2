/*
 * Shows the level-clear result. load composites the static backdrop into buffer, loads badge and
 * icon images and builds three buttons; setLevelState supplies achievement flags and bonuses;
 * update raises animProgress by 3 per call, and paint uses it to light badges in turn, count coin
 * and score totals up from zero and slide three level thumbnails. Input goes to the buttons,
 * static entry points switch screens, and applyLevelResult adds the bonuses to GameState, moves
 * the level on and saves. load must run before paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelPassScreen extends Core.Screen {

	private Image buffer;

	// Buttons
	private ClickButton replayButton;
	private ClickButton playButton;
	private ClickButton backButton;

	// Bonus
	private int flagMasterScore;
	/**
	 * Bonus amounts stored by setLevelState; paint adds them into the animated totals and
	 * applyLevelResult adds the same amounts to GameState.
	 */
	private int protectorScore;
	private int firstBloodScore;
	private int flagMasterXp;
	private int protectorXp;
	private int firstBloodXp;
	private int animProgress; // Animation timer 0 -> 100

	private int levelXp;
	private int levelScore;

	// Do
	private Image flagMasterOn, flagMasterOff;
	private Image protectorOn, protectorOff;
	private Image firstBloodOn, firstBloodOff;

	// Chu
	private Image textBloodOn, textBloodOff;
	private Image textCoOn, textCoOff;
	private Image textProOn, textProOff;

	// Achievement's state
	private boolean flagMaster;
	/**
	 * These flags only choose which badge and label images paint draws, and an unlocked one shows
	 * as on only after animProgress passes its threshold.
	 */
	private boolean protectorUnlocked;
	private boolean firstBloodUnlocked;

	private BitmapDigitFont numberFont;
	private BitmapDigitFont scoreFont;

	private Image coinIcon;
	private Image scoreIcon;
	private Image levelThumb;

	// init
	public void load() {
		try {
			// The background, overlay, info box and title are drawn into buffer once here, so
			// paint() only blits it.
			buffer = UiImages.createMenuBackground();
			Graphics g = buffer.getGraphics();

			// Background
			TiledFill t = new TiledFill();
			t.load("/opacity.png");
			t.fillArea(g, 0, 0, buffer.getWidth(), buffer.getHeight());

			Image infoBox = Image.createImage("/menu/fc_option.png");
			// Info box and title share one centre, 218 px above the bottom, so the title sits on
			// the box.
			int cx = Core.SlideManager.screenWidth / 2;
			int cy = Core.SlideManager.screenHeight - 218;
			g.drawImage(infoBox, cx, cy, Graphics.HCENTER | Graphics.VCENTER);

			// Title Image
			Image title = Image.createImage("/passlv/text_qua_man.png");
			g.drawImage(title, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
			// Load phase
			flagMasterOn = Image.createImage("/passlv/flag_master.png");
			flagMasterOff = Image.createImage("/passlv/flag_master_off.png");
			protectorOn = Image.createImage("/passlv/protector.png");
			protectorOff = Image.createImage("/passlv/protector_off.png");
			firstBloodOn = Image.createImage("/passlv/first_blood.png");
			firstBloodOff = Image.createImage("/passlv/first_blood_off.png");

			// Diem,Tien
			scoreIcon = Image.createImage("/bg/diem.png");
			coinIcon = Image.createImage("/upgrade/xp_white.png");

			textBloodOn = Image.createImage("/passlv/text_blood_on.png");
			textBloodOff = Image.createImage("/passlv/text_blood_off.png");
			textCoOn = Image.createImage("/passlv/text_co_on.png");
			textCoOff = Image.createImage("/passlv/text_co_off.png");
			textProOn = Image.createImage("/passlv/text_pro_on.png");
			textProOff = Image.createImage("/passlv/text_pro_off.png");

			numberFont = UiImages.whiteDigits;
			scoreFont = UiImages.whiteDigits;

			// buttons
			// ------------------------------------------------------------------
			// replayButton
			ResultCallback actionReplay = new ResultCallback(this);

			// Replay sits 23 px from the left and 22 px above the bottom, back mirrors it 23 px
			// from the right, and play is centred 35 px above the bottom; each button gets the two
			// images built from buffer at its position.
			int btnY = Core.SlideManager.screenHeight - 17 - 5;
			Image[] btnS = UiImages.buildSmallIcon(buffer, "/menu/icon_replay", 23,
					btnY);
			replayButton = new ClickButton(btnS[0], btnS[1], 23, btnY, actionReplay);

			// Play Button
			TurnStartAction actionPlay = new TurnStartAction(this);

			int playX = Core.SlideManager.screenWidth / 2;
			int playY = Core.SlideManager.screenHeight - 30 - 5;

			Image[] btnP = UiImages.buildPlayIcon(buffer, "/menu/icon_play", playX, playY);
			playButton = new ClickButton(btnP[0], btnP[1], playX, playY, actionPlay);

			// Back Button
			TurnEndAction actionMap = new TurnEndAction(this);
			int mapX = Core.SlideManager.screenWidth - 18 - 5;
			int mapY = Core.SlideManager.screenHeight - 17 - 5;

			Image[] btnM = UiImages.buildSmallIcon(buffer, "/menu/icon_back", mapX, mapY);
			backButton = new ClickButton(btnM[0], btnM[1], mapX, mapY, actionMap);

			// heroType 1 takes the first tile of the sontinh table entry for sontinhLevel; any
			// other value uses the thanhgiong table. If the table or that entry is null, the
			// level-1 image is loaded from resources instead.
			if (GameState.heroType == 1) {
				if (GameImages.levelTiles != null && GameImages.levelTiles[GameState.sontinhLevel] != null) {
					levelThumb = GameImages.levelTiles[GameState.sontinhLevel][0][0];
				} else {
					levelThumb = Image.createImage("/sontinh/level"
							+ 1 + "a1.png");
				}
			} else {
				if (GameImages.thanhgiongLevelTiles != null
						&& GameImages.thanhgiongLevelTiles[GameState.thanhgiongLevel] != null) {
					levelThumb = GameImages.thanhgiongLevelTiles[GameState.thanhgiongLevel][0];
				} else {
					levelThumb = Image.createImage("/thanhgiong/level"
							+ 1 + "_0.png");
				}
			}
		} catch (IOException e) {
			// The trace is printed and the rest of the try block is skipped; animProgress is still
			// reset below.
			e.printStackTrace();
		}
		animProgress = 0;
	}

	// update
	public void update() {
		if (replayButton != null)
			replayButton.tick();
		if (playButton != null)
			playButton.tick();
		if (backButton != null)
			backButton.tick();
		// animProgress goes 0, 3, ..., 99, 102, so it reaches 100 on the 34th update and then
		// stays put.
		if (animProgress < 100) {
			animProgress += 3; // Toc do
		}
	}

	// draw
	public void paint(Graphics g) {
		int cX = Core.SlideManager.screenWidth / 2;
		int cY = Core.SlideManager.screenHeight;

		g.drawImage(buffer, cX, cY, Graphics.BOTTOM | Graphics.HCENTER);

		// Achievement
		int badgeX = cX - 110;
		int badgeY = cY - 167;

		// first_blood
		if (firstBloodUnlocked && animProgress > 5) {
			g.drawImage(firstBloodOn, badgeX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(textBloodOn, badgeX, badgeY + 40, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(firstBloodOff, badgeX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(textBloodOff, badgeX, badgeY + 40, Graphics.HCENTER | Graphics.VCENTER);
		}

		// flag_master
		if (flagMaster && animProgress > 35) {
			g.drawImage(flagMasterOn, cX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(textCoOn, cX, badgeY + 40, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(flagMasterOff, cX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(textCoOff, cX, badgeY + 40, Graphics.HCENTER | Graphics.VCENTER);
		}

		badgeX = cX + 110;
		// protector
		if (protectorUnlocked && animProgress > 65) {
			g.drawImage(protectorOn, badgeX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(textProOn, badgeX, badgeY + 40, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(protectorOff, badgeX, badgeY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(textProOff, badgeX, badgeY + 40, Graphics.HCENTER | Graphics.VCENTER);
		}

		// ---
		// coin
		cY = cY - 110;

		// Coins are drawn 110 px above the bottom and score 20 px below that; each icon is
		// right-anchored 5 px left of centre and its number starts at cX.
		g.drawImage(coinIcon, cX - 5, cY + 3, Graphics.TOP | Graphics.RIGHT);
		// Counts up to GameState.xp plus the four coin bonuses plus GameData.coins; applyLevelResult
		// adds only the bonuses to GameState.xp.
		numberFont.drawNumber(g, scaleForAnimation(GameState.xp + levelXp + flagMasterXp + protectorXp + firstBloodXp + GameData.coins), cX, cY, 0, false);

		// score
		cY = cY + 20;
		g.drawImage(scoreIcon, cX - 5, cY - 2, Graphics.TOP | Graphics.RIGHT);

		// Counts up to GameState.totalScore plus the four score bonuses, the same sum
		// applyLevelResult adds to it.
		scoreFont.drawNumber(g, scaleForAnimation(GameState.totalScore + levelScore + flagMasterScore + protectorScore + firstBloodScore), cX, cY, 0, false);

		// Image
		int scaledW = scaleForAnimation(Core.SlideManager.screenWidth);

		// The three left-anchored thumbnails ride on scaledW, which grows from 0 to the screen
		// width, so they slide right and at full progress start at the right edge. With a width of
		// 320 and animProgress 30, scaledW is 96.
		int thumbY = Core.SlideManager.screenHeight - 167;

		g.drawImage(levelThumb, scaledW + 5, thumbY - 20, Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(levelThumb, scaledW, thumbY + 20, Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(levelThumb, scaledW + 20, thumbY, Graphics.VCENTER | Graphics.LEFT);

		// Draw Buttons
		if (replayButton != null)
			replayButton.draw(g);
		if (playButton != null)
			playButton.draw(g);
		if (backButton != null)
			backButton.draw(g);
	}

	/**
	 * Drops the buttons and images but keeps buffer.
	 */
	public void release() {
		replayButton = null;
		playButton = null;
		backButton = null;
		// After this, update and input skip the buttons, but paint() needs load() again.
		flagMasterOn = flagMasterOff = null;
		protectorOn = protectorOff = null;
		firstBloodOn = firstBloodOff = null;
		textBloodOn = textBloodOff = null;
		textCoOn = textCoOff = null;
		textProOn = textProOff = null;
		numberFont = null;
		scoreFont = null;
		coinIcon = null;
		scoreIcon = null;
		levelThumb = null;

	}

	// Input Handling
	public void onTap(int id, int x, int y) {
		// Every non-null button gets the same point; taps, releases and drags map to tapAt, holdAt
		// and hoverAt.
		if (replayButton != null)
			replayButton.tapAt(x, y);
		if (playButton != null)
			playButton.tapAt(x, y);
		if (backButton != null)
			backButton.tapAt(x, y);
	}

	public void pointerReleased(int id, int x, int y) {
		if (replayButton != null)
			replayButton.holdAt(x, y);
		if (playButton != null)
			playButton.holdAt(x, y);
		if (backButton != null)
			backButton.holdAt(x, y);
	}

	public void pointerDragged(int x, int y) {
		if (replayButton != null)
			replayButton.hoverAt(x, y);
		if (playButton != null)
			playButton.hoverAt(x, y);
		if (backButton != null)
			backButton.hoverAt(x, y);
	}

	public void handleKey(int k) {
		// Keys 18, 19 and 20 latch play, replay and back; any other key is ignored.
		switch (k) {
			case 18:
				if (playButton != null)
					playButton.latch();
				break;
			case 19:
				if (replayButton != null)
					replayButton.latch();
				break;
			case 20:
				if (backButton != null)
					backButton.latch();
				break;
		}
	}

	/**
	 * Ham dung de set data cho man hinh
	 */
	public void setLevelState(boolean flagMaster, boolean protector, boolean firstBlood,
			int firstBloodXp, int firstBloodScore, int protectorXp, int protectorScore,
			int flagMasterXp, int flagMasterScore, int levelXp, int levelScore) {
		// Each achievement brings a coin and a score bonus; the level's own coins and score come last.
		this.flagMaster = flagMaster;
		this.protectorUnlocked = protector;
		this.firstBloodUnlocked = firstBlood;
		this.firstBloodXp = firstBloodXp;
		this.firstBloodScore = firstBloodScore;
		this.protectorXp = protectorXp;
		this.protectorScore = protectorScore;
		this.flagMasterXp = flagMasterXp;
		this.flagMasterScore = flagMasterScore;
		this.levelXp = levelXp;
		this.levelScore = levelScore;
	}

	private int scaleForAnimation(int val) {
		// Scales val by animProgress percent with truncation: 5000 at 51 gives 2550, 7 at 51 gives
		// 3; from 100 on val comes back unchanged, so the final total is exact.
		if (animProgress >= 100)
			return val;
		return (int) (val * (animProgress / 100.0));
	}

	// --- Static entry points for the button callbacks ---
	static void onReplay(LevelPassScreen as, short s) {
		// Replay and play, by tap or hold, both change to screen 15; back goes to screen 7.
		changeScreen((short) 15);
	}

	static void onPlay(LevelPassScreen as, short s) {
		changeScreen((short) 15);
	}

	static boolean applyLevelResult(LevelPassScreen screen) {
		// Adds the level's coins and score plus all three bonuses to GameState before the level
		// moves on.
		GameState.xp += screen.levelXp + screen.firstBloodXp + screen.flagMasterXp + screen.protectorXp;
		GameState.totalScore += screen.levelScore + screen.firstBloodScore + screen.flagMasterScore + screen.protectorScore;
		GameData.hasSave = true;
		// Level 10 needs two calls to advance: the first only sets level10Done, the next
		// increments. Level 20 never increments: the first call sets level20Done and saves, a
		// later one returns true before commitProgress and save. Any other level increments once.
		if (GameData.level == 10) {
			if (GameState.level10Done == false)
				GameState.level10Done = true;
			else
				GameData.level++;
		} else if (GameData.level == 20) {
			if (GameState.level20Done == true)
				return true;
			else
				GameState.level20Done = true;
		} else {
			GameData.level++;
		}
		// =======================================================
		// LUU DU LIEU
		// =======================================================
		GameState.commitProgress();
		// sessionCount takes the current coins after commitProgress and before save.
		GameData.sessionCount = GameData.coins;
		GameData.save();
		return false;
	}

	static void onBack(LevelPassScreen as, short s) {
		changeScreen((short) 7);
	}

	static void onReplayHold(LevelPassScreen as, short s) {
		changeScreen((short) 15);
	}

	static void onBackHold(LevelPassScreen as, short s) {
		changeScreen((short) 7);
	}

	static void onPlayHold(LevelPassScreen as, short s) {
		changeScreen((short) 15);
	}
}
