/*
 * Loops a fire animation at a random spot around its owner and follows the owner as it moves. init
 * must run first because it sets the frames and picks the offset. paint both draws the frame and
 * advances the animation.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CenteredAnimation {
    private Actor2 owner;
    private Image[] frames;
    private int frameIndex;
    private int frameTick;
    private int offsetX;
    private int offsetY;

    public CenteredAnimation(Actor2 owner) {
        this.owner = owner;
    }

    public final void init() {
        // The offsets range over plus or minus half of the owner's width and height, as picked by
        // RandomUtil.randomInt.
        this.offsetX = RandomUtil.randomInt(-owner.width / 2, owner.width / 2);
        this.offsetY = RandomUtil.randomInt(-owner.height / 2, owner.height / 2);
        this.frameIndex = 0;
        this.frameTick = 0;
        this.frames = GameImages.fireOnMonsters;
    }

    public final void paint(Graphics g) {
        int drawX = owner.x + owner.spare;
        int drawY = owner.y + owner.spare2;
        
        g.drawImage(frames[frameIndex], drawX + offsetX, drawY + offsetY, Graphics.HCENTER | Graphics.VCENTER);
 
        // Because the frame advances here, the animation speed depends on paint calls: one new
        // frame every second call.
        frameTick++;
        if (frameTick > 1) {
            frameTick = 0;
            frameIndex++;
            if (frameIndex >= frames.length) {
                frameIndex = 0;
            }
        }
    }
}
