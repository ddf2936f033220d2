/*
 * Shows one of two randomly chosen flame effects near the bottom-right corner, then pauses and
 * picks again. init must run before draw, because reset and draw use the BuffAnimation it creates.
 * reset picks the effect and sets a countdown, and each draw call lowers that countdown by one.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class FireEffect {
    private int phase;
    private int countdown;
    private BuffAnimation flame;
    private Image[] fireImages;
    private int frameTick;
    private int frameIndex;
    private int frameInterval;

    FireEffect(UpgradeScreen2 screen) {
    }

    final void init() {
        this.flame = new BuffAnimation();
        this.flame.load();
        // The shared GameImages array is reused when it is set; otherwise three images are loaded
        // here, and a failed load leaves that slot null.
        if (GameImages.fireHeads != null) {
            this.fireImages = GameImages.fireHeads;
        } else {
            this.fireImages = new Image[3];

            for (int i = 0; i < this.fireImages.length; ++i) {
                try {
                    this.fireImages[i] = Image.createImage("/thanhgiong/fire_head" + (i + 1) + ".png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void reset() {
        // nextInt(2) returns 0 or 1, so each effect has an equal chance. Effect 1 runs twice as
        // long as effect 0.
        this.phase = RandomUtil.random.nextInt(2);
        if (this.phase == 0) {
            this.flame.load();
            this.countdown = 24;
        } else {
            this.frameIndex = 0;
            this.frameTick = 0;
            this.frameInterval = 1;
            this.countdown = 48;
        }
    }

    final void draw(Graphics g) {
        // Trace from 24: frames are drawn while the lowered value runs from 23 to 1 (23 calls),
        // nothing is drawn from 0 to -168, and reset runs when the value reaches -169.
        --this.countdown;
        if (this.countdown > 0) {
            int x;
            if (this.phase == 0) {
                this.flame.nextFrame();
                this.flame.draw(g, Core.SlideManager.screenWidth - 99, Core.SlideManager.screenHeight - 99);
            } else {
                x = Core.SlideManager.screenWidth - 128;
                int y = Core.SlideManager.screenHeight - 152;
                g.drawImage(this.fireImages[this.frameIndex], x, y, Graphics.BOTTOM | Graphics.HCENTER);
                // With frameInterval 1, frameTick must go above 1, so each image stays for two
                // draw calls.
                ++this.frameTick;
                if (this.frameTick > this.frameInterval) {
                    this.frameTick = 0;
                    ++this.frameIndex;
                    if (this.frameIndex >= this.fireImages.length) {
                        this.frameIndex = 0;
                    }
                }
            }

        } else if (this.countdown < -168) {
            // Pause between effects has elapsed; pick the next one.
            this.reset();
        }
    }
}
