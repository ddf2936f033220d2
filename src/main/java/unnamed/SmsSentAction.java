/*
 * Callback that shows a Vietnamese success message naming the number stored in the owner's form
 * panel.
 */
package unnamed;

final class SmsSentAction implements Core.Callback
{
    private final Form owner;
    
    SmsSentAction(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.messageBox.show((new StringBuffer())
                .append("Bạn đã gửi tin nhắn đến ")
                .append(this.owner.formPanel.number)
                .append(" thành công.").toString());
    }
}
