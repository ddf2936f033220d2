/*
 * Shows and buys levels of the hero's special skill. setup builds two scrolling descriptions from
 * GameTables values according to GameState.heroType. When the hero's skill id is 0 it makes two
 * icon buttons to choose from; otherwise loadLevelIcon sets up a five-cell level track for the
 * chosen skill. paint, onKey and the pointer handlers each branch on showIcons. In track mode,
 * tryUpgrade pays levelCosts[level] from xp first and then coins, raises level and stores it back
 * in the matching GameState field. The static accessors give other classes access to private
 * fields.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UpgradePanel2
{
	/**
	 * True in chooser mode (two buttons), false in track mode.
	 */
	private boolean showIcons;
	private ClickButton upgradeButton;
	private ClickButton throwButton;
	private ClickButton selectedButton;
	private TextScroller stunPanel;
	private TextScroller throwPanel;
	private Image levelIcon;
	/**
	 * Levels already bought, 0 to 5. It also indexes levelCosts for the next purchase.
	 */
	private int level;
	private int originX;
	private int originY;
	/**
	 * Spacing between the centres of track cells; set in loadLevelIcon.
	 */
	private int cellSize;
	private int[] levelCosts;
	private TextScroller activePanel;
	private UpgradeScreen game;

	UpgradePanel2(UpgradeScreen game)
	{
		this.game = game;
		// Index n is the price of going from level n to n + 1: 1500 buys level 1 and 15000 buys
		// level 5.
		levelCosts = new int[]{1500, 3000, 5000, 10000, 15000};
	}

	final void setup()
	{
		stunPanel = new TextScroller();
		throwPanel = new TextScroller();
		stunPanel.setPadding(5, 5, 2, 2);
		throwPanel.setPadding(5, 5, 2, 2);
		// heroType 1 uses the stun and throw texts and icons; any other value uses fire and
		// lightning.
		if(GameState.heroType == 1)
		{
			// A skill id of 0 means no skill has been picked yet, so the two-button chooser is
			// shown.
			if(GameState.heroOneSkill == 0)
				showIcons = true;
			else showIcons = false;
			// The level lines embed GameTables.stageStats rows 3 to 5, column 0.
			stunPanel.setText("Train rolls offer great afternoon\n\n" +
					". Level 1: wedge mumps offer\n" +
					". Level 2: strap wedge receive additional damage and stun\n" +
					". Level 3: wedge straps receive additional damage, stunned and " +
					GameTables.stageStats[3][0] + "% opportunities around the straps receive no additional damage\n" +
					". Level 4: strap wedge receive additional damage, stunned and" +
					GameTables.stageStats[4][0] + "% straps around the opportunity to receive additional no major damage\n" +
					". Level 5: strap wedge receive additional damage, stunned and" +
					GameTables.stageStats[5][0] + "% opportunity to receive the straps around them no great damage\n", 0, 
					UpgradeScreen.getScrollX(game), UpgradeScreen.getScrollY(game), 
					UpgradeScreen.getScrollWidth(game), UpgradeScreen.getScrollHeight(game), true, 0);
			// The level lines read GameTables.itemCosts rows 1 to 5, using column 0 for counts and
			// column 1 for percentages.
			throwPanel.setText("Do regular special moves thrown train\n\n" +
					". Level 1: do regular throwing more " + 
					GameTables.itemCosts[1][0] + " quái\n" +
					". Level 2: Do regular throwing more " + 
					GameTables.itemCosts[2][0] + " straps and more +" + 
					GameTables.itemCosts[2][1] +"% opportunities more damage\n" +
					". Level 3: Do regular throwing more  " + 
					GameTables.itemCosts[3][0] + " straps and more +" + 
					GameTables.itemCosts[3][1] +"% opportunities more damage\n" +
					". Level 4: Do regular throwing more  " + 
					GameTables.itemCosts[4][0] + " straps and more +" + 
					GameTables.itemCosts[4][1] +"% opportunities more damage\n" +
					". Level 5: Ném xuyên tất cả quái và thêm +" + 
					GameTables.itemCosts[5][1] +"% opportunities more damage\n", 0, 
					UpgradeScreen.getScrollX(game), UpgradeScreen.getScrollY(game), 
					UpgradeScreen.getScrollWidth(game), UpgradeScreen.getScrollHeight(game), true, 0);
		}      
		else
		{
			if(GameState.heroTwoSkill == 0)
				showIcons = true;
			else showIcons = false;
			stunPanel.setText("Practice good foot Pyro dimensional black\n\n" +
					". Level 1: Burning enemy it hits and the enemy fire near the antenna\n" +
					". Level 2: Burning enemy it hits and the enemy near the shoot ten more damage\n" +
					". Level 3: Burning enemy it hits and the enemy fire near the antenna much more damage\n" +
					". Level 4: Burning enemy it hits and the enemy fire near the antenna much more damage, create bar fire damage when shot down\n" +
					". Level 5: Burning enemy it hits and the enemy fire near the antenna much more damage, creating frugal huge fire damage when shot down\n", 0, 
					UpgradeScreen.getScrollX(game), UpgradeScreen.getScrollY(game), 
					UpgradeScreen.getScrollWidth(game), UpgradeScreen.getScrollHeight(game), true, 0);
			// Each level line reads GameTables.bonusTable columns 0 to 2 for rows 1 to 5.
			throwPanel.setText("Practice good afternoon sat thunder\n\n" +
					". Cấp 1: Gây " + GameTables.bonusTable[1][0] +
					" damage when hit and set" + GameTables.bonusTable[1][1] +
					"% opportunity to spread " + GameTables.bonusTable[1][2] +
					" standing near the enemy\n" + ". Level 2: Deals " +
					GameTables.bonusTable[2][0] + " damage when hit and set" + 
					GameTables.bonusTable[2][1] + "% opportunity to spread " +
					GameTables.bonusTable[2][2] + " standing near the enemy\n" +
					". Level 3: Deals " + GameTables.bonusTable[3][0] + 
					" damage when hit and set" + GameTables.bonusTable[3][1] + 
					"% opportunity to spread " + GameTables.bonusTable[3][2] +
					" standing near the enemy, creating thunder sound if hit earth\n" +
					". Level 4: Deals " + GameTables.bonusTable[4][0] + 
					" damage when hit and set" + GameTables.bonusTable[4][1] +
					"% opportunity to spread " + GameTables.bonusTable[4][2] + 
					" standing near the enemy, forming larger if Longtail middle ground reviews\n" +
					". Level 5: Deals " + GameTables.bonusTable[5][0] +
					" damage when hit and set" + GameTables.bonusTable[5][1] +
					"% opportunity to spread " + GameTables.bonusTable[5][2] +
					" standing near the enemy, creating a huge thunder sound if hit land\n", 0, 
					UpgradeScreen.getScrollX(game), UpgradeScreen.getScrollY(game), 
					UpgradeScreen.getScrollWidth(game), UpgradeScreen.getScrollHeight(game), true, 0);
		}
		// Any exception while loading images is printed and ends setup. Fields not yet assigned
		// keep their earlier values.
		try
		{
			if(showIcons)
			{
				Image stunIcon, throwIcon;
				if(GameState.heroType == 1)
				{
					stunIcon = Image.createImage("/upgrade/icon_stun.png");
					throwIcon = Image.createImage("/upgrade/icon_throw.png");
				}
				else
				{
					stunIcon = Image.createImage("/upgrade/icon_fire.png");
					throwIcon = Image.createImage("/upgrade/icon_lightning.png");
				}
				// Both buttons sit 70 px left of the screen centre, 33 px apart vertically. On a
				// 240x320 screen they are at (50, 112) and (50, 145), each with a 32x30 hit area.
				upgradeButton = new ClickButton(stunIcon, stunIcon, 
						Core.SlideManager.screenWidth / 2 - 70, 
						Core.SlideManager.screenHeight / 2 - 48, 
						new UpgradeFirstAction(this));
				upgradeButton.setBounds(upgradeButton.x, upgradeButton.y, 32, 30);
				throwButton = new ClickButton(throwIcon, throwIcon, 
						Core.SlideManager.screenWidth / 2 - 70, 
						Core.SlideManager.screenHeight / 2 - 15, 
						new UpgradeSecondAction(this));
				throwButton.setBounds(throwButton.x, throwButton.y, 32, 30);
				// The upper button starts selected.
				selectedButton = upgradeButton;
			}
			else loadLevelIcon();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	final void resetPanels()
	{
		// The null checks let resetPanels run before setup has created the scrollers.
		if(stunPanel != null)
			stunPanel.reset();
		if(throwPanel != null)
			throwPanel.reset();
	}

	final void updateButtons()
	{
		if(showIcons)
		{
			upgradeButton.tick();
			throwButton.tick();
		}
	}

	final void paint(Graphics g)
	{
		if(showIcons)
		{
			// The focus icon is centred on the selected button.
			g.drawImage(UpgradeScreen.getFocusIcon(game), selectedButton.x, 
					selectedButton.y, Graphics.HCENTER | Graphics.VCENTER);
			// In chooser mode the price shown is always levelCosts[0], the first-level price. The
			// white xp bar is drawn 90 px to the right of the selected button.
			UpgradeScreen.getFontMain(game).drawNumber(g, levelCosts[0], selectedButton.x + 25, 
					selectedButton.y, 6, false);
			g.drawImage(UpgradeScreen.getXpBarWhite(game), selectedButton.x + 25 + 65, 
					selectedButton.y + 3, Graphics.HCENTER | Graphics.VCENTER);
			upgradeButton.draw(g);
			throwButton.draw(g);
			// Only the selected button's description is painted, and only that button gets the
			// animated focus frame.
			if(selectedButton == upgradeButton)
			{
				stunPanel.paint(g);
				UpgradeScreen.getFocusFrame(game).drawFrame(g, upgradeButton.x, upgradeButton.y);
			}
			else
			{
				throwPanel.paint(g);
				UpgradeScreen.getFocusFrame(game).drawFrame(g, throwButton.x, throwButton.y);
			}
		}
		else
		{
			int x = originX;
			int y = originY;
			// Cells with i < level are bought and show a backdrop, the icon and the number i + 1.
			// The cell with i == level shows its price below and the animated frame. Later cells
			// show a lock. At level 2, cells 1 and 2 are done, cell 3 shows 5000 and cells 4 and 5
			// are locked. At level 5 no cell equals level, so levelCosts[5] is never read.
			for(int i = 0; i < 5; i++)
			{
				if(i < level)
				{
					g.drawImage(UpgradeScreen.getFocusIcon(game), x, y, Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(levelIcon, x, y, Graphics.HCENTER | Graphics.VCENTER);
					UpgradeScreen.getFontSecondary(game).drawNumber(g, i + 1, x, y, 3, false);
				}
				else if(i == level)
				{
					g.drawImage(levelIcon, x, y, Graphics.HCENTER | Graphics.VCENTER);
					UpgradeScreen.getFontSecondary(game).drawNumber(g, i + 1, x, y, 3, false);
					UpgradeScreen.getFontMain(game).drawNumber(g, levelCosts[level], x - 20, 
							y + 30, 6, false);
					g.drawImage(UpgradeScreen.getXpBarWhite(game), x + 65 - 20, y + 30 + 3, Graphics.VCENTER | Graphics.LEFT);
					UpgradeScreen.getFocusFrame(game).drawFrame(g, x, y);
				}
				else g.drawImage(UpgradeScreen.getLockIcon(game), x, y, Graphics.HCENTER | Graphics.VCENTER);
				// An arrow is drawn 20 px right of each of the first four cells, between
				// neighbours.
				if(i < 4)
					g.drawImage(UpgradeScreen.getArrowIcon(game), x + 20, y, Graphics.HCENTER | Graphics.VCENTER);
				x += cellSize;
			}
			activePanel.paint(g);
		}
	}

	/**
	 * Skill id 1 picks stun or fire; otherwise it picks throw or lightning. stunPanel serves both
	 * stun and fire, and throwPanel serves both throw and lightning.
	 */
	final void loadLevelIcon()
	{
		try
		{
			if(GameState.heroType == 1)
			{
				if(GameState.heroOneSkill == 1)
				{
					levelIcon = Image.createImage("/upgrade/icon_stun.png");
					level = GameState.stunLevel;
					activePanel = stunPanel;
				}
				else
				{
					levelIcon = Image.createImage("/upgrade/icon_throw.png");
					level = GameState.throwLevel;
					activePanel = throwPanel;
				}
			}
			else
			{
				if(GameState.heroTwoSkill == 1)
				{
					levelIcon = Image.createImage("/upgrade/icon_fire.png");
					level = GameState.fireLevel;
					activePanel = stunPanel;
				}
				else
				{
					levelIcon = Image.createImage("/upgrade/icon_lightning.png");
					level = GameState.lightningLevel;
					activePanel = throwPanel;
				}
			}
		}
		catch(IOException error)
		{
			error.printStackTrace();
		}
		cellSize = 40;
		// cellSize << 2 is 160, the span from the first cell centre to the fifth, so the track is
		// centred. On a 240 px wide screen originX is 40 and the cells sit at 40, 80, 120, 160 and
		// 200.
		originX = (Core.SlideManager.screenWidth - (cellSize << 2)) / 2;
		originY = Core.SlideManager.screenHeight / 2 - 30;
	}

	private void tryUpgrade()
	{
		// Nothing happens at level 5, which also keeps levelCosts from being indexed past its end.
		if(level < 5)
		{  
			// Xp and coins are pooled to test affordability.
			if(GameState.xp + GameData.coins >= levelCosts[level])
			{
				// Xp pays first and coins cover the shortfall. With xp 1000, coins 800 and a cost
				// of 1500, xp drops to -500, coins become 300 and xp is set to 0.
				GameState.xp -= levelCosts[level];
				if(GameState.xp < 0)
				{
					GameData.coins += GameState.xp;
					GameState.xp = 0;
				}
				level++;
				if(GameState.heroType == 1)
				{
					if(GameState.heroOneSkill == 1)
						GameState.stunLevel = level;
					else GameState.throwLevel = level;
				}
				else
				{
					if(GameState.heroTwoSkill == 1)
						GameState.fireLevel = level;
					else GameState.lightningLevel = level;
				}
			}
			else UpgradeScreen.leaveToScreen(game, (short) 13);
		}
	}

	final void onKey(int key)
	{
		if(showIcons)
			switch(key)
			{
			case 13: // select the lower button
				if(selectedButton == upgradeButton)
					selectedButton = throwButton;
				break;
			case 12: // select the upper button
				if(selectedButton == throwButton)
					selectedButton = upgradeButton;
				break;
			case 19: // scroll the description
				if(selectedButton == upgradeButton)
					stunPanel.toggleScroll();
				else throwPanel.toggleScroll();
				break;
			case 18: // activate the selected button
				selectedButton.latch();
				break;
			}
		else
			switch(key)
			{
			// In track mode only key 19 (scroll) and key 18 (buy) are handled.
			case 19:
				activePanel.toggleScroll();
				break;
			case 18:
				tryUpgrade();
				break;
			}
	}

	final void pointerPressed(int x, int y)
	{
		if(showIcons)
		{
			upgradeButton.hoverAt(x, y);
			throwButton.hoverAt(x, y);
		}
	}

	final void pointerReleased(int x, int y)
	{
		if(showIcons)
		{
			upgradeButton.holdAt(x, y);
			throwButton.holdAt(x, y);
		}
		else if(EffectManager.overlapsCenter(
					originX + level * cellSize, 
					originY, cellSize, cellSize, x, y, 2, 2))
			tryUpgrade();
	}

	/**
	 * In chooser mode, drags go to both buttons and to the description that is shown.
	 */
	final void pointerDragged(int x, int y)
	{
		if(showIcons)
		{
			upgradeButton.tapAt(x, y);
			throwButton.tapAt(x, y);
			if(selectedButton == upgradeButton)
				stunPanel.handleTouch(x, y);
			else throwPanel.handleTouch(x, y);
		}
		else activePanel.handleTouch(x, y);
	}

	static ClickButton getSelected(UpgradePanel2 panel)
	{
		return panel.selectedButton;
	}

	static ClickButton getStunButton(UpgradePanel2 panel)
	{
		return panel.upgradeButton;
	}

	static int[] getLevelCosts(UpgradePanel2 panel)
	{
		return panel.levelCosts;
	}

	/**
	 * Post-increment, so the caller gets the level before it was raised.
	 */
	static int incrementLevel(UpgradePanel2 panel)
	{
		return panel.level++;
	}

	/**
	 * Switches the panel to track mode and returns false.
	 */
	static boolean disable(UpgradePanel2 panel, boolean flag)
	{
		return panel.showIcons = false;
	}

	static int getLevel(UpgradePanel2 panel)
	{
		return panel.level;
	}

	static UpgradeScreen getGame(UpgradePanel2 panel)
	{
		return panel.game;
	}

	/**
	 * Returns the button that was just stored.
	 */
	static ClickButton setSelected(UpgradePanel2 panel, ClickButton button)
	{
		return panel.selectedButton = button;
	}

	static ClickButton getThrowButton(UpgradePanel2 panel)
	{
		return panel.throwButton;
	}

	/**
	 * Unlike the other constructor, this leaves game and levelCosts unset.
	 */
	public UpgradePanel2()
	{
	}

	/**
	 * Base64-decodes a fixed literal and reads the bytes as UTF-8. Returns null if UTF-8 is
	 * unsupported.
	 */
	public static java.lang.String decodeString()
	{
		java.lang.String output = null;
		try
		{
			output = new java.lang.String(new Core.Base64Decoder()
					.decode("AAAAEHYGUmPbdK1Q1ZZFkCBX6so=".getBytes("UTF-8")), "UTF-8");
		}
		catch(UnsupportedEncodingException error)
		{
			error.printStackTrace();
		}
		return output;
	}
}
