package unnamed;

/**
 * Purchase callback for the upgrade panel.
 * Behavior overview:
 * <ul>
 *   <li>If the selection is not 0: reset it to 0 and reset that button.</li>
 *   <li>If strength below max: verify coins and gold meet cost.</li>
 *   <li>On success: subtract cost, increment level, store the new level.</li>
 *   <li>On failure: raise purchase-failure dialog.</li>
 * </ul>
 */
final class PurchaseAction implements Core.Callback
{
  private final UpgradePanel3 owner;

  PurchaseAction (UpgradePanel3 owner)
  {
    this.owner = owner;
  }

  /**
   * Executes the purchase workflow.
   */
  public final void run ()
  {
    // 1. If the selection is not 0, reset it and the selected button.
    if (UpgradePanel3.getSelected (owner) != 0)
    {
      UpgradePanel3.setSelected (owner, 0);
      // The selection was just reset, so this always resets button 0.
      UpgradePanel3.getButtons (owner)[UpgradePanel3.getSelected (owner)].reset ();
      return;
    }

    // 2. If strength below max, verify coins and gold meet cost.
    if (UpgradePanel3.getStrengthLevel (owner) < 5)
    {
      // Gold and coins are pooled. The cost is the entry for the current level, so strengthValues
      // needs at least 5 entries.
      if ((GameData.coins + GameState.xp) >= UpgradePanel3.getStrengthValues (owner)[UpgradePanel3.getStrengthLevel (owner)])
      {
        // 3. On success: subtract cost, increment level, store the new level.
        GameState.xp -= UpgradePanel3.getStrengthValues (owner)[UpgradePanel3.getStrengthLevel (owner)];
        // Gold pays first and coins cover the rest: gold 30 and cost 50 give gold -20, then coins
        // drop by 20 and gold becomes 0.
        if (GameState.xp < 0)
        {
          GameData.coins += GameState.xp;
          GameState.xp = 0;
        }
        UpgradePanel3.incrementStrength (owner);
        if (GameState.heroType == 1)
        {
          GameState.sontinhStrength = UpgradePanel3.getStrengthLevel (owner);
        }
        else
        {
          GameState.thanhgiongStrength = UpgradePanel3.getStrengthLevel (owner);
        }
      }
      else
      {
        // 4. On failure: raise purchase-failure dialog.
        UpgradeScreen.goToScreen (UpgradePanel3.getOwner (owner), (short)13);
      }
    }
  }
}
