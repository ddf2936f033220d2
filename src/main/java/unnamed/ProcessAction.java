package unnamed;

final class ProcessAction implements Core.Callback
{
    private final MainMenuScreen owner;
    
    ProcessAction(MainMenuScreen owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Callback that resets the owning main menu screen.
     */
    public final void run()
    {
        MainMenuScreen.reset(this.owner);
    }
}
