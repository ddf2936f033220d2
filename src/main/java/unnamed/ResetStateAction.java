package unnamed;

/**
 * Callback that leaves game mode and queues three blinks of the title effect.
 */
final class ResetStateAction implements Core.Callback
{
    private final MainMenuScreen owner;
    
    ResetStateAction(MainMenuScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.panelShown = false;
        MainMenuScreen.restartEffect(this.owner, 3);
    }
}
