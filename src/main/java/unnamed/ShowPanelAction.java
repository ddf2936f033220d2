/*
 * Callback that marks the panel as shown and sets the owner's slide offset to the full screen
 * height.
 */
package unnamed;

final class ShowPanelAction implements Core.Callback
{
    private final MainMenuScreen owner;
    
    ShowPanelAction(MainMenuScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.panelShown = true;
        MainMenuScreen.setSlideOffset(this.owner, Core.SlideManager.screenHeight);
    }
}
