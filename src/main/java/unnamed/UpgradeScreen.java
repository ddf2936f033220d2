/*
 * Runs the upgrade menu. load paints the fill panel, its border and the tab arrows into one
 * background image, then builds four tab buttons and four sub-panels that reach back into this
 * screen through the static accessors below. tabIndex (0..3) picks which panel is painted, updated
 * and fed keys and pointer events; keys 14 and 15, or a quick horizontal fling, step it and
 * refresh the panel being shown. paint also eases an XP counter toward GameState.xp plus
 * GameData.coins and draws the first-time hint popup on top. After release the image, button and
 * panel fields are null, so paint needs load to run again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class UpgradeScreen extends Core.Screen
{
	private Image background;
	private Image focusTitle;
	private ClickButton[] tabButtons;
	private ClickButton playButton;
	private UpgradePanel3 attributePanel;
	private UpgradePanel2 skillPanel;
	private UpgradePanel weaponPanel;
	private TempleUpgradeView towerPanel;

	private BitmapDigitFont fontMain;
	/**
	 * Public together with xpBarBlack and infoBackground because PurchaseScreen reads these three
	 * straight from this screen rather than loading its own.
	 */
	public BitmapDigitFont numberRenderer;
	private BitmapDigitFont fontSecondary;
	public Image xpBarBlack;
	private Image xpBarWhite;
	private Image focusIcon;
	private Image arrowIcon;
	private Image lockIcon;
	public Image infoBackground;
	private int scrollX;
	private int scrollY;
	private int scrollWidth;
	private int scrollHeight;

	private AnimatedIcon focusFrame;
	private int displayedXp;
	private MessageBox2 popup;

	
	/**
	 * Read by paint, update, handleKey and every pointer handler to route work to one panel;
	 * setTabIndex can also write it from outside.
	 */
	private int tabIndex;	// Index of currently selected tab (0..3)
	
	public UpgradeScreen() {}
	
	
	public final void load()
	{
		// State is reloaded before anything is drawn; when progressCommitted is positive, the coin
		// count is replaced by GameData.sessionCount, so the counter in paint eases toward that
		// total.
		GameState.reloadState();
		if (GameState.progressCommitted > 0)
			GameData.coins = GameData.sessionCount;
		
		// If any image fails to load, the exception is printed, every field assigned after that
		// point in this block stays null, and load still goes on to build the panels below.
		try
		{
			// Load the custom upgrade background
			this.background = UiImages.createUpgradeBackground(GameState.heroType);
			Graphics g = background.getGraphics();
			int bgW = this.background.getWidth();
			this.background.getHeight();
			
			// Limit background width to 426 pixels max
			if (bgW > 426) bgW = 426;
			
			// Draw the fill panel
			Image fill = Image.createImage("/upgrade/fill.png");
			// The fill image is drawn into the background only once, at centre offsets (-145,
			// +41); the same origin is stored in the scroll fields below so panels can fetch it
			// through the scroll accessors.
			g.drawImage(fill, (Core.SlideManager.screenWidth / 2) - 145, (Core.SlideManager.screenHeight / 2) + 41, Graphics.TOP | Graphics.LEFT);
			
			// Load the scroll arrow decoration
			Image arrowScroll = Image.createImage("/upgrade/arrow_scroll.png");
			
			// Store the fill panel bounds
			this.scrollX = (Core.SlideManager.screenWidth / 2) - 145;
			this.scrollY = (Core.SlideManager.screenHeight / 2) + 41;
			// The scroll area takes its size from the fill image, not from the screen.
			this.scrollWidth = fill.getWidth();
			this.scrollHeight = fill.getHeight();
			
			// Draw decorative border around the fill panel
			g.setColor(9978902);
			// drawRect covers width + 1 pixels, so this inner rectangle spans scrollX - 1 to
			// scrollX + scrollWidth, one pixel outside the fill on each side; the outer one, with
			// x - 2 and width + 3, sits one pixel further out.
			g.drawRect(this.scrollX - 1, this.scrollY - 1, this.scrollWidth + 1, this.scrollHeight + 1);
			g.setColor(8270599);
			g.drawRect(this.scrollX - 2, this.scrollY - 2, this.scrollWidth + 3, this.scrollHeight + 3);
			
			// Load the focus title image
			this.focusTitle = Image.createImage("/upgrade/focus_title.png");
			
			// Create the 4 tab buttons: Attributes, Skill, Weapon, Tower
			this.tabButtons = new ClickButton[4];
			
			int btnSize = 30;
			// Bottom-right corner with a 5 pixel margin, plus one extra pixel on x; on a 400 x 240
			// screen this gives x = 400 - 30 - 1 - 5 = 364 and y = 240 - 30 - 5 = 205.
			int playBtnX = (Core.SlideManager.screenWidth - btnSize - 1) - 5;
			int playBtnY = (Core.SlideManager.screenHeight - btnSize) - 5;
			Image[] playImgs = UiImages.buildPlayIcon(this.background, "/menu/icon_play", playBtnX, playBtnY);
			this.playButton = new ClickButton(playImgs[0], playImgs[1], playBtnX, playBtnY, new ExitAction(this));
			
			// Tab 0: Attributes
			Image tabAttr = Image.createImage("/upgrade/txt_attri.png");
			// The four tabs sit at -3/8, -1/8, +1/8 and +3/8 of bgW from the centre, all at cy -
			// 105; with width 400 and bgW capped at 426, integer division gives x = 200 - 106 - 53
			// = 41, then 147, 253 and 359.
			int attrX = (Core.SlideManager.screenWidth / 2) - (bgW / 4) - (bgW / 8);
			int attrY = (Core.SlideManager.screenHeight / 2) - 105;
			this.tabButtons[0] = new ClickButton(tabAttr, tabAttr, attrX, attrY, new FirstTabAction(this));
			// Each tab's tap area is a fixed 90 x 30, whatever the size of its text image.
			this.tabButtons[0].setBounds(attrX, attrY, 90, 30);
			// Arrow painted left of the first tab, 10 pixels beyond its half width; the one at the
			// last tab is its mirror on the right.
			g.drawRegion(arrowScroll, 0, 0, arrowScroll.getWidth(), arrowScroll.getHeight(), Sprite.TRANS_MIRROR_ROT270, (attrX - (tabAttr.getWidth() / 2)) - 10, attrY, Graphics.HCENTER | Graphics.VCENTER);
			
			// Tab 1: Skill
			Image tabSkill = Image.createImage("/upgrade/txt_skill.png");
			int skillX = (Core.SlideManager.screenWidth / 2) - (bgW / 8);
			int skillY = (Core.SlideManager.screenHeight / 2) - 105;
			this.tabButtons[1] = new ClickButton(tabSkill, tabSkill, skillX, skillY, new SecondTabAction(this));
			this.tabButtons[1].setBounds(skillX, skillY, 90, 30);
			
			// Tab 2: Weapons
			Image tabWeapon = Image.createImage("/upgrade/txt_weapon.png");
			int weaponX = (Core.SlideManager.screenWidth / 2) + (bgW / 8);
			int weaponY = (Core.SlideManager.screenHeight / 2) - 105;
			this.tabButtons[2] = new ClickButton(tabWeapon, tabWeapon, weaponX, weaponY, new ThirdTabAction(this));
			this.tabButtons[2].setBounds(weaponX, weaponY, 90, 30);
			
			// Tab 3: Tower
			Image tabTower = Image.createImage("/upgrade/txt_tower.png");
			int towerX = (Core.SlideManager.screenWidth / 2) + (bgW / 4) + (bgW / 8);
			int towerY = (Core.SlideManager.screenHeight / 2) - 105;
			this.tabButtons[3] = new ClickButton(tabTower, tabTower, towerX, towerY, new FourthTabAction(this));
			this.tabButtons[3].setBounds(towerX, towerY, 90, 30);
			g.drawRegion(arrowScroll, 0, 0, arrowScroll.getWidth(), arrowScroll.getHeight(), Sprite.TRANS_MIRROR_ROT90, towerX + (tabTower.getWidth() / 2) + 10, towerY, Graphics.HCENTER | Graphics.VCENTER);
			
			// Load fonts and UI elements
			this.fontMain = UiImages.whiteDigits;
			this.numberRenderer = UiImages.blackDigits;
			this.fontSecondary = UiImages.redDigits;
			this.xpBarBlack = Image.createImage("/upgrade/xp_black.png");
			this.xpBarWhite = Image.createImage("/upgrade/xp_white.png");
			this.infoBackground = Image.createImage("/upgrade/bg_info.png");
			this.arrowIcon = Image.createImage("/upgrade/arrow.png");
			this.lockIcon = Image.createImage("/upgrade/icon_lock.png");
			this.focusIcon = Image.createImage("/upgrade/focus_icon.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Default to first tab (Attributes)
		this.tabIndex = 0;
		
		// Initialize all sub-panels
		this.attributePanel = new UpgradePanel3(this);
		// Panels are built after the try block, so they exist even when an image failed; each is
		// set up with its own method name before first use.
		this.attributePanel.load();	// Initialize attribute panel
		
		this.skillPanel = new UpgradePanel2(this);
		this.skillPanel.setup();	// Initialize skill panel
		
		this.weaponPanel = new UpgradePanel(this);
		this.weaponPanel.load();	// Initialize weapon panel
		
		this.towerPanel = new TempleUpgradeView(this);
		this.towerPanel.init();	// Initialize tower panel
		
		this.focusFrame = new AnimatedIcon(this);
		this.focusFrame.reset();		// Load the focus frame animation
		
		// XP counter starts at zero and animates towards the real value
		this.displayedXp = 0;
		
		// First-time tutorial popup
		this.popup = new MessageBox2();
		// The popup object is always created so paint can call it unconditionally; a hint is shown
		// only until hasShownHint reports true, placed differently in full-screen mode.
		if (!GameState.hasShownHint())
		{
			if (Core.SlideManager.isFullScreen)
				this.popup.show(TextStrings.upgradeHints[0], (Core.SlideManager.screenWidth / 2) - 30, (Core.SlideManager.screenHeight / 2) - 88, 96);
			else
				this.popup.show(TextStrings.upgradeHintsVi[0], (Core.SlideManager.screenWidth / 2), (Core.SlideManager.screenHeight / 2) + 24, 96);
		}
	}
	
	/**
	 * Only the attribute and skill tabs get per-frame work here; the weapon and tower panels are
	 * driven only by input and paint.
	 */
	public final void update()
	{
		if (this.tabIndex == 0 && this.attributePanel != null)
			this.attributePanel.reset();
		else if (this.tabIndex == 1 && this.skillPanel != null)
			this.skillPanel.updateButtons();
		
		if (this.tabButtons != null)
			for (ClickButton btn : this.tabButtons)
				btn.tick();
		
		if (this.playButton != null)
			this.playButton.tick();
	}
	
	/**
	 * Draws without null checks, so it relies on load having completed. Order matters: background
	 * first, then the focus title and panel, then the tab buttons over them, then the counter and
	 * finally the popup, which covers everything.
	 */
	public final void paint(Graphics g)
	{
		// Centre reference
		int cx = Core.SlideManager.screenWidth / 2;
		int cy = Core.SlideManager.screenHeight / 2;
		
		int selectedX;
		int selectedY;
		
		// ---- Background ----
		g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		// ---- Tab Panels (custom drawn per tab) ----
		if (this.tabIndex == 0)
		{
			// Selected tab indicator
			selectedX = this.tabButtons[tabIndex].x;
			selectedY = this.tabButtons[tabIndex].y;
			// The focus title goes down before the tab buttons are drawn, so each tab's text image
			// lands on top of its highlight.
			g.drawImage(this.focusTitle, selectedX, selectedY, Graphics.HCENTER | Graphics.VCENTER);
			// Attributes panel
			this.attributePanel.paint(g);
		}
		else if (this.tabIndex == 1)
		{
			// Selected tab indicator
			selectedX = this.tabButtons[tabIndex].x;
			selectedY = this.tabButtons[tabIndex].y;
			g.drawImage(this.focusTitle, selectedX, selectedY, Graphics.HCENTER | Graphics.VCENTER);
			// Skill upgrade panel
			this.skillPanel.paint(g);
		}
		else if (this.tabIndex == 2)
		{
			// Selected tab indicator
			selectedX = this.tabButtons[tabIndex].x;
			selectedY = this.tabButtons[tabIndex].y;
			g.drawImage(this.focusTitle, selectedX, selectedY, Graphics.HCENTER | Graphics.VCENTER);
			// Weapon panel
			this.weaponPanel.drawLevels(g);
		}
		else if (this.tabIndex == 3)
		{
			// Selected tab indicator
			selectedX = this.tabButtons[tabIndex].x;
			selectedY = this.tabButtons[tabIndex].y;
			g.drawImage(this.focusTitle, selectedX, selectedY, Graphics.HCENTER | Graphics.VCENTER);
			// Tower panel
			this.towerPanel.paint(g);
		}
		
		// ---- Tab navigation buttons ----
		if (this.tabButtons != null)
			for (ClickButton btn : this.tabButtons)
				btn.draw(g);
		
		// ---- Play button ----
		if (this.playButton != null)
			this.playButton.draw(g);
		
		// ---- XP counter display ----
		int xpX = cx + 108 + 5;
		int xpY = cy - 71;
		
		// Info background
		g.drawImage(this.infoBackground, xpX, xpY, Graphics.HCENTER | Graphics.VCENTER);
		
		// XP counter number
		this.numberRenderer.drawNumber(g, this.displayedXp, xpX - 40, xpY, 6, false);
		// Animate counter toward actual XP
		if (this.displayedXp < GameState.xp + GameData.coins)
		{
			// Each frame moves the counter by (difference + 8) / 8, never less than 1, so it
			// always reaches the target; from 0 toward 100 it goes 13, 24, 34 and so on. The step
			// never exceeds the difference, and the clamp below pins the final value. Because this
			// runs in paint, the speed follows the paint rate.
			this.displayedXp += (GameState.xp + GameData.coins - this.displayedXp + 8) / 8;
			if (this.displayedXp > GameState.xp + GameData.coins)
				this.displayedXp = GameState.xp + GameData.coins;
		}
		else if (this.displayedXp > GameState.xp + GameData.coins)
		{
			// Same easing downward, used when the total drops, for example after spending.
			this.displayedXp -= (this.displayedXp - (GameState.xp + GameData.coins) + 8) / 8;
			if (this.displayedXp < GameState.xp + GameData.coins)
				this.displayedXp = GameState.xp + GameData.coins;
		}
		g.drawImage(this.xpBarBlack, xpX + 35, xpY + 3, Graphics.HCENTER | Graphics.VCENTER);
		
		// ---- Tutorial popup overlay ----
		this.popup.paint(g);
	}
	
	public final void release()
	{
		this.background = null;
		this.focusTitle = null;
		this.playButton = null;
		this.tabButtons = null;
		this.attributePanel = null;
		this.skillPanel = null;
		this.weaponPanel = null;
		this.towerPanel = null;
		this.fontMain = null;
		this.numberRenderer = null;
		this.fontSecondary = null;
		this.xpBarBlack = null;
		this.xpBarWhite = null;
		this.focusIcon = null;
		this.arrowIcon = null;
		this.lockIcon = null;
		this.infoBackground = null;
		this.popup = null;
	}

	
	public final void handleKey(int key)
	{
		switch (key)
		{
			// Key 20 triggers the play button; 14 and 15 move between tabs, and any other key goes
			// to the visible panel.
			case 20:	// Action (OK)
				if (this.playButton != null)
					this.playButton.latch();
				break;
			case 14:	// Scroll Left
				
				// Clamped at 0, but the refresh below still runs, so pressing 14 on the first tab
				// refreshes the attribute panel again; key 15 on the last tab refreshes the tower
				// panel in the same way.
				--this.tabIndex;
				if (this.tabIndex < 0)
					this.tabIndex = 0;
				
				if (this.tabIndex == 0 && this.attributePanel != null)
					this.attributePanel.update();
				else if (this.tabIndex == 1 && this.skillPanel != null)
					this.skillPanel.resetPanels();
				else if (this.tabIndex == 2 && this.weaponPanel != null)
					this.weaponPanel.resetDescription();
				else if (this.tabIndex == 3 && this.towerPanel != null)
					this.towerPanel.update();
				break;
			case 15:	// Scroll Right
				
				this.tabIndex++;
				if (this.tabIndex >= 4)
					this.tabIndex = 3;
				
				if (this.tabIndex == 0 && this.attributePanel != null)
					this.attributePanel.update();
				else if (this.tabIndex == 1 && this.skillPanel != null)
					this.skillPanel.resetPanels();
				else if (this.tabIndex == 2 && this.weaponPanel != null)
					this.weaponPanel.resetDescription();
				else if (this.tabIndex == 3 && this.towerPanel != null)
					this.towerPanel.update();
				break;
			default:
				if (this.tabIndex == 0)
				{
					if (this.attributePanel != null)
						this.attributePanel.onKey(key);
				}
				else if (this.tabIndex == 1)
				{
					if (this.skillPanel != null)
						this.skillPanel.onKey(key);
				}
				else if (this.tabIndex == 2)
				{
					if (this.weaponPanel != null)
						this.weaponPanel.onKey(key);
				}
				else if (this.tabIndex == 3)
				{
					if (this.towerPanel != null)
						this.towerPanel.handleKey(key);
				}
				break;
		}
	}
	
	/**
	 * The play and tab buttons see the press first; then only the visible tab's panel gets it,
	 * each through its own handler name.
	 */
	public final void onTap(int id, int sx, int sy)
	{
		if (this.playButton != null)
			this.playButton.tapAt(sx, sy);
		
		if (this.tabButtons != null)
			for (ClickButton btn : this.tabButtons)
				btn.tapAt(sx, sy);
		
		if (this.tabIndex == 0)
		{
			if (this.attributePanel != null)
				this.attributePanel.onPress(sx, sy);
		}
		else if (this.tabIndex == 1)
		{
			if (this.skillPanel != null)
				this.skillPanel.pointerDragged(sx, sy);
		}
		else if (this.tabIndex == 2)
		{
			if (this.weaponPanel != null)
				this.weaponPanel.onDrag(sx, sy);
		}
		else if (this.tabIndex == 3)
		{
			if (this.towerPanel != null)
				this.towerPanel.handlePointerDrag(sx, sy);
		}
	}
	
	/**
	 * Release follows the same routing as onTap: buttons first, then the visible panel only.
	 */
	public final void pointerReleased(int id, int sx, int sy)
	{
		if (this.playButton != null)
			this.playButton.holdAt(sx, sy);
		
		if (this.tabButtons != null)
			for (ClickButton btn : this.tabButtons)
				btn.holdAt(sx, sy);
		
		if (this.tabIndex == 0)
		{
			if (this.attributePanel != null)
				this.attributePanel.onDrag(sx, sy);
		}
		else if (this.tabIndex == 1)
		{
			if (this.skillPanel != null)
				this.skillPanel.pointerReleased(sx, sy);
		}
		else if (this.tabIndex == 2)
		{
			if (this.weaponPanel != null)
				this.weaponPanel.onPointer(sx, sy);
		}
		else if (this.tabIndex == 3)
		{
			if (this.towerPanel != null)
				this.towerPanel.handlePointer(sx, sy);
		}
	}
	
	/**
	 * Drags reach only the attribute and skill panels; on the weapon and tower tabs only the
	 * buttons track the pointer.
	 */
	public final void pointerDragged(int sx, int sy)
	{
		if (this.playButton != null)
			this.playButton.hoverAt(sx, sy);
		
		if (this.tabButtons != null)
			for (ClickButton btn : this.tabButtons)
				btn.hoverAt(sx, sy);
		
		if (this.tabIndex == 0)
		{
			if (this.attributePanel != null)
				this.attributePanel.onRelease(sx, sy);
		}
		else if (this.tabIndex == 1)
		{
			if (this.skillPanel != null)
				this.skillPanel.pointerPressed(sx, sy);
		}
	}
	
	/**
	 * A fling counts only when endT is under 500 and the horizontal travel exceeds 20 pixels;
	 * starting at x = 200 and ending at 150 gives dx = -50, which moves to the next tab through
	 * the same path as key 15.
	 */
	public final void onFling(int region, int endX, int endY, int endT, int startX, int startY)
	{
		// Quick horizontal swipe switches tabs
		if (endT < 500)
		{
			int dx = endX - startX;
			if (Math.abs(dx) > 20)
			{
				if (dx < 0)
				{
					// Swipe left → select next tab
					this.handleKey(15);
					
				}
				else if (dx > 0)
				{
					// Swipe right → select previous tab
					this.handleKey(14);
				}
			}
		}
	}
	
	// ---------- Accessors for the button actions and panels ----------
	
	static void requestShowScreen(UpgradeScreen screen, short s)
	{
		// Ignores both parameters and always passes 15 to changeScreen, whereas the helpers below
		// pass 13 to showSlide.
		changeScreen((short) 15);
	}
	
	/**
	 * Not range-checked. A value outside 0..3 shows no panel and no highlight in paint; key 15
	 * then clamps it to 3, while key 14 only decrements it.
	 */
	static int setTabIndex(UpgradeScreen screen, int tabIndex)
	{
		screen.tabIndex = tabIndex;
		return tabIndex;
	}
	
	static UpgradePanel3 getAttributePanel(UpgradeScreen screen)
	{
		return screen.attributePanel;
	}
	
	static UpgradePanel2 getSkillPanel(UpgradeScreen screen)
	{
		return screen.skillPanel;
	}
	
	static UpgradePanel getWeaponPanel(UpgradeScreen screen)
	{
		return screen.weaponPanel;
	}
	
	static TempleUpgradeView getTowerPanel(UpgradeScreen screen)
	{
		return screen.towerPanel;
	}
	
	/**
	 * The four scroll accessors return the fill-panel bounds stored in load; they are zero if load
	 * stopped before reaching them.
	 */
	static int getScrollX(UpgradeScreen screen)
	{
		return screen.scrollX;
	}
	
	static int getScrollY(UpgradeScreen screen)
	{
		return screen.scrollY;
	}
	
	static int getScrollWidth(UpgradeScreen screen)
	{
		return screen.scrollWidth;
	}
	
	static int getScrollHeight(UpgradeScreen screen)
	{
		return screen.scrollHeight;
	}
	
	static void requestChangeScreen(UpgradeScreen screen, short s)
	{
		// Ignores both parameters and always opens screen 13 over this one, as do the other change
		// helpers below.
		showSlide((short) 13);
	}
	
	static void leaveToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
	
	static void exitToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
	
	/**
	 * These accessors return fields set in load, so they give null before load, after release, or
	 * when that image failed to load.
	 */
	static Image getFocusIcon(UpgradeScreen screen)
	{
		return screen.focusIcon;
	}
	
	static BitmapDigitFont getFontMain(UpgradeScreen screen)
	{
		return screen.fontMain;
	}
	
	static Image getXpBarWhite(UpgradeScreen screen)
	{
		return screen.xpBarWhite;
	}
	
	static AnimatedIcon getFocusFrame(UpgradeScreen screen)
	{
		return screen.focusFrame;
	}
	
	static void jumpToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
	
	static void returnToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
	
	static BitmapDigitFont getFontSecondary(UpgradeScreen screen)
	{
		return screen.fontSecondary;
	}
	
	static Image getLockIcon(UpgradeScreen screen)
	{
		return screen.lockIcon;
	}
	
	static Image getArrowIcon(UpgradeScreen screen)
	{
		return screen.arrowIcon;
	}
	
	static void moveToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
	
	static void goToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
	
	static void switchToScreen(UpgradeScreen screen, short s)
	{
		showSlide((short) 13);
	}
}
