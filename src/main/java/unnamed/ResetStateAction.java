package unnamed;

/**
 * Callback that leaves game mode and sets the title offset to 3.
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
        this.owner.inGameMode = false;
        MainMenuScreen.setTitleOffsetY(this.owner, 3);
    }
}
