/*
 * Holds one entry's strings, icon and counters; the static helpers let other classes read and
 * change the private fields, and clear drops number and key together.
 */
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
     * cooldown starts at 10 while resetCooldown sets 24, so the first countdown is shorter than
     * later ones.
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

    static int getDelay(HelpEntry entry) {
        return entry.delay;
    }

    static int getCooldown(HelpEntry entry) {
        return entry.cooldown;
    }

    /**
     * Returns the value before decrementing, so a caller reading 1 leaves cooldown at 0.
     */
    static int decrementCooldown(HelpEntry entry) {
        return entry.cooldown--;
    }

    /**
     * The timer is always set to 0 and 0 is returned, whatever value is passed. resetCooldown likewise
     * always uses 24.
     */
    static int resetTimer(HelpEntry entry, int value) {
        entry.timer = 0;
        return 0;
    }

    static int getTimer(HelpEntry entry) {
        return entry.timer;
    }

    static int decrementTimer(HelpEntry entry) {
        // Like decrementCooldown, this returns the timer's value before it is lowered.
        return entry.timer--;
    }

    static int resetCooldown(HelpEntry entry, int value) {
        entry.cooldown = 24;
        return 24;
    }

    static String[] getLines(HelpEntry entry) {
        return entry.lines;
    }

    static String[] setLines(HelpEntry entry, String[] lines) {
        return entry.lines = lines;
    }

    static String getKey(HelpEntry x0) {
        return x0.key;
    }

    /**
     * Returns the delay it was given, so the call can be used inside an expression.
     */
    static int setDelay(HelpEntry entry, int delay) {
        entry.delay = delay;
        return delay;
    }

    static String setKey(HelpEntry x0, String x1) {
        return x0.key = x1;
    }
}
