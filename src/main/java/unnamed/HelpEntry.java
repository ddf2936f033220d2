package unnamed;

import javax.microedition.lcdui.Image;

final class HelpEntry {
    String  name;
    String description;
    String hint;
    String iconPath;
    String  tip;
    int    priority; int order; Image icon = null; private String[] lines; private String key;
    /**
     * The cooldown starts at 10. resetCooldown sets it to 24.
     */
    private int delay; private int cooldown = 10; private int timer;

    /** The SMS number of the game Form has selected; key holds the SMS text. */
    String number;

    HelpEntry(Form form) {
    }

    final void clear() {
        this.number = null;
        this.key = null;
    }

    static int getDelay(HelpEntry x0) {
        return x0.delay;
    }

    static int getCooldown(HelpEntry x0) {
        return x0.cooldown;
    }

    /**
     * Returns the value before the decrement. decrementTimer works the same way.
     */
    static int decrementCooldown(HelpEntry x0) {
        return x0.cooldown--;
    }

    /**
     * The timer is always set to 0 and 0 is returned, whatever x1 is. resetCooldown likewise
     * always uses 24.
     */
    static int resetTimer(HelpEntry x0, int x1) {
        x0.timer = 0;
        return 0;
    }

    static int getTimer(HelpEntry x0) {
        return x0.timer;
    }

    static int decrementTimer(HelpEntry x0) {
        return x0.timer--;
    }

    static int resetCooldown(HelpEntry x0, int x1) {
        x0.cooldown = 24;
        return 24;
    }

    static String[] getLines(HelpEntry x0) {
        return x0.lines;
    }

    static String[] setLines(HelpEntry x0, String[] x1) {
        return x0.lines = x1;
    }

    static String getKey(HelpEntry x0) {
        return x0.key;
    }

    static int setDelay(HelpEntry x0, int x1) {
        x0.delay = x1;
        return x1;
    }

    static String setKey(HelpEntry x0, String x1) {
        return x0.key = x1;
    }
}
