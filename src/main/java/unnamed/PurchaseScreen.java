package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Purchase list with one button per option, matched by index to productIds, priceLabels and
 * prices. While a dialog is open it takes every update and input event.
 */
public final class PurchaseScreen extends Core.Screen
{
	private Image background;
	private ClickButton backButton;

	private Vector optionButtons;	// Option buttons, one for each item
	private int optionX;
	private int optionY;
	private int optionSpacing;	// Vertical spacing between option buttons
	private int selectedIndex;	// Currently selected item (0..2)
	
	private Image optionBackground;
	private Image optionNut;
	
	/**
	 * These arrays are parallel and must keep the same length. load makes one button per
	 * productIds entry, and the labels index prices with that same index.
	 */
	private String[] productIds = new String[] { "8577", "8677", "8777" };
	private String[] priceLabels = new String[] { "5000", "10000", "15000" };
	private int[] prices = new int[] { 10000, 21000, 32000 };
	private DialogBox dialog;
	private int displayedGold;
	private Image infoBackground;
	private Image xpBarBlack;
	private BitmapDigitFont numberRenderer;
	
	public PurchaseScreen() {}
	
	
	public final void load()
	{
		this.optionX = Core.SlideManager.screenWidth / 2;
		this.optionY = 100;
		// Splits the height below y 100, minus 20 pixels, into three rows. A height of 320 gives
		// 66, so buttons sit at y 100, 166 and 232, each 64 tall for taps.
		this.optionSpacing = (Core.SlideManager.screenHeight - this.optionY - 20) / 3;	// 3 items
		
		try
		{
			// Create option buttons for each item
			this.optionButtons = new Vector();
			
			int btnY = this.optionY;
			for (int i = 0; i < this.productIds.length; i++)
			{
				// The buttons carry no images; only their bounds matter for taps, and their labels
				// are drawn into the background further down.
				ClickButton optBtn = new ClickButton(null, null, this.optionX, btnY, new SelectItemAction(this, i));
				this.optionButtons.addElement(optBtn);
				optBtn.setBounds(this.optionX, btnY, 150, this.optionSpacing - 2);
				btnY += this.optionSpacing;
			}
			
			// Load option highlight and nut icon
			this.optionBackground = Image.createImage("/menu/fc_option.png");
			this.optionNut = Image.createImage("/menu/nut.png");
			
			// Load the custom upgrade background
			this.background = UiImages.createUpgradeBackground(GameState.heroType);
			Graphics g = this.background.getGraphics();
			int bgW = this.background.getWidth();
			int bgH = this.background.getHeight();
			
			// Tile fill pattern across the background
			TiledFill tileFill = new TiledFill();
			tileFill.load("/upgrade/fill.png");
			tileFill.fillArea(g, 0, 0, bgW, bgH);
			
			// Create back button (bottom-right)
			int backBtnX = (Core.SlideManager.screenWidth - 18) - 5;
			int backBtnY = (Core.SlideManager.screenHeight - 17) - 5;
			Image[] backImgs = UiImages.buildSmallIcon(this.background, "/menu/icon_back", backBtnX, backBtnY);
			this.backButton = new ClickButton(backImgs[0], backImgs[1], backBtnX, backBtnY, new FlushAction(this));
			this.backButton.setBounds(backBtnX, backBtnY, 70, 60);	// Extend tap area
			
			// Draw option buttons and their labels on the background
			for (int i = 0; i < this.optionButtons.size(); i++)
			{
				ClickButton optBtn = (ClickButton)this.optionButtons.elementAt(i);
				optBtn.draw(g);
				// Labels are drawn into the background once. paint redraws only the selected
				// label, in another colour, over the highlight.
				TextRenderer.drawTextCentered(g, TextStrings.buyXpMessages[0][0] + this.prices[i] + TextStrings.buyXpMessages[0][1], optBtn.x, optBtn.y - 7, 2, 0x350000);
			}
			
			// Requires the screen underneath to be an UpgradeScreen. Otherwise the cast throws, the
			// exception is caught and these three stay null. The images are shared with that
			// screen, not loaded here.
			UpgradeScreen upgradeScreen = (UpgradeScreen)this.previousScreen;
			this.infoBackground = upgradeScreen.infoBackground;	// Info background
			this.xpBarBlack = upgradeScreen.xpBarBlack;			// XP bar image
			this.numberRenderer = upgradeScreen.numberRenderer;	// Counter digits
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Initialize selection to first item
		this.selectedIndex = 0;
		
		// Starts at the real total, so unlike the upgrade screen the counter does not count up on
		// entry.
		this.displayedGold = GameState.xp + GameData.coins;
	}
	
	public final void update()
	{	
		if (this.dialog != null)
		{
			this.dialog.update();
		}
		else
		{
			// Update option buttons
			if (this.optionButtons != null)
				for (int i = 0; i < this.optionButtons.size(); i++)
					((ClickButton)this.optionButtons.elementAt(i)).tick();
			if (this.backButton != null)
				this.backButton.tick();
		}
	}
	
	/**
	 * Needs a successful load and selectedIndex below the option count; neither is checked here.
	 */
	public final void paint(Graphics g)
	{
		// Background
		g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		// Screen title
		TextRenderer.drawTextCentered(g, TextStrings.upgradeXpTexts[0], 10, 10, 0, 0x59330D);
		
		// Draw selection highlight
		ClickButton selectedBtn = (ClickButton)this.optionButtons.elementAt(this.selectedIndex);
		g.drawImage(this.optionBackground, selectedBtn.x, selectedBtn.y, Graphics.HCENTER | Graphics.VCENTER);
		// Draw nut
		g.drawImage(this.optionNut, selectedBtn.x - 80, selectedBtn.y, Graphics.HCENTER | Graphics.VCENTER);
		TextRenderer.drawTextCentered(g, TextStrings.buyXpMessages[0][0] + this.prices[this.selectedIndex] + TextStrings.buyXpMessages[0][1], selectedBtn.x, selectedBtn.y - 7, 2, 0x800000);
		
		// Back button
		this.backButton.draw(g);
		
		// ---- XP counter display ----
		int xpX = (Core.SlideManager.screenWidth / 2) + 108 + 5;
		int xpY = (Core.SlideManager.screenHeight / 2) - 71;
		
		// Info background
		g.drawImage(this.infoBackground, xpX, xpY, Graphics.HCENTER | Graphics.VCENTER);
		
		// XP counter number
		this.numberRenderer.drawNumber(g, this.displayedGold, xpX - 40, xpY, 6, false);
		// Animate counter toward actual XP
		if (this.displayedGold < GameState.xp + GameData.coins)
		{
			// Same step as the upgrade screen counter: an eighth of the gap plus one, at least 1
			// per frame.
			this.displayedGold += (GameState.xp + GameData.coins - this.displayedGold + 8) / 8;
			if (this.displayedGold > GameState.xp + GameData.coins)
				this.displayedGold = GameState.xp + GameData.coins;
		}
		else if (this.displayedGold > GameState.xp + GameData.coins)
		{
			this.displayedGold -= (this.displayedGold - (GameState.xp + GameData.coins) + 8) / 8;
			if (this.displayedGold < GameState.xp + GameData.coins)
				this.displayedGold = GameState.xp + GameData.coins;
		}
		g.drawImage(this.xpBarBlack, xpX + 35, xpY + 3, Graphics.HCENTER | Graphics.VCENTER);
		
		// Dialog overlay
		if (this.dialog != null)
			this.dialog.render(g);
	}
	
	/**
	 * Drops references; load must run again before paint.
	 */
	public final void release()
	{
		this.background = null;
		this.backButton = null;
		this.optionButtons = null;
		this.optionBackground = null;
		this.optionNut = null;
		this.productIds = null;
		this.priceLabels = null;
		this.dialog = null;
		this.infoBackground = null;
		this.xpBarBlack = null;
		this.numberRenderer = null;
	}
	
	public final void handleKey(int key)
	{
		// Delegate key to dialog if active
		if (this.dialog != null)
		{
			this.dialog.onKey(key);
			return;
		}
		
		switch (key)
		{
			case 18:	// OK button selects the current item
				if (this.optionButtons != null)
				{
					ClickButton optBtn = (ClickButton)this.optionButtons.elementAt(this.selectedIndex);
					optBtn.latch();
				}
				break;
			case 20:	// Soft key - back
				if (this.backButton != null)
					this.backButton.latch();
				break;
			// Selection clamps at the first and last option instead of wrapping.
			case 12:	// Up - select previous option
				this.selectedIndex--;
				if (this.selectedIndex < 0)
				{
					this.selectedIndex = 0;
				}
				break;
			case 13:	// Down - select next option
				if (this.optionButtons != null)
				{
					this.selectedIndex++;
					if (this.selectedIndex >= this.optionButtons.size())
					{
						this.selectedIndex = this.optionButtons.size() - 1;
					}
				}
				break;
		}
	}
	
	public final void onTap(int id, int sx, int sy)
	{
		// If dialog is active, let it handle pointer
		if (this.dialog != null)
		{
			this.dialog.onPointerPressed(id, sx, sy);
			return;
		}
		
		// Forward the tap to every option button
		if (this.optionButtons != null)
			for (int i = 0; i < this.optionButtons.size(); i++)
				((ClickButton)this.optionButtons.elementAt(i)).tapAt(sx, sy);
		if (this.backButton != null)
			this.backButton.tapAt(sx, sy);
	}
	
	public final void pointerDragged(int sx, int sy)
	{
		// Let dialog handle drag if active
		if (this.dialog != null)
		{
			this.dialog.onPointerDragged(sx, sy);
			return;
		}
		
		// Update hover for option buttons
		if (this.optionButtons != null)
			for (int i = 0; i < this.optionButtons.size(); i++)
				((ClickButton)this.optionButtons.elementAt(i)).hoverAt(sx, sy);
		if (this.backButton != null)
			this.backButton.hoverAt(sx, sy);
	}
	
	public final void pointerReleased(int id, int sx, int sy)
	{
		// Let dialog handle release if active
		if (this.dialog != null)
		{
			this.dialog.onPointerReleased(id, sx, sy);
			return;
		}
		
		if (this.optionButtons != null)
			for (int i = 0; i < this.optionButtons.size(); i++)
				((ClickButton)this.optionButtons.elementAt(i)).holdAt(sx, sy);
		if (this.backButton != null)
			this.backButton.holdAt(sx, sy);
	}
	
	// ---------- Accessors for the button and dialog actions ----------
	
	static int getSelectedIndex(PurchaseScreen screen)
	{
		return screen.selectedIndex;
	}
	
	/**
	 * Not clamped. Callers must keep the index below the option count because paint uses it
	 * directly.
	 */
	static int setSelectedIndex(PurchaseScreen screen, int selectedIndex)
	{
		screen.selectedIndex = selectedIndex;
		return selectedIndex;
	}
	
	static String[] getProductIds(PurchaseScreen screen)
	{
		return screen.productIds;
	}
	
	static String[] getPriceLabels(PurchaseScreen screen)
	{
		return screen.priceLabels;
	}
	
	static int[] getPrices(PurchaseScreen screen)
	{
		return screen.prices;
	}
	
	// Show purchase confirmation dialog
	static void showPurchaseDialog(PurchaseScreen screen, String productId, String price, int amount)
	{
		DialogBox dialog = new DialogBox();
		dialog.load();
		dialog.resetWidth(200);
		dialog.showMessage(TextStrings.buyXpConfirmMessages[0][0] + amount + TextStrings.buyXpConfirmMessages[0][1] + price + TextStrings.buyXpConfirmMessages[0][2], 2, 0x800000, true);
		try
		{
			
			final Core.Callback cancel = new ClearSelectionAction(screen);
			final Core.Callback hi = new KhDialogAction(screen, productId, amount);
			dialog.setButtonsFromCallbacks(hi, null, cancel);
			dialog.dim(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		screen.dialog = dialog;
	}
	
	static void finishPurchase(PurchaseScreen screen)
	{
		screen.close();
	}
	
	/**
	 * The dialog argument is ignored and the result is always null.
	 */
	static DialogBox clearDialog(PurchaseScreen screen, DialogBox dialog)
	{
		screen.dialog = null;
		return null;
	}
	
	static DialogBox getDialog(PurchaseScreen screen)
	{
		return screen.dialog;
	}
	
	static ClickButton getBackButton(PurchaseScreen screen)
	{
		return screen.backButton;
	}

}
