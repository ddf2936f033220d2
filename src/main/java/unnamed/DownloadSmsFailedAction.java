/*
 * Callback that shows a fixed Vietnamese failure message about sending the download SMS in the
 * owner's message box.
 */
package unnamed;

final class DownloadSmsFailedAction implements Core.Callback
{
    private final Form owner;
    
    DownloadSmsFailedAction(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.messageBox.show("Gửi tin nhắn để download game không thành công.");
    }
}
