/*
 * Decides which sprite images are held in memory for the next level and keeps them in public
 * static fields that drawing code reads. loadLevel first loads the background, HUD frames and
 * combo banners once. It then keeps only the current hero's set, chosen by GameState.heroType, and
 * nulls the other hero's fields. Next it either loads a boss set (levels 10 and 20 when the
 * matching GameState flag is set) or scans GameTables.levelLayouts[level] to load each monster
 * type used and null the rest. Every loader checks for null before reading a resource, so repeated
 * calls reuse what is already held, and unloading only drops these fields' references.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields stay null until a loader fills them. Several arrays share references with others
 * (monster3Shared, boss10AttackAlias, the boss minion arrays and single-frame arrays), so nulling
 * one field does not release images that another field still points to.
 */
public final class GameImages {

	// =====================================================================
	//  Shared images
	// =====================================================================

	public static Image background;
	/**
	 * Loaded from the sontinh folder but kept for either hero; it is never nulled once set.
	 */
	public static Image frameAll;
	public static Image frameCurrent;
	/**
	 * Four banners read from eff_combo1 to eff_combo4, indexed 0 to 3.
	 */
	public static Image[] comboEffects;
	public static Image firstBlood;
	public static Image comboX;
	public static Image doubleKill;
	public static Image multiKill;
	public static Image megaKill;
	public static Image ultraKill;
	/**
	 * Five splash frames shared by all monster types and loaded once, whatever the level.
	 */
	public static Image[] splashes;

	// =====================================================================
	//  Monster images (types 1‑8)
	// =====================================================================

	// Monster 1
	public static Image[] monster1Body;
	public static Image[] monster1Attack;

	// Monster 2
	public static Image[] monster2Body;
	/**
	 * Slot 0 is monster2Body[0] itself; only slots 1 and 2 come from the m2a files.
	 */
	public static Image[] monster2Attack;

	// Monster 3
	public static Image[] monster3Body;
	/**
	 * The same array object as monster3Body, not a copy; unloadMonster(3) nulls both fields.
	 */
	public static Image[] monster3Shared;
	/**
	 * One-element array whose only entry is monster3Body[0].
	 */
	public static Image[] monster3Single;
	public static Image[] monster3Bonus;

	// Monster 4
	public static Image[] monster4Single;
	public static Image[] monster4Attack;
	public static Image[] monster4Effect;
	public static Image[] monster4Skill;

	// Monster 5
	public static Image[] monster5Body;
	public static Image[] monster5Attack;
	/**
	 * One-element array holding monster5Attack[1], the second attack frame.
	 */
	public static Image[] monster5Single;
	public static Image[] monster5Skill;

	// Monster 6
	public static Image[] monster6Body;
	public static Image[] monster6Attack;

	// Monster 7
	public static Image[] monster7Body;
	/**
	 * Slot 0 reuses monster7Body[0]; only slot 1 is read from a file (m7a1).
	 */
	public static Image[] monster7Attack;
	/**
	 * One-element array holding monster7Body[2].
	 */
	public static Image[] monster7Single;
	public static Image[] monster7Skill;

	// Monster 8
	public static Image[] monster8Body;
	public static Image[] monster8Attack;
	public static Image[] monster8Skill;

	// =====================================================================
	//  Character images (sontinh / thanhgiong)
	// =====================================================================

	public static Image[] sontinhStand;
	public static Image[] sontinhStandTired;
	public static Image[] sontinhSightShoot;
	public static Image[] sontinhShoot;
	/**
	 * Outer index is the hero level 0 to 4. Only the slot equal to GameState.sontinhLevel is
	 * non-null, and it holds a 1x1 grid.
	 */
	public static Image[][][] levelTiles;      // sontinh level images, one slot per level (5)
	public static Image[] fireHeads;           // thanhgiong fire buff
	public static Image[] stunBuffs;           // sontinh stun buff

	public static Image[] thanhgiongStand;
	public static Image[] thanhgiongStandTired;
	public static Image[] thanhgiongSightShoot;
	public static Image[] thanhgiongShoot;
	public static Image[] fireLand;            // thanhgiong fire buff
	public static Image[] fireOnMonsters;     // thanhgiong fire buff
	public static Image[] lightOnMonsters;    // thanhgiong light buff
	public static Image[] lightOnLand;        // thanhgiong light buff
	/**
	 * Only the slot equal to GameState.thanhgiongLevel is filled, with ten images for angles 0 to
	 * 90 in steps of 10.
	 */
	public static Image[][] thanhgiongLevelTiles; // thanhgiong level images, one slot per level (5)

	// =====================================================================
	//  Boss 10 images
	// =====================================================================

