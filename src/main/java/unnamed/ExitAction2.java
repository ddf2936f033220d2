/*
 * Callback that needs two presses: the first selects menu index 2, and a second, while index 2 is
 * selected, jumps to slide 15 with loading target 12.
 */
package unnamed;

final class ExitAction2 implements Core.Callback
{
    private final MainMenuScreen owner;
    
    ExitAction2(MainMenuScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        if (MainMenuScreen.getSelectedIndex(this.owner) != 2) 
            MainMenuScreen.setSelectedIndex(this.owner, 2);
        else 
        {
            MainMenuScreen.jumpToScreen(this.owner, (short)15);
            ((LoadingScreen)Core.SlideManager.instance.currentSlide).setTarget(12);
        }

    }
}
