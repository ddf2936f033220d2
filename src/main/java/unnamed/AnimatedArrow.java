/*
 * Moves an animated projectile in a straight line toward a target and, on arrival, passes its
 * event id to the target owner's HUD. reset loads the frames, and configure must then set the path
 * and velocity. After that, update advances the position and the frame on each tick, and paint
 * draws the current frame at the truncated position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedArrow extends Actor {
    private double posX;
    private double posY;
    private double velX;
    private double velY;
    private int drawX;
    private int drawY;
    private int targetX;
    private int targetY;
    private int eventId;
    private Image[] frames;
    private int frameIndex;
    private int frameTick;
    private int frameDelay;

    public AnimatedArrow(Actor2 target) {
        super(target);
    }

    public final void reset() {
        super.reset();
        // Starts on the second frame, so the loop plays frame 1 first and wraps to 0 after the
        // last frame.
        this.frames = GameImages.monster5Skill;
        this.frameIndex = 1;
        this.frameTick = 0;
        this.frameDelay = 1;
    }

    public final void configure(int fromX, int fromY, int toX, int toY, int eventId) {
        // The static Vector2.IDENTITY is reused as scratch space. It is reset before each use, and
        // only its two components are copied out.
        final Vector2 v = Vector2.IDENTITY;
        this.drawX = fromX;
        this.drawY = fromY;
        this.eventId = eventId;
        this.posX = fromX;
        this.posY = fromY;
        this.targetX = toX;
        this.targetY = toY;
        v.reset();
        // The aim point is the target shifted by (-5, +5), but update stops at the unshifted
        // target. Example: from (0,0) to (75,-5) the vector is (70,0), so the step is 10 per
        // update. x reaches 70 after seven steps and passes 75 on the eighth, while y starts
        // arrived because its velocity is 0.
        v.setComponents(toX - 5 - fromX, toY + 5 - fromY);
        // travel the distance in 7 steps
        v.setLength(v.getLength() / 7.0);
        this.velX = v.getX();
        this.velY = v.getY();
    }

    public final void update() {
        boolean arrivedX = velX == 0.0;
        boolean arrivedY = velY == 0.0;

        if (velX < 0.0) {
            // Each axis is clamped to the target once it reaches or passes it. After that, each
            // later step passes the target again and clamps again, so the axis keeps reporting
            // arrived.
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

        // With frameDelay 1 the counter must exceed 1, so the frame changes every second update.
        frameTick++;
        if (frameTick > frameDelay) {
            frameTick = 0;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }

        // Both axes must have moved past their target. An axis whose velocity component is 0 starts
        // out arrived.
        if (arrivedX && arrivedY) {
            state = 1;
            target.owner.hud.consume(eventId);
        }
    }

    public final void paint(Graphics g) {
        Image currentFrame = frames[frameIndex];
        // The frame is centred on the point.
        g.drawImage(currentFrame, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
    }
}
