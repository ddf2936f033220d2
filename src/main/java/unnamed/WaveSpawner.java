/*
 * Runs timed waves of targets near the HUD. Every interval ticks an idle spawner (mode 3) draws
 * the next mode and places units on fixed slots, while modes 1 and 0 only restart a display
 * animation. checkHit removes units that projectiles overlap, and clearing a wave lowers stage,
 * which raises the units per wave. init must run before the other calls, since it builds the lists
 * and display.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WaveSpawner {
    public PlayScene owner; public int stage; public int defeatScore; public int elapsed; public int spawnX; public int spawnY;

    private int tick; private int interval;
    private int mode; private Vector units; private Vector modeQueue;
    private int panelHeight; private int[][] slots;

    private CharacterAnimator display;
    public WaveSpawner(PlayScene controller) {
        this.owner = controller;
    }

    /**
     * The spawn point is 200 right of hud.offset and 70 above hudY. Slots are offsets from
     * that point. Waves come every 7 seconds' worth of frames.
     */
    public final void init() {
        this.stage = 11;
        this.defeatScore = 4000; this.elapsed = 0;
        this.spawnX = this.owner.hud.offset + 200;
        this.panelHeight = 140; this.spawnY = GameTables.hudY - this.panelHeight / 2;
        this.tick = 0; this.interval = Core.Timing.toFrames(7.0D);
        // Slot 0, for example, puts a unit at spawnX − 46, spawnY − 29.
        this.slots = new int[][] { { -46, -29 }, { 0, 0 }, { -9, 55 } };
        this.mode = 3;
        this.units = new Vector(); this.modeQueue = new Vector(); this.fillModeQueue(); this.display = new CharacterAnimator(this);
        this.display.init();
    }

    public final void update() {
        BigAnimatedSprite unit; int i;
        this.display.update();
        // At each interval, modes 1 and 0 keep their units and mode; any other mode draws a random
        // entry from the queue, refilling it when empty, and replaces the units. Stage 9 and up
        // places one unit on a random slot, stages 5 to 8 place 2 or 3, lower stages fill all
        // three. tick resets in every case.
        if (++this.tick >= this.interval) { if (this.mode == 1) this.display.startRecover(); else if (this.mode == 0) { this.display.startFlyIn(); } else { if (this.modeQueue.isEmpty()) this.fillModeQueue(); int nextIndex; Integer modeValue; modeValue = (Integer)this.modeQueue.elementAt(nextIndex = RandomUtil.random.nextInt(this.modeQueue.size())); this.modeQueue.removeElementAt(nextIndex); this.mode = modeValue.intValue(); this.units.removeAllElements(); if (this.stage >= 9) { nextIndex = RandomUtil.random.nextInt(this.slots.length); (unit = new BigAnimatedSprite(this)).setPosition(this.spawnX + this.slots[nextIndex][0], this.spawnY + this.slots[nextIndex][1]); this.units.addElement(unit); } else if (this.stage >= 5) { Vector choices; choices = new Vector(); i = 0; while (i < this.slots.length) { choices.addElement(new Integer(i)); i++; }
            // Each picked index is removed from choices, so the units take distinct slots.
            int count; count = RandomUtil.randomInt(2, 3); i = 0; while (i < count) { Integer slot = (Integer)choices.elementAt(nextIndex = RandomUtil.random.nextInt(choices.size())); choices.removeElementAt(nextIndex); nextIndex = slot.intValue(); (unit = new BigAnimatedSprite(this)).setPosition(this.spawnX + this.slots[nextIndex][0], this.spawnY + this.slots[nextIndex][1]); this.units.addElement(unit); i++; }
        } else { i = 0; while (i < this.slots.length) { (unit = new BigAnimatedSprite(this)).setPosition(this.spawnX + this.slots[i][0], this.spawnY + this.slots[i][1]); this.units.addElement(unit); i++; } } } this.tick = 0; }
        i = 0;
        // Units advance a frame on every update, not just when a wave fires.
        while (i < this.units.size()) { (unit = (BigAnimatedSprite)this.units.elementAt(i)).nextFrame(); i++; }
    }

    public final void paint(Graphics g) {
        this.display.draw(g);
        int i; i = 0; while (i < this.units.size()) { BigAnimatedSprite unit; (unit = (BigAnimatedSprite)this.units.elementAt(i)).draw(g); i++; }
    }

    public final void startPhase() {
        // Adds 4 to 6 bonus drops, each set up from this spawner, to the owner's items.
        int i; int count; count = RandomUtil.randomInt(4, 6); i = 0; while (i < count) { BonusDrop drop; (drop = new BonusDrop(this.owner)).resetState(); drop.spawnDrop(this); this.owner.items.addElement(drop); i++; }
        this.mode = 3; this.units.removeAllElements(); this.display.startIdle();
    }

    public final void startBonus() {
        this.owner.hud.consume(RandomUtil.randomInt(300, 350));
        this.mode = 3; this.units.removeAllElements(); this.display.startIdle();
    }

    protected final void checkHit(Projectile projectile) {
        if (this.mode == 3) return;
        int i, x, y, width, height; x = projectile.x; y = projectile.y; width = projectile.width; height = projectile.height;
        // Only the first overlapping unit is removed per call, and returning right after removal
        // keeps the loop off the changed list. Emptying the units lowers stage, so clearing a wave
        // at stage 9 gives 2 or 3 units from then on; a mode-0 wave also returns to idle with tick
        // 0, while mode 1 keeps its mode.
        i = 0; while (i < this.units.size()) { BigAnimatedSprite unit; unit = (BigAnimatedSprite)this.units.elementAt(i); if (EffectManager.overlapsCenter(x, y, width, height, unit.positionX, unit.positionY, unit.width, unit.height)) { this.units.removeElementAt(i); if (this.units.isEmpty()) { this.stage--; this.display.setRemainingBursts(RandomUtil.randomInt(1, 2)); if (this.mode == 0) { this.mode = 3; this.tick = 0; this.display.startIdle(); return; } } return; } i++; }
    }

    private void fillModeQueue() {
        // Fills six 1s then four 0s, so drawing without replacement gives each run of ten waves
        // six mode-1 and four mode-0 waves.
        Integer value; int i; i = 0; while (i < 10) { if (i < 6) value = Integer.valueOf("1"); else value = Integer.valueOf("0"); if (value != null) this.modeQueue.addElement(value); i++; }
    }
}