	public static Image[] boss10Body;
	public static Image[] boss10Attack;
	/**
	 * Set to the very array held in boss10Attack, so both names index the same two frames.
	 */
	public static Image[] boss10AttackAlias;
	public static Image[] boss10Frozen;
	public static Image[] boss10Fc;
	public static Image[] boss10Destroy;
	/**
	 * Type 1 monster frames kept under boss names, so the boss stage has them while the monster1
	 * fields are nulled.
	 */
	public static Image[] boss10Monster1Body;
	public static Image[] boss10Monster1Attack;
	/**
	 * These two images, boss10Fc and boss10Destroy are also loaded by loadBoss20 and nulled by
	 * both boss unloaders.
	 */
	public static Image boss10FrameAll;
	public static Image boss10FrameCurrent;

	// =====================================================================
	//  Boss 20 images
	// =====================================================================

	public static Image[] boss20Body;
	/**
	 * Slot 0 is boss20Body[0]; slots 1 and 2 come from boss_skill1 and boss_skill2.
	 */
	public static Image[] boss20Skill;
	/**
	 * Two entries built from boss20Body[0] and boss20Skill[1]; no file of its own.
	 */
	public static Image[] boss20Mixed;
	public static Image[] boss20Fire;
	public static Image[] boss20Monster1Body;
	public static Image[] boss20Monster1Attack;

	// =====================================================================
	//  Loader
	// =====================================================================

