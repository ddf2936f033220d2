package Core;

final class Platform {
    /**
     * Vendor set-up after the device is detected. The emulator uses the standard soft-key codes
     * -6 and -7, so there is nothing to set.
     */
    static void init() {
    }
}
