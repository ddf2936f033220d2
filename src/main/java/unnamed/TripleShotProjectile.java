/*
 * Fires three shots from one source: a main shot that moves toward the target and stops there, and
 * two side shots that fly on past it. configure gives each shot a velocity of one seventh of its
 * aim vector. update moves all three every tick; once the main shot reaches the target on both
 * axes, it sets state to 1 and passes the event id to the target owner's HUD.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TripleShotProjectile extends Actor {
    private double posX;
    private double posY;
    private double velX;
    private double velY;
    private double x2;
    private double y2;
    private double vx2;
    private double vy2;
    private double x3;
    private double y3;
    private double vx3;
    private double vy3;
    private int drawX;
    private int drawY;
    private int targetX;
    private int targetY;
    private int eventId;
    private Image firstImage;
    private Image secondImage;
    private Image thirdImage;

    public TripleShotProjectile(Actor2 actor) {
        super(actor);
    }

    public final void reset() {
        super.reset();
        Image[] bonus = GameImages.monster3Bonus;
        // The main shot uses bonus[1] and the side shots use bonus[0] and bonus[2], so the array
        // needs at least three images.
        this.firstImage = bonus[1];
        this.secondImage = bonus[0];
        this.thirdImage = bonus[2];
    }

    public final void configure(int sourceX, int sourceY, int targetX, int targetY, int eventId) {
        final Vector2 v = Vector2.IDENTITY;
        this.drawX = sourceX;
        this.drawY = sourceY;
        this.eventId = eventId;
        this.posX = sourceX;
        this.posY = sourceY;
        this.targetX = targetX;
        this.targetY = targetY;
        v.reset();
        // The main shot aims at the target shifted by (-5, +5) but stops at the unshifted target.
        // Example: from (0,0) to (70,0) the vector is (65,5), giving about (9.29, 0.71) per step,
        // so x passes 70 on the eighth update.
        v.setComponents(targetX - 5 - sourceX, targetY + 5 - sourceY);
        v.setLength(v.getLength() / 7.0);
        this.velX = v.getX();
        this.velY = v.getY();
        this.x2 = sourceX;
        this.y2 = sourceY;
        v.reset();
        // Side shot two aims 10 pixels left of and 30 above the target. For the same example the
        // vector is (60,-30), about (8.57, -4.29) per step.
        v.setComponents(targetX - sourceX - 10, targetY - sourceY - 30);
        v.setLength(v.getLength() / 7.0);
        this.vx2 = v.getX();
        this.vy2 = v.getY();
        this.x3 = sourceX;
        this.y3 = sourceY;
        v.reset();
        // Side shot three aims 10 pixels right of and 30 below the target, the mirror of shot two.
        v.setComponents(targetX - sourceX + 10, targetY - sourceY + 30);
        v.setLength(v.getLength() / 7.0);
        this.vx3 = v.getX();
        this.vy3 = v.getY();
    }

    public final void update() {
        boolean arrivedX = velX == 0.0;
        boolean arrivedY = velY == 0.0;

        // An axis clamps to the target once it reaches or passes it. On later updates it passes
        // the target again and clamps again, so it keeps reporting arrived.
        if (velX < 0.0) {
            posX += velX;
            if (posX <= targetX) {
                posX = targetX;
                arrivedX = true;
            }
            drawX = (int) posX;
        } else if (velX > 0.0) {
            posX += velX;
            if (posX >= targetX) {
                posX = targetX;
                arrivedX = true;
            }
            drawX = (int) posX;
        }

        if (velY < 0.0) {
            posY += velY;
            if (posY <= targetY) {
                posY = targetY;
                arrivedY = true;
            }
            drawY = (int) posY;
        } else if (velY > 0.0) {
            posY += velY;
            if (posY >= targetY) {
                posY = targetY;
                arrivedY = true;
            }
            drawY = (int) posY;
        }

        // the two side shots fly on without stopping
        x2 += vx2;
        y2 += vy2;
        x3 += vx3;
        y3 += vy3;

        // An axis with a zero velocity component starts out arrived.
        if (arrivedX && arrivedY) {
            // In the example, y is past 0 from the first update, so the finish comes on the eighth
            // update, when x arrives.
            state = 1;
            target.owner.hud.consume(eventId);
        }
    }

    public final void paint(Graphics g) {
        // All three shots are drawn centred.
        g.drawImage(firstImage, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(secondImage, (int) x2, (int) y2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(thirdImage, (int) x3, (int) y3, Graphics.HCENTER | Graphics.VCENTER);
    }
}
