/*
 * Callback that asks its AboutScreen owner to reload the menu.
 */
package unnamed;

final class ShutdownAction implements Core.Callback {
    private final AboutScreen owner;

    ShutdownAction(AboutScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AboutScreen.reloadMenu(owner);
    }
}
