/*
 * Runs one battlefield unit as a small state machine. State 0 follows resetState, 1 lasts while a
 * moveTo straight-line move is in progress, 2 follows arrival while a frame timer keeps reporting
 * animId to the owner's hud, and 3 follows hp reaching zero, when the unit sinks toward
 * GameTables.hudY. Each update also advances four lazily created status helpers until their own
 * state reaches 2, then updates the effects list and drops finished entries. render draws only
 * those helpers and effects. damage lowers hp, and the death transition happens on the next
 * update.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Actor2 {
    /**
     * Actor objects attached to this unit; each entry is removed on the update where its state
     * becomes 1.
     */
    public Vector effects;
    public int width;
    public int height;
    public Battlefield owner;
    public int state;
    public int x;
    public int y;
    public int animId;
    public int offsetX;
    public int offsetY;
    public int freezeTimer;
    public int shieldDuration;
    public int geminiDuration;
    public int hp;
    public int maxHp;
    public int level;
    public int timedEffect;
    public int score;
    public int statusTimer;
    public int statusValue;
    /** Body draw offset (spare, spare2), stun-buff offset (spare3, spare4), attack-effect origin (spare5, spare6). */
    public int spare;
    public int spare2;
    public int spare3;
    public int spare4;
    public int spare5;
    public int spare6;
    /** XP given on death. */
    public int xp;
    protected boolean dead;
    /**
     * Sub-pixel position and per-frame velocity for moveTo; x and y receive these only through
     * snapToPosition, which runs on arrival, so they keep the start point during the move.
     */
    private double exactX;
    private double exactY;
    private double velX;
    private double velY;
    private double targetX;
    private double targetY;
    /**
     * Number of updates between owner notifications in state 2, and the counter toward that
     * number.
     */
    private int animDelay;
    private int animTick;
    private ChargeAttackState chargeAttackState;
    private BurstShooter burstShooter;
    private AttackSpawner attackSpawner;
    private ThrowState throwState;

    public Actor2(Battlefield owner) {
        this.owner = owner;
    }

    /**
     * Clears movement, timers, size and effects but leaves hp, maxHp, level, position and animId
     * for the caller to set; the new effects Vector drops any effects still running.
     */
    public void resetState() {
        this.effects = new Vector();
        this.offsetY = 0;
        this.offsetX = 0;
        this.state = 0;
        this.width = 20;
        this.height = 20;
        this.score = 0;
        this.timedEffect = 0;
        this.geminiDuration = 0;
        this.freezeTimer = 0;
        this.shieldDuration = 0;
        this.statusTimer = 0;
        this.statusValue = 0;
    }

    protected final void moveTo(int pointX, int pointY, int destX, int destY, double speed) {
        this.x = pointX;
        this.exactX = pointX;
        this.y = pointY;
        this.exactY = pointY;
        this.targetX = destX;
        this.targetY = destY;
        // Vector2.IDENTITY is used as shared scratch space, so it is reset first and its value is
        // overwritten here.
        Vector2 vec = Vector2.IDENTITY;
        vec.reset();
        vec.setComponents(this.targetX - this.exactX, this.targetY - this.exactY);
        // spread the distance over the number of frames the move takes
        double frames = Core.Timing.toFrames(speed);
        // Example: from (0,0) to (30,40) with toFrames giving 10, the length 50 becomes 5 per
        // frame, so velX is 3 and velY is 4.
        vec.setLength(vec.getLength() / frames);
        this.velX = vec.getX();
        this.velY = vec.getY();
        this.state = 1;
    }

    /**
     * The tick restarts, so the first notification comes a full delay after this call; a delay of
     * 0 frames notifies the owner on every update in state 2.
     */
    protected final void startAnimation(int newAnimId, double delayFrames) {
        this.animId = newAnimId;
        this.animDelay = Core.Timing.toFrames(delayFrames);
        this.animTick = 0;
    }

    public void update() {
        if (this.state == 3) {
            // a finished actor sinks down to the bottom line
            int _y = this.y;
            // The step is 10 pixels and is not clamped, so y can pass hudY by up to 9 pixels.
            if (_y < GameTables.hudY) {
                this.y = _y + 10;
            }
        } else if (this.hp <= 0) {
            this.hp = 0;
            this.state = 3;
        } else if (this.state == 1) {
            // A non-zero freezeTimer halts both movement and the state 2 timer; nothing in this
            // class counts it down.
            if (this.freezeTimer == 0) {
                // Each axis moves on its own and finishes when it passes its target. Arrival on
                // either axis sets state 2, snaps both coordinates into x and y, and notifies the
                // owner. An axis with zero velocity does not move.
                if (this.velX < 0.0) {
                    this.exactX += this.velX;
                    if (this.exactX < this.targetX) {
                        this.state = 2;
                        this.exactX = this.targetX;
                        this.animTick = 0;
                        this.notifyOwner();
                        this.snapToPosition();
                    }
                } else if (this.velX > 0.0) {
                    this.exactX += this.velX;
                    if (this.exactX > this.targetX) {
                        this.state = 2;
                        this.exactX = this.targetX;
                        this.animTick = 0;
                        this.notifyOwner();
                        this.snapToPosition();
                    }
                }
                // If both axes pass their targets on the same update, notifyOwner runs twice in
                // that frame.
                if (this.velY < 0.0) {
                    this.exactY += this.velY;
                    if (this.exactY < this.targetY) {
                        this.state = 2;
                        this.exactY = this.targetY;
                        this.animTick = 0;
                        this.notifyOwner();
                        this.snapToPosition();
                    }
                } else if (this.velY > 0.0) {
                    this.exactY += this.velY;
                    if (this.exactY > this.targetY) {
                        this.state = 2;
                        this.exactY = this.targetY;
                        this.animTick = 0;
                        this.notifyOwner();
                        this.snapToPosition();
                    }
                }
            }
        } else {
            int _state = this.state;

            // animTick is set to 0 on arrival, so the first notification in state 2 comes
            // animDelay updates later.
            if ((_state == 2) && (this.freezeTimer == 0)) {
                ++this.animTick;
                if (this.animTick >= this.animDelay) {
                    this.animTick = 0;
                    this.notifyOwner();
                }
            }
        }

        // A helper whose state is 2 is skipped but kept, so its getter returns the same object
        // when it is used again.
        if ((this.chargeAttackState != null) && (this.chargeAttackState.state != 2)) {
            this.chargeAttackState.update();
        }

        if ((this.burstShooter != null) && (this.burstShooter.state != 2)) {
            this.burstShooter.update();
        }

        if ((this.attackSpawner != null) && (this.attackSpawner.state != 2)) {
            this.attackSpawner.update();
        }

        if ((this.throwState != null) && (this.throwState.state != 2)) {
            this.throwState.update();
        }

        // Walking the list backwards keeps the remaining indices valid when an element is removed.
        int i = this.effects.size();

        while ((--i) >= 0) {
            Actor effect;
            (effect = ((Actor) this.effects.elementAt(i))).update();
            if (effect.state == 1) {
                this.effects.removeElementAt(i);
            }
        }
    }

    /**
     * The unit's own body is not drawn here; only active helpers and effects are drawn, in the
     * same order update uses.
     */
    public void render(Graphics g) {
        if ((this.chargeAttackState != null) && (this.chargeAttackState.state != 2)) {
            this.chargeAttackState.draw(g);
        }

        if ((this.burstShooter != null) && (this.burstShooter.state != 2)) {
            this.burstShooter.draw(g);
        }

        if ((this.attackSpawner != null) && (this.attackSpawner.state != 2)) {
            this.attackSpawner.draw(g);
        }

        if ((this.throwState != null) && (this.throwState.state != 2)) {
            this.throwState.draw(g);
        }

        int i = this.effects.size();

        while ((--i) >= 0) {
            ((Actor) this.effects.elementAt(i)).paint(g);
        }

    }

    /**
     * Called on arrival and at every animation interval in state 2.
     */
    protected void notifyOwner() {
        this.owner.hud.consume(this.animId);
    }

    /**
     * The particle shows the full amount at the body centre even when hp drops by less; state 3
     * follows on the next update. Example: hp 5 and amount 8 show 8 and leave hp at 0.
     */
    public final void damage(int amount, boolean isFire) {
        this.hp -= amount;
        this.owner.effects.spawnParticle(this.x + this.offsetX, this.y + this.offsetY, amount, isFire);
        if (this.hp < 0) {
            this.hp = 0;
        }

    }

    /**
     * Passes the given rectangle and this unit's box, at the same body point damage uses, to
     * EffectManager.overlapsCenter.
     */
    public final boolean collidesWith(int rectX, int rectY, int rectW, int rectH) {
        return EffectManager.overlapsCenter(rectX, rectY, rectW, rectH, this.x + this.offsetX, this.y + this.offsetY, this.width, this.height);
    }

    /**
     * Creates the helper once on owner.actor, resets it and aims it at this unit; later calls
     * return the same instance without another reset. The other three getters follow this pattern.
     */
    protected final ChargeAttackState getChargeAttackState() {
        if (this.chargeAttackState == null) {
            this.chargeAttackState = new ChargeAttackState(this.owner.actor);
            this.chargeAttackState.reset();
            this.chargeAttackState.setTarget(this);
        }

        return this.chargeAttackState;
    }

    protected final BurstShooter getBurstShooter() {
        if (this.burstShooter == null) {
            this.burstShooter = new BurstShooter(this.owner.actor);
            this.burstShooter.reset();
            this.burstShooter.setTarget(this);
        }

        return this.burstShooter;
    }

    protected final AttackSpawner getAttackSpawner() {
        if (this.attackSpawner == null) {
            this.attackSpawner = new AttackSpawner(this.owner.actor);
            this.attackSpawner.reset();
            this.attackSpawner.setTarget(this);
        }

        return this.attackSpawner;
    }

    protected final ThrowState getThrowState() {
        if (this.throwState == null) {
            this.throwState = new ThrowState(this.owner.actor);
            this.throwState.reset();
            // ThrowState is attached through bind rather than setTarget.
            this.throwState.bind(this);
        }

        return this.throwState;
    }

    /**
     * The casts truncate toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
     */
    public final void snapToPosition() {
        this.x = (int) this.exactX;
        this.y = (int) this.exactY;
    }
}
