package unnamed;

public final class ChargeAttackState extends GameObject
{

  // -------------------------------------------------------------------------
  // Fields
  // -------------------------------------------------------------------------

  // Charge level set by the caller before activation.
  private int chargeLevel;

  // Known monster reference for coordinate synchronization.
  private Actor2 target;

  /**
   * @param game game controller
   */
  public ChargeAttackState(AbstractSkill game)
  {
    super (game);
  }

  // -------------------------------------------------------------------------
  // Activation method
  // -------------------------------------------------------------------------

  /**
   * Saves the target reference.
   *
   * @param t target reference
   */
  public final void setTarget(Actor2 t)
  {
    target = t;
  }

  /**
   * Sets charge level and transitions to ACTIVE (state 1).
   *
   * @param level charge level
   */
  public final void setChargeLevel(int level)
  {
    chargeLevel = level;
    state = 1;
  }

  // -------------------------------------------------------------------------
  // Update
  // -------------------------------------------------------------------------

  /**
   * Follows the target. When the target's hp has dropped to zero while
   * active with a charge level of at least 3, starts a {@link Spell} on the
   * target (reusing one already bound to it) and sets {@link #state} to 2.
   */
  public final void update()
  {
    super.update();
    // Sync position to target monster.
    x = target.x;
    // Sits 100 px above the target.
    y = target.y - 100;

    // Fires once: state moves to 2 below, and state 1 comes only from setChargeLevel.
    if (target.hp <= 0 &&
        state == 1 &&
        this.chargeLevel >= 3)
    {
      // Find or create a Spell from the list.
      Battlefield battlefield = game.owner;
      Spell spell = null;
      int i = battlefield.effectList.size();
      // Searches from the end, so the most recently added spell bound to this target is reused.
      while (--i >= 0)
      {
        GameObject effect = (GameObject)battlefield.effectList.elementAt (i);
        if (effect instanceof Spell)
        {
          Spell spellEffect = (Spell)effect;
          if (target == spellEffect.caster)
          {
            spell = spellEffect;
            break;
          }
        }
      }
      if (spell == null)
      {
        spell = new Spell(game);
        spell.reset();
        game.owner.addEffect (spell);
      }

      int sx = this.target.x;
      int sy = this.target.y;
      // The spell's start y is capped at hudY; x is passed unchanged.
      if (sy > GameTables.hudY)
      {
        sy = GameTables.hudY;
      }
      spell.start (sx, sy, 3.0, chargeLevel, this.target);
      this.state = 2;
      return;
    }
  }
}
