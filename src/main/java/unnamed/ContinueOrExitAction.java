/*
 * Callback that continues a saved game when one exists, reloading state and copying coins into
 * sessionCount, then opens slide 15 with loading target 10. Without a save it opens slide 15 with
 * target 12. Both casts require slide 15 to be current as a LoadingScreen.
 */
package unnamed;

final class ContinueOrExitAction implements Core.Callback
{
    private final MainMenuScreen owner;
    
    ContinueOrExitAction(MainMenuScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        if (GameData.hasSave) 
        {
            GameState.reloadState();
            GameData.sessionCount = GameData.coins;
            MainMenuScreen.goToScreen(this.owner, (short)15);
            ((LoadingScreen)Core.SlideManager.instance.currentSlide).setTarget(10);
            return;
        } 

        MainMenuScreen.moveToScreen(this.owner, (short)15);
        ((LoadingScreen)Core.SlideManager.instance.currentSlide).setTarget(12);
    }
}