	public static void loadLevel(int level) {
		// Steps run in a fixed order: shared images, hero images, splashes, then boss or monster
		// images. An IOException from any resource ends the call, so later steps are skipped and
		// the fields set so far keep their values.
		try {
			if (GameImages.background == null) {
				// Built only once, at the screen size read from Core.SlideManager. If the screen
				// size later changes, this image is not rebuilt.
				Image background = Image.createImage(Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
				Graphics g = background.getGraphics();
				// This colour shows only in the margins left when bg.png is smaller than the
				// screen.
				g.setColor(0x90BCD5); // fill colour behind the background image
				g.fillRect(0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
				Image bg = Image.createImage("/bg/bg.png");
				// The anchor point is the picture's bottom-right corner. When the picture is wider
				// or taller than the screen, the corner stays at the screen edge and the left or
				// top part is cut off.
				int x = Core.SlideManager.screenWidth;
				int y = Core.SlideManager.screenHeight;
				// Centres a smaller picture: with a 240x320 screen and a 200x300 image, x = 20 +
				// 200 = 220 and y = 10 + 300 = 310, so the picture covers 20..220 by 10..310.
				if (x > bg.getWidth()) {
					x = (Core.SlideManager.screenWidth - bg.getWidth()) / 2 + bg.getWidth();
				}
				if (y > bg.getHeight()) {
					y = (Core.SlideManager.screenHeight - bg.getHeight()) / 2 + bg.getHeight();
				}
				g.drawImage(bg, x, y, Graphics.BOTTOM | Graphics.RIGHT);
				GameImages.background = background;
			}
			if (frameAll == null) {
				frameAll = Image.createImage("/sontinh/frame_all.png");
			}
			if (GameImages.frameCurrent == null) {
				GameImages.frameCurrent = Image.createImage("/sontinh/frame_cur.png");
			}
			if (GameImages.comboEffects == null) {
				GameImages.comboEffects = new Image[4];
				for (int i = 0; i < GameImages.comboEffects.length; i++) {
					GameImages.comboEffects[i] = Image.createImage(new StringBuffer().append("/bg/eff_combo").append(i + 1).append(".png").toString());
				}
			}
			if (GameImages.firstBlood == null) {
				GameImages.firstBlood = Image.createImage("/bg/first_blood.png");
			}
			if (GameImages.comboX == null) {
				GameImages.comboX = Image.createImage("/bg/combo_x.png");
			}
			if (doubleKill == null) {
				doubleKill = Image.createImage("/bg/double_kill.png");
			}
			if (multiKill == null) {
				multiKill = Image.createImage("/bg/multi_kill.png");
			}
			if (megaKill == null) {
				megaKill = Image.createImage("/bg/mega_kill.png");
			}
			if (GameImages.ultraKill == null) {
				GameImages.ultraKill = Image.createImage("/bg/ultra_kill.png");
			}
			// heroType 1 selects the sontinh set and any other value selects thanhgiong. The other
			// hero's arrays, including the buff arrays that belong to it, are nulled before
			// loading so both sets are never held together.
			if (GameState.heroType == 1) {
				GameImages.thanhgiongStand = null;
				GameImages.thanhgiongStandTired = null;
				GameImages.thanhgiongSightShoot = null;
				GameImages.thanhgiongShoot = null;
				GameImages.thanhgiongLevelTiles = null;
				GameImages.fireHeads = null;
				GameImages.fireLand = null;
				GameImages.fireOnMonsters = null;
				GameImages.lightOnMonsters = null;
				GameImages.lightOnLand = null;
				loadSontinhImages();
			} else {
				GameImages.sontinhStand = null;
				GameImages.sontinhStandTired = null;
				GameImages.sontinhSightShoot = null;
				GameImages.sontinhShoot = null;
				GameImages.levelTiles = null;
				GameImages.stunBuffs = null;
				loadThanhgiongImages();
			}
			if (splashes == null) {
				splashes = new Image[5];
				for (int i = 0; i < splashes.length; i++) {
					splashes[i] = Image.createImage(new StringBuffer().append("/monster/splash").append(i + 1).append(".png").toString());
				}
			}
			// Boss stage: nulls the other boss's images and all eight monster types, then loads
			// this boss and returns before the layout scan. Level 10 without level10Done falls
			// through to the normal monster path.
			if (level == 10 && GameState.level10Done) {
				unloadBoss20();
				unloadMonsters();
				loadBoss10();
				return;
			}
			if (level == 20 && GameState.level20Done) {
				unloadBoss10();
				unloadMonsters();
				loadBoss20();
				return;
			}
			// Normal levels hold no boss images, so both boss sets are dropped before monsters are
			// chosen.
			unloadBoss10();
			unloadBoss20();
			// Each layout row keeps its monster type in column 1. A type above 8 indexes past the
			// 9-slot array and throws ArrayIndexOutOfBoundsException, which the IOException
			// handler does not catch; type 0 is marked but ignored by the loop below.
			int[][] levelConfig = GameTables.levelLayouts[level];
			boolean[] usedMonsterTypes = new boolean[9];
			for (int i = 1; i < usedMonsterTypes.length; i++) {
				usedMonsterTypes[i] = false;
			}
			for (int i = 0; i < levelConfig.length; i++) {
				int monsterType = levelConfig[i][1];
				usedMonsterTypes[monsterType] = true;
			}
			// Each type 1..8 is either loaded or nulled. For example, a layout naming types 1, 3,
			// 3 loads types 1 and 3 and nulls 2 and 4 through 8, so images from the previous level
			// are released.
			for (int i = 1; i < usedMonsterTypes.length; i++) {
				if (usedMonsterTypes[i]) {
					loadMonster(i);
				} else {
					unloadMonster(i);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// =====================================================================
	//  Boss 10 loader / unloader
	// =====================================================================

	private static void loadBoss10() throws IOException {
		// Each block checks its own field, so a call that stops early on an IOException can be
		// repeated and will load only what is still null.
		if (GameImages.boss10Body == null) {
			GameImages.boss10Body = new Image[3];
			for (int i = 0; i < GameImages.boss10Body.length; i++) {
				GameImages.boss10Body[i] = Image.createImage(new StringBuffer().append("/boss10/boss").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.boss10Attack == null) {
			GameImages.boss10Attack = new Image[2];
			for (int i = 0; i < GameImages.boss10Attack.length; i++) {
				GameImages.boss10Attack[i] = Image.createImage(new StringBuffer().append("/boss10/boss_attack").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.boss10Frozen == null) {
			GameImages.boss10Frozen = new Image[8];
			for (int i = 0; i < GameImages.boss10Frozen.length; i++) {
				GameImages.boss10Frozen[i] = Image.createImage(new StringBuffer().append("/boss10/boss_frozen").append(i + 1).append(".png").toString());
			}
		}
		// Must come after boss10Attack is loaded above, or the alias would copy a null.
		if (GameImages.boss10AttackAlias == null) {
			GameImages.boss10AttackAlias = GameImages.boss10Attack;
		}
		// loadLevel calls unloadMonsters just before this method, so the monster1 fields are null
		// here and the second branch runs. It loads type 1, moves the arrays to the boss fields
		// and nulls the monster1 fields again, so the monster slots stay empty as loadLevel left
		// them.
		if (GameImages.boss10Monster1Body == null || GameImages.boss10Monster1Attack == null) {
			if (GameImages.monster1Body != null && GameImages.monster1Attack != null) {
				GameImages.boss10Monster1Body = GameImages.monster1Body;
				GameImages.boss10Monster1Attack = GameImages.monster1Attack;
			} else {
				loadMonster(1);
				GameImages.boss10Monster1Body = GameImages.monster1Body;
				GameImages.boss10Monster1Attack = GameImages.monster1Attack;
				GameImages.monster1Body = null;
				GameImages.monster1Attack = null;
			}
		}
		// These boss10 HUD and effect images are shared with the boss 20 stage, which loads the
		// same files.
		if (GameImages.boss10FrameAll == null) {
			GameImages.boss10FrameAll = Image.createImage("/boss10/frame_all.png");
		}
		if (GameImages.boss10FrameCurrent == null) {
			GameImages.boss10FrameCurrent = Image.createImage("/boss10/frame_cur.png");
		}
		if (GameImages.boss10Fc == null) {
			GameImages.boss10Fc = new Image[4];
			for (int i = 0; i < GameImages.boss10Fc.length; i++) {
				GameImages.boss10Fc[i] = Image.createImage(new StringBuffer().append("/boss10/fc_boss").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.boss10Destroy == null) {
			GameImages.boss10Destroy = new Image[4];
			for (int i = 0; i < GameImages.boss10Destroy.length; i++) {
				GameImages.boss10Destroy[i] = Image.createImage(new StringBuffer().append("/boss10/destroy").append(i + 1).append(".png").toString());
			}
		}
	}

	/**
	 * Also nulls the frame, fc and destroy images that loadBoss20 uses. loadLevel calls this only
	 * before loadBoss20, which reloads them, or on a normal level, where neither boss runs.
	 */
	private static void unloadBoss10() {
		GameImages.boss10Body = null;
		GameImages.boss10Attack = null;
		GameImages.boss10Frozen = null;
		GameImages.boss10AttackAlias = null;
		GameImages.boss10Monster1Body = null;
		GameImages.boss10Monster1Attack = null;
		GameImages.boss10FrameAll = null;
		GameImages.boss10FrameCurrent = null;
		GameImages.boss10Fc = null;
		GameImages.boss10Destroy = null;
	}

	// =====================================================================
	//  Boss 20 loader / unloader
	// =====================================================================

	private static void loadBoss20() throws IOException {
		// Same pattern as loadBoss10: null-checked blocks, with some arrays built from frames
		// loaded earlier in this method, so the order of blocks matters.
		if (GameImages.boss20Body == null) {
			GameImages.boss20Body = new Image[4];
			for (int i = 0; i < GameImages.boss20Body.length; i++) {
				GameImages.boss20Body[i] = Image.createImage(new StringBuffer().append("/boss20/boss").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.boss20Skill == null) {
			GameImages.boss20Skill = new Image[3];
			// Starts at 1 so file numbers match slots (boss_skill1 goes to slot 1, boss_skill2 to
			// slot 2); slot 0 is filled on the next line.
			for (int i = 1; i < GameImages.boss20Skill.length; i++) {
				GameImages.boss20Skill[i] = Image.createImage(new StringBuffer().append("/boss20/boss_skill").append(i).append(".png").toString());
			}
			// Depends on boss20Body being loaded by the block above.
			GameImages.boss20Skill[0] = GameImages.boss20Body[0];
		}
		if (GameImages.boss20Mixed == null) {
			GameImages.boss20Mixed = new Image[2];
			// Reads both boss20Body and boss20Skill, so it must stay after both blocks.
			GameImages.boss20Mixed[0] = GameImages.boss20Body[0];
			GameImages.boss20Mixed[1] = GameImages.boss20Skill[1];
		}
		if (GameImages.boss20Fire == null) {
			GameImages.boss20Fire = new Image[9];
			for (int i = 0; i < GameImages.boss20Fire.length; i++) {
				GameImages.boss20Fire[i] = Image.createImage(new StringBuffer().append("/boss20/boss_fire").append(i + 1).append(".png").toString());
			}
		}
		// Same handling as in loadBoss10: unloadMonsters has just run, so type 1 is loaded, moved
		// to the boss 20 fields, and the monster1 fields are nulled again.
		if (GameImages.boss20Monster1Body == null || GameImages.boss20Monster1Attack == null) {
			if (GameImages.monster1Body != null && GameImages.monster1Attack != null) {
				GameImages.boss20Monster1Body = GameImages.monster1Body;
				GameImages.boss20Monster1Attack = GameImages.monster1Attack;
			} else {
				loadMonster(1);
				GameImages.boss20Monster1Body = GameImages.monster1Body;
				GameImages.boss20Monster1Attack = GameImages.monster1Attack;
				GameImages.monster1Body = null;
				GameImages.monster1Attack = null;
			}
		}
		// The boss 20 stage reuses the boss10 frame, fc and destroy images; unloadBoss10 has just
		// nulled them, so they are read again here.
		if (GameImages.boss10FrameAll == null) {
			GameImages.boss10FrameAll = Image.createImage("/boss10/frame_all.png");
		}
		if (GameImages.boss10FrameCurrent == null) {
			GameImages.boss10FrameCurrent = Image.createImage("/boss10/frame_cur.png");
		}
		if (GameImages.boss10Fc == null) {
			GameImages.boss10Fc = new Image[4];
			for (int i = 0; i < GameImages.boss10Fc.length; i++) {
				GameImages.boss10Fc[i] = Image.createImage(new StringBuffer().append("/boss10/fc_boss").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.boss10Destroy == null) {
			GameImages.boss10Destroy = new Image[4];
			for (int i = 0; i < GameImages.boss10Destroy.length; i++) {
				GameImages.boss10Destroy[i] = Image.createImage(new StringBuffer().append("/boss10/destroy").append(i + 1).append(".png").toString());
			}
		}
	}

	/**
	 * Also nulls the shared boss10 frame, fc and destroy fields; loadBoss10 runs right after this
	 * in loadLevel and reloads them.
	 */
	private static void unloadBoss20() {
		GameImages.boss20Body = null;
		GameImages.boss20Skill = null;
		GameImages.boss20Fire = null;
		GameImages.boss20Mixed = null;
		GameImages.boss20Monster1Body = null;
		GameImages.boss20Monster1Attack = null;
		GameImages.boss10FrameAll = null;
		GameImages.boss10FrameCurrent = null;
		GameImages.boss10Fc = null;
		GameImages.boss10Destroy = null;
	}

	// =====================================================================
	//  Character image loaders
	// =====================================================================

	private static void loadSontinhImages() throws IOException {
		// The stand, tired and sight-shoot sets have one frame each; only shoot has three (shoot1
		// to shoot3).
		if (GameImages.sontinhStand == null) {
			GameImages.sontinhStand = new Image[1];
			for (int i = 0; i < GameImages.sontinhStand.length; i++) {
				GameImages.sontinhStand[i] = Image.createImage(new StringBuffer().append("/sontinh/stand").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.sontinhStandTired == null) {
			GameImages.sontinhStandTired = new Image[1];
			for (int i = 0; i < GameImages.sontinhStandTired.length; i++) {
				GameImages.sontinhStandTired[i] = Image.createImage(new StringBuffer().append("/sontinh/stand_tire").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.sontinhSightShoot == null) {
			GameImages.sontinhSightShoot = new Image[1];
			for (int i = 0; i < GameImages.sontinhSightShoot.length; i++) {
				GameImages.sontinhSightShoot[i] = Image.createImage(new StringBuffer().append("/sontinh/sight_shoot").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.sontinhShoot == null) {
			GameImages.sontinhShoot = new Image[3];
			for (int i = 0; i < GameImages.sontinhShoot.length; i++) {
				GameImages.sontinhShoot[i] = Image.createImage(new StringBuffer().append("/sontinh/shoot").append(i + 1).append(".png").toString());
			}
		}
		// Created once with five level slots; later calls reuse the outer array and refill only
		// the active slot.
		if (GameImages.levelTiles == null) {
			GameImages.levelTiles = new Image[5][][];
		}
		// If sontinhLevel is outside 0..4 no slot matches, so every slot is nulled and no level
		// image is loaded.
		int level = GameState.sontinhLevel;
		for (int i = 0; i < GameImages.levelTiles.length; i++) {
			if (level == i) {
				// The active slot is rebuilt on every call even if already filled. Row j becomes
				// the letter (char)(j + 97), so j = 0 gives 'a', and column k gives k + 1. The
				// level number in the path is fixed at 1, so every level slot reads
				// /sontinh/level1a1.png.
				GameImages.levelTiles[level] = new Image[1][1];
				for (int j = 0; j < GameImages.levelTiles[level].length; j++) {
					char rowLetter = (char) (j + 97);
					for (int k = 0; k < GameImages.levelTiles[level][j].length; k++) {
						String path = new StringBuffer().append("/sontinh/level").append(1).append(rowLetter).append(k + 1).append(".png").toString();
						GameImages.levelTiles[level][j][k] = Image.createImage(path);
					}
				}
			} else {
				// Clears every inactive slot, so images from a previous hero level are dropped
				// when the level changes.
				GameImages.levelTiles[i] = null;
			}
		}
		// Loaded only while stunLevel is above 0. With 0, the field keeps whatever it held before.
		if (GameImages.stunBuffs == null && GameState.stunLevel > 0) {
			GameImages.stunBuffs = new Image[4];
			for (int i = 0; i < GameImages.stunBuffs.length; i++) {
				GameImages.stunBuffs[i] = Image.createImage(new StringBuffer().append("/buff/stun").append(i + 1).append(".png").toString());
			}
		}
	}

	private static void loadThanhgiongImages() throws IOException {
		// All four pose sets hold a single frame, read from the files ending in 1.
		if (GameImages.thanhgiongStand == null) {
			GameImages.thanhgiongStand = new Image[1];
			for (int i = 0; i < GameImages.thanhgiongStand.length; i++) {
				GameImages.thanhgiongStand[i] = Image.createImage(new StringBuffer().append("/thanhgiong/stand").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.thanhgiongStandTired == null) {
			GameImages.thanhgiongStandTired = new Image[1];
			for (int i = 0; i < GameImages.thanhgiongStandTired.length; i++) {
				GameImages.thanhgiongStandTired[i] = Image.createImage(new StringBuffer().append("/thanhgiong/stand_tire").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.thanhgiongSightShoot == null) {
			GameImages.thanhgiongSightShoot = new Image[1];
			for (int i = 0; i < GameImages.thanhgiongSightShoot.length; i++) {
				GameImages.thanhgiongSightShoot[i] = Image.createImage(new StringBuffer().append("/thanhgiong/sight_shoot").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.thanhgiongShoot == null) {
			GameImages.thanhgiongShoot = new Image[1];
			for (int i = 0; i < GameImages.thanhgiongShoot.length; i++) {
				GameImages.thanhgiongShoot[i] = Image.createImage(new StringBuffer().append("/thanhgiong/shoot").append(i + 1).append(".png").toString());
			}
		}
		// Five level slots, created once; only the slot for the current level is filled below.
		if (GameImages.thanhgiongLevelTiles == null) {
			GameImages.thanhgiongLevelTiles = new Image[5][];
		}
		// A level outside 0..4 leaves all five slots null.
		int level = GameState.thanhgiongLevel;
		for (int i = 0; i < GameImages.thanhgiongLevelTiles.length; i++) {
			if (level == i) {
				// With 10 entries, angle = 90 / 9 = 10, so entry j reads level1_(10*j): level1_0,
				// level1_10, up to level1_90. The level number in the path is fixed at 1 for every
				// slot.
				GameImages.thanhgiongLevelTiles[level] = new Image[10];
				int angle = 90 / (GameImages.thanhgiongLevelTiles[level].length - 1);
				for (int j = 0; j < GameImages.thanhgiongLevelTiles[level].length; j++) {
					GameImages.thanhgiongLevelTiles[level][j] = Image.createImage(new StringBuffer().append("/thanhgiong/level").append(1).append("_").append(angle * j).append(".png").toString());
				}
			} else {
				GameImages.thanhgiongLevelTiles[i] = null;
			}
		}
		// The three fire arrays depend only on fireLevel > 0. Once loaded, they stay until the
		// hero switches.
		if (GameImages.fireHeads == null && GameState.fireLevel > 0) {
			GameImages.fireHeads = new Image[3];
			for (int i = 0; i < GameImages.fireHeads.length; i++) {
				GameImages.fireHeads[i] = Image.createImage(new StringBuffer().append("/thanhgiong/fire_head").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.fireLand == null && GameState.fireLevel > 0) {
			GameImages.fireLand = new Image[6];
			for (int i = 0; i < GameImages.fireLand.length; i++) {
				GameImages.fireLand[i] = Image.createImage(new StringBuffer().append("/buff/fire_land").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.fireOnMonsters == null && GameState.fireLevel > 0) {
			GameImages.fireOnMonsters = new Image[3];
			for (int i = 0; i < GameImages.fireOnMonsters.length; i++) {
				GameImages.fireOnMonsters[i] = Image.createImage(new StringBuffer().append("/buff/fire_on_mons").append(i + 1).append(".png").toString());
			}
		}
		// Light arrays load only while lightningLevel is above 0.
		if (GameImages.lightOnMonsters == null && GameState.lightningLevel > 0) {
			GameImages.lightOnMonsters = new Image[3];
			for (int i = 0; i < GameImages.lightOnMonsters.length; i++) {
				GameImages.lightOnMonsters[i] = Image.createImage(new StringBuffer().append("/buff/light_on_mons").append(i + 1).append(".png").toString());
			}
		}
		if (GameImages.lightOnLand == null && GameState.lightningLevel > 0) {
			GameImages.lightOnLand = new Image[7];
			for (int i = 0; i < GameImages.lightOnLand.length; i++) {
				GameImages.lightOnLand[i] = Image.createImage(new StringBuffer().append("/buff/light_on_land").append(i + 1).append(".png").toString());
			}
		}
	}

	// =====================================================================
	//  Monster loader / unloader (monster types 1-8)
	// =====================================================================

	private static void loadMonster(int monsterType) throws IOException {
		// Each case checks every array for null before loading, so calling it for a type already
		// held does nothing. Values outside 1..8 match no case and load nothing.
		switch (monsterType) {
			case 1:
				// Four walk frames (m1m1 to m1m4) and two attack frames (m1a1, m1a2).
				if (GameImages.monster1Body == null) {
					GameImages.monster1Body = new Image[4];
					for (int i = 0; i < GameImages.monster1Body.length; i++) {
						GameImages.monster1Body[i] = Image.createImage(new StringBuffer().append("/monster/m1m").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster1Attack == null) {
					GameImages.monster1Attack = new Image[2];
					for (int i = 0; i < GameImages.monster1Attack.length; i++) {
						GameImages.monster1Attack[i] = Image.createImage(new StringBuffer().append("/monster/m1a").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
			case 2:
				if (GameImages.monster2Body == null) {
					GameImages.monster2Body = new Image[4];
					for (int i = 0; i < GameImages.monster2Body.length; i++) {
						GameImages.monster2Body[i] = Image.createImage(new StringBuffer().append("/monster/m2m").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster2Attack == null) {
					GameImages.monster2Attack = new Image[3];
					for (int i = 1; i < GameImages.monster2Attack.length; i++) {
						GameImages.monster2Attack[i] = Image.createImage(new StringBuffer().append("/monster/m2a").append(i).append(".png").toString());
					}
					// Requires monster2Body to be loaded first, which the block above ensures.
					GameImages.monster2Attack[0] = GameImages.monster2Body[0];
					return;
				}
				return;
			case 3:
				if (GameImages.monster3Body == null) {
					GameImages.monster3Body = new Image[4];
					// Only three files exist for this body; slot 3 repeats frame 1, so the cycle
					// plays m3m1, m3m2, m3m3, m3m2.
					for (int i = 0; i < 3; i++) {
						GameImages.monster3Body[i] = Image.createImage(new StringBuffer().append("/monster/m3m").append(i + 1).append(".png").toString());
					}
					GameImages.monster3Body[3] = GameImages.monster3Body[1];
				}
				if (GameImages.monster3Shared == null) {
					// Shares the body array, so the two fields hold the same four frames.
					GameImages.monster3Shared = GameImages.monster3Body;
				}
				if (GameImages.monster3Single == null) {
					GameImages.monster3Single = new Image[1];
					GameImages.monster3Single[0] = GameImages.monster3Body[0];
				}
				if (GameImages.monster3Bonus == null) {
					GameImages.monster3Bonus = new Image[3];
					for (int i = 0; i < GameImages.monster3Bonus.length; i++) {
						GameImages.monster3Bonus[i] = Image.createImage(new StringBuffer().append("/monster/m3b").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
			case 4:
				// Attack frames load first because monster4Single is built from monster4Attack[0].
				if (GameImages.monster4Attack == null) {
					GameImages.monster4Attack = new Image[3];
					for (int i = 0; i < GameImages.monster4Attack.length; i++) {
						GameImages.monster4Attack[i] = Image.createImage(new StringBuffer().append("/monster/m4a").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster4Single == null) {
					GameImages.monster4Single = new Image[1];
					GameImages.monster4Single[0] = GameImages.monster4Attack[0];
				}
				if (GameImages.monster4Effect == null) {
					GameImages.monster4Effect = new Image[4];
					for (int i = 0; i < GameImages.monster4Effect.length; i++) {
						GameImages.monster4Effect[i] = Image.createImage(new StringBuffer().append("/monster/m4beff").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster4Skill == null) {
					GameImages.monster4Skill = new Image[6];
					for (int i = 0; i < GameImages.monster4Skill.length; i++) {
						GameImages.monster4Skill[i] = Image.createImage(new StringBuffer().append("/monster/m4b").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
			case 5:
				if (GameImages.monster5Body == null) {
					GameImages.monster5Body = new Image[3];
					for (int i = 0; i < GameImages.monster5Body.length; i++) {
						GameImages.monster5Body[i] = Image.createImage(new StringBuffer().append("/monster/m5m").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster5Attack == null) {
					GameImages.monster5Attack = new Image[2];
					for (int i = 0; i < GameImages.monster5Attack.length; i++) {
						GameImages.monster5Attack[i] = Image.createImage(new StringBuffer().append("/monster/m5a").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster5Single == null) {
					GameImages.monster5Single = new Image[1];
					// Depends on the attack block above having filled monster5Attack.
					GameImages.monster5Single[0] = GameImages.monster5Attack[1];
				}
				if (GameImages.monster5Skill == null) {
					GameImages.monster5Skill = new Image[8];
					for (int i = 0; i < GameImages.monster5Skill.length; i++) {
						GameImages.monster5Skill[i] = Image.createImage(new StringBuffer().append("/monster/m5b").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
			case 6:
				if (GameImages.monster6Body == null) {
					GameImages.monster6Body = new Image[4];
					for (int i = 0; i < GameImages.monster6Body.length; i++) {
						GameImages.monster6Body[i] = Image.createImage(new StringBuffer().append("/monster/m6m").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster6Attack == null) {
					GameImages.monster6Attack = new Image[3];
					for (int i = 0; i < GameImages.monster6Attack.length; i++) {
						GameImages.monster6Attack[i] = Image.createImage(new StringBuffer().append("/monster/m6a").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
			case 7:
				if (GameImages.monster7Body == null) {
					GameImages.monster7Body = new Image[3];
					for (int i = 0; i < GameImages.monster7Body.length; i++) {
						GameImages.monster7Body[i] = Image.createImage(new StringBuffer().append("/monster/m7m").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster7Attack == null) {
					GameImages.monster7Attack = new Image[2];
					// With a length of 2, this loop runs only for i = 1, reading m7a1; slot 0 is
					// filled from the body below.
					for (int i = 1; i < GameImages.monster7Attack.length; i++) {
						GameImages.monster7Attack[i] = Image.createImage(new StringBuffer().append("/monster/m7a").append(i).append(".png").toString());
					}
					GameImages.monster7Attack[0] = GameImages.monster7Body[0];
				}
				if (GameImages.monster7Single == null) {
					GameImages.monster7Single = new Image[1];
					// Uses the third body frame, so monster7Body must be loaded first.
					GameImages.monster7Single[0] = GameImages.monster7Body[2];
				}
				if (GameImages.monster7Skill == null) {
					GameImages.monster7Skill = new Image[7];
					for (int i = 0; i < GameImages.monster7Skill.length; i++) {
						GameImages.monster7Skill[i] = Image.createImage(new StringBuffer().append("/monster/m7b").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
			case 8:
				if (GameImages.monster8Body == null) {
					GameImages.monster8Body = new Image[4];
					for (int i = 0; i < GameImages.monster8Body.length; i++) {
						GameImages.monster8Body[i] = Image.createImage(new StringBuffer().append("/monster/m8m").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster8Attack == null) {
					GameImages.monster8Attack = new Image[3];
					for (int i = 0; i < GameImages.monster8Attack.length; i++) {
						GameImages.monster8Attack[i] = Image.createImage(new StringBuffer().append("/monster/m8a").append(i + 1).append(".png").toString());
					}
				}
				if (GameImages.monster8Skill == null) {
					GameImages.monster8Skill = new Image[7];
					for (int i = 0; i < GameImages.monster8Skill.length; i++) {
						GameImages.monster8Skill[i] = Image.createImage(new StringBuffer().append("/monster/m8b").append(i + 1).append(".png").toString());
					}
					return;
				}
				return;
		}
	}

	/**
	 * Nulls every field that loadMonster fills for the type, including shared arrays, so a later
	 * load starts from null. Values outside 1..8 do nothing.
	 */
	private static void unloadMonster(int monsterType) {
		switch (monsterType) {
			case 1:
				GameImages.monster1Body = null;
				GameImages.monster1Attack = null;
				return;
			case 2:
				GameImages.monster2Body = null;
				GameImages.monster2Attack = null;
				return;
			case 3:
				GameImages.monster3Body = null;
				GameImages.monster3Shared = null;
				GameImages.monster3Single = null;
				GameImages.monster3Bonus = null;
				return;
			case 4:
				GameImages.monster4Single = null;
				GameImages.monster4Attack = null;
				GameImages.monster4Effect = null;
				GameImages.monster4Skill = null;
				return;
			case 5:
				GameImages.monster5Body = null;
				GameImages.monster5Attack = null;
				GameImages.monster5Single = null;
				GameImages.monster5Skill = null;
				return;
			case 6:
				GameImages.monster6Body = null;
				GameImages.monster6Attack = null;
				return;
			case 7:
				GameImages.monster7Body = null;
				GameImages.monster7Attack = null;
				GameImages.monster7Single = null;
				GameImages.monster7Skill = null;
				return;
			case 8:
				GameImages.monster8Body = null;
				GameImages.monster8Attack = null;
				GameImages.monster8Skill = null;
				return;
			default:
				return;
		}
	}

	/**
	 * Covers types 1 to 8, matching the cases in loadMonster.
	 */
	private static void unloadMonsters() {
		for (int i = 1; i < 9; i++) {
			unloadMonster(i);
		}
	}
}
