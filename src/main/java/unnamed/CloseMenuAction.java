/*
 * Callback that hides the owning form's phone input through Form.setPhoneInputVisible.
 */
package unnamed;

final class CloseMenuAction implements Core.Callback
{
    private final Form owner;
    
    CloseMenuAction(Form owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        Form.setPhoneInputVisible(owner, false);
    }
}
