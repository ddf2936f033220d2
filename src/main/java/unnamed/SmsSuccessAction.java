package unnamed;

/**
 * Callback reporting a successful send, naming the trimmed number from phoneInput.
 */
final class SmsSuccessAction implements Core.Callback
{
    private final Form owner;
    
    SmsSuccessAction(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.messageBox.show((new StringBuffer())
                .append("Gửi ứng dụng đến thuê bao ")
                .append(this.owner.phoneInput.getString().trim())
                .append(" thành công.").toString());
    }
}
