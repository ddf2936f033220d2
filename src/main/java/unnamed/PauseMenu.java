/*
 * Shows the in-game pause overlay: five icon rows over a dimming fill, with a selector on the
 * chosen row and a sound on/off icon beside the third row. load pauses sound and lays out the rows
 * from the screen height. Keys or taps move the selection, and a second tap or the activate key
 * runs the chosen item. Closing resumes sound; the other items switch screens or toggle sound,
 * reload GameState and persist GameData.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PauseMenu extends Core.Screen {
    private String[] labels;
    private Image[] itemIcons;
    private Image optionIcon;
    private Image selectorIcon;
    private Image soundOnIcon;
    private Image soundOffIcon;
    private TiledFill background;
    private int selected;
    private int menuTop;
    private int itemHeight;
    private int soundX;
    private int soundY;

    public PauseMenu() {
        this.labels = new String[]{"choi_tiep", "luu_diem", "am_thanh", "choi_lai", "ve_menu"};
    }

    /**
     * Each image loads only while still null, so a second load reuses them; a loading exception is
     * printed, and the layout below still runs.
     */
    public final void load() {
        try {
            if (this.itemIcons == null) {
                this.itemIcons = new Image[this.labels.length];

                for (int i = 0; i < this.itemIcons.length; ++i) {
                    this.itemIcons[i] = Image.createImage("/menu/" + this.labels[i] + ".png");
                }
            }

            if (this.optionIcon == null) {
                this.optionIcon = Image.createImage("/menu/fc_option.png");
            }

            if (this.selectorIcon == null) {
                this.selectorIcon = Image.createImage("/menu/nut.png");
            }

            if (this.soundOnIcon == null) {
                this.soundOnIcon = Image.createImage("/menu/on_sound.png");
            }

            if (this.soundOffIcon == null) {
                this.soundOffIcon = Image.createImage("/menu/off_sound.png");
            }

            if (this.background == null) {
                this.background = new TiledFill();
                this.background.load("/opacity.png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.selected = 0;
        this.itemHeight = 50;
        // Example: a 320-pixel screen gives menuTop (320-250)/2 = 35 and soundY 35+100+25 = 160,
        // the centre of the third row.
        this.menuTop = (Core.SlideManager.screenHeight - this.itemHeight * this.labels.length) / 2;
        this.soundX = Core.SlideManager.screenWidth / 2 + 70;
        this.soundY = this.menuTop + 2 * this.itemHeight + this.itemHeight / 2;
        // Sound stays paused while the menu is open; each path that leaves the menu resumes it.
        sound.pause();
    }

    public final void paint(Graphics g) {
        this.background.fillArea(g, 0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);
        int centerX = Core.SlideManager.screenWidth / 2;
        int centerY = this.menuTop + this.itemHeight / 2;

        for (int i = 0; i < this.itemIcons.length; ++i) {
            // The selected row gets the option backing and a selector 70 pixels left of centre,
            // both drawn under that row's icon.
            if (i == this.selected) {
                g.drawImage(this.optionIcon, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(this.selectorIcon, centerX - 70, centerY, Graphics.HCENTER | Graphics.VCENTER);
            }

            g.drawImage(this.itemIcons[i], centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
            centerY += this.itemHeight;
        }

        if (GameData.soundOn) {
            g.drawImage(this.soundOnIcon, this.soundX, this.soundY, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(this.soundOffIcon, this.soundX, this.soundY, Graphics.HCENTER | Graphics.VCENTER);
        }

    }

    public final void release() {
        this.labels = null;
        this.itemIcons = null;
        this.optionIcon = null;
        this.selectorIcon = null;
        this.soundOnIcon = null;
        this.soundOffIcon = null;
        this.background = null;
    }

    public final void onTap(int pid, int x, int y) {
        // A 60x40 area in the bottom-right corner, tested against a 2x2 box at the tap, acts as
        // key 20.
        if (EffectManager.intersects(Core.SlideManager.screenWidth - 60, Core.SlideManager.screenHeight - 40, 60, 40, x, y, 2, 2)) {
            this.handleKey(20);
        } else if (this.itemIcons != null) {
            int regionLeft = Core.SlideManager.screenWidth / 2 - 100;
            int regionRight = regionLeft + 200;
            int regionTop = this.menuTop;
            int regionBottom = this.menuTop + this.itemIcons.length * this.itemHeight;
            // Taps inside the 200-pixel-wide column pick a row; a tap outside it also closes the
            // menu.
            if (regionLeft <= x && x <= regionRight && regionTop <= y && y <= regionBottom) {
                // Example: menuTop 35 and y 140 give row (140-35)/50 = 2; y at the bottom edge,
                // 285, gives 5, which is clamped to 4.
                int item = (y - regionTop) / this.itemHeight;
                if (item >= this.itemIcons.length) {
                    item = this.itemIcons.length - 1;
                }

                // The first tap on a row selects it, and a second tap on the same row runs it.
                if (item == this.selected) {
                    this.activateSelected();
                } else {
                    this.selected = item;
                }

            } else {
                this.handleKey(20);
            }

        }
    }

    /**
     * 12 and 13 move the selection up and down without wrapping, 18 runs the selected item, and 19
     * or 20 close the menu and resume sound.
     */
    public final void handleKey(int key) {
        switch (key) {
            case 12:
                --this.selected;
                if (this.selected < 0) {
                    this.selected = 0;
                }
                break;
            case 13:
                if (this.itemIcons != null) {
                    ++this.selected;
                    if (this.selected >= this.itemIcons.length) {
                        this.selected = this.itemIcons.length - 1;
                    }
                }
                break;
            case 18:
                this.activateSelected();
                break;
            case 19:
            case 20:
                this.close();
                sound.resume();
        }

    }

    private void activateSelected() {
        // {"choi_tiep", "luu_diem", "am_thanh", "choi_lai", "ve_menu"};
        if (this.selected == 0) {
            this.handleKey(20);
        }

        if (this.selected == 1) {
            // The score is read from the play screen underneath before changeScreen replaces it.
            PauseScreen playScreen = (PauseScreen) Core.SlideManager.instance.currentSlide.previousScreen;
            int total = GameState.totalScore + playScreen.state.score;
            // The cast requires the current slide to be a HighScoreScreen2 once changeScreen
            // returns; it receives the combined score.
            this.changeScreen((short) 7);
            ((HighScoreScreen2) (Core.SlideManager.instance.currentSlide)).setScore(0, total);
            sound.resume();
            GameState.reloadState();

            // Once progress is committed, coins go back to the committed count before persisting.
            if (GameState.progressCommitted > 0) {
                GameData.coins = GameData.sessionCount;
            }

            GameData.save();
            return;
        } else if (this.selected == 2) {
            // Toggles GameData.soundOn together with the sound state. This item then reaches the
            // final persist.
            if (GameData.soundOn) {
                // The menu stays open after a toggle and sound is not resumed here; the new
                // soundOn value is saved by the final GameData.save.
                sound.setEnabled(true);
                sound.stop(1);
                sound.setEnabled(false);
                GameData.soundOn = false;
            } else {
                sound.setEnabled(false);
                sound.play(0, -1);
                sound.setEnabled(true);
                sound.stop(1);
                GameData.soundOn = true;
            }
        } else {
            if (this.selected == 3) {
                // Both branches open screen 15. Level 1 starts it with 4, and other levels with 10.
                if (GameData.level == 1) {
                    this.changeScreen((short) 15);
                    ((LoadingScreen) (Core.SlideManager.instance.currentSlide)).setTarget(4);
                } else {
                    this.changeScreen((short) 15);
                    ((LoadingScreen) (Core.SlideManager.instance.currentSlide)).setTarget(10);
                }

                sound.resume();
                GameState.reloadState();

                if (GameState.progressCommitted > 0) {
                    GameData.coins = GameData.sessionCount;
                }

                GameData.save();
                return;
            }

            if (this.selected != 4) {
                return;
            }

            // Row 4 opens screen 15 with target 1 and then reaches the final save.
            this.changeScreen((short) 15);

            ((LoadingScreen) (Core.SlideManager.instance.currentSlide)).setTarget(1);
            sound.resume();
            GameState.reloadState();

            if (GameState.progressCommitted > 0) {
                GameData.coins = GameData.sessionCount;
            }

        }

        GameData.save();
    }
}
