/*
 * Callback that shows a fixed Vietnamese message in the owner's message box when sending a message
 * fails.
 */
package unnamed;

final class SmsFailedAction implements Core.Callback
{
    private final Form owner;
    
    SmsFailedAction(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.messageBox.show("Không gửi được tin nhắn. Vui lòng kiểm tra lại.");
    }
}
