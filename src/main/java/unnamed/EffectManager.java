/*
 * Keeps a list of short-lived screen effects: spawn methods add them, cleanup advances each one
 * and drops those whose value has reached 2, and render draws what is left. Finished falling
 * effects go to a pool that spawnParticle reuses before making new ones. reset must run before any
 * other instance call, since neither constructor creates the lists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EffectManager {
    private Vector items; private Vector pool;

    public EffectManager(Battlefield controller) {
    }

    public final void reset() {
        this.items = new Vector();
        this.pool  = new Vector();
    }

    public final void cleanup() {
        // The list is walked from the end so removeElementAt(i) does not skip an element. Each
        // effect is ticked first, so one that finishes on this tick is removed before it is drawn
        // again; only FallingEffect objects are kept for reuse.
        int i = this.items.size(); while (--i >= 0) { BaseRenderable obj = (BaseRenderable)this.items.elementAt(i); obj.tick(); if (obj.value == 2) { if (obj instanceof FallingEffect) this.pool.addElement(obj); this.items.removeElementAt(i); } }
    }

    public final void render(Graphics g) {
        int i = this.items.size(); while (--i >= 0) { ((BaseRenderable)this.items.elementAt(i)).render(g); }
    }

    public final void spawnParticle(int x, int y, int amount, boolean blue)
    {
        FallingEffect effect;
        if (this.pool.isEmpty()) effect = new FallingEffect();
        else {
            effect = (FallingEffect)this.pool.firstElement();
            this.pool.removeElementAt(0);
        }
        // A pooled effect still holds value 2 from when it finished, so it is cleared before
        // start.
        effect.value = 0;
        // x is capped at screenWidth − 54, then moved 5..30 left. y is moved 0..49 up.
        if (x > Core.SlideManager.screenWidth - 54) x = Core.SlideManager.screenWidth - 54;
        effect.start(x - RandomUtil.randomInt(5, 30), y - RandomUtil.random.nextInt(50), amount, blue);
        this.items.addElement(effect);
    }

    public final void spawnFirstBlood(int baseX, int baseY) {
        // Each kill banner is a new, unpooled RisingIcon placed 30 pixels left of the given point.
        RisingIcon icon = new RisingIcon(); icon.value = 0; icon.start(baseX - 30, baseY, GameImages.firstBlood); this.items.addElement(icon);
    }

    public final void spawnFloater(int posX, int posY, int value) {
        FloatingScore score = new FloatingScore(); score.value = 0; score.reset(posX, posY, value); this.items.addElement(score);
    }

    public final void spawnDoubleKill(int startX, int startY) {
        RisingIcon icon = new RisingIcon(); icon.value = 0; icon.start(startX - 30, startY, GameImages.doubleKill); this.items.addElement(icon);
    }

    public final void spawnMultiKill(int startX, int startY) {
        RisingIcon icon = new RisingIcon(); icon.value = 0; icon.start(startX - 30, startY, GameImages.multiKill); this.items.addElement(icon);
    }

    public final void spawnMegaKill(int startX, int startY) {
        RisingIcon icon = new RisingIcon(); icon.value = 0; icon.start(startX - 30, startY, GameImages.megaKill); this.items.addElement(icon);
    }

    public final void spawnUltraKill(int startX, int startY) {
        RisingIcon icon = new RisingIcon(); icon.value = 0; icon.start(startX - 30, startY, GameImages.ultraKill); this.items.addElement(icon);
    }

    public EffectManager() {
    }

    public static boolean overlapsCenter(int aX, int aY, int aW, int aH, int bX, int bY, int bW, int bH)
    {
        // Treats both points as centres: the boxes overlap when each axis gap is at most half the
        // summed sizes. Widths 20 and 30 with centres 20 apart give 20 <= 25, an overlap.
        int dx = bX > aX ? bX - aX : aX - bX; int dy = bY > aY ? bY - aY : aY - bY; return dx <= (bW + aW) >> 1 && dy <= (bH + aH) >> 1;
    }

    public static boolean intersects(int aX, int aY, int aW, int aH, int bX, int bY, int bW, int bH)
    {
        // Here a is a box measured from its top-left corner and b is taken as a 2-pixel square at
        // bX, bY; touching edges count.
        return aX <= bX + 2 && aX + aW >= bX && aY <= bY + 2 && aY + aH >= bY;
    }
}
