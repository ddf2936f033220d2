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
     * Callback that exits the application from the owning main menu screen.
     */
    public final void run()
    {
        MainMenuScreen.exitApp(this.owner);
    }
}
