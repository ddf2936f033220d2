/*
 * A Callback whose run method closes its owning DialogBox through the static
 * DialogBox.invokeClose.
 */
package unnamed;

import Core.Callback;

final class ActionCallback implements Callback {
    private final DialogBox owner;

    ActionCallback(DialogBox owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogBox.invokeClose(this.owner);
    }
}
