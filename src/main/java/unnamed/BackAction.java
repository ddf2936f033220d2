package unnamed;

final class BackAction implements Core.Callback
{
    private final MainMenuScreen owner;
    
    BackAction(MainMenuScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        // A non-zero mode first returns to mode 0. Only from mode 0 does it open slide 8 and pass
        // it the menu's background and overlay.
        if (MainMenuScreen.getSelectedIndex(this.owner) != 0) 
        {
            MainMenuScreen.setSelectedIndex(this.owner, 0);
        } 
        else 
        {
            MainMenuScreen.pushSlide(this.owner, (short)8);
            ((AboutScreen)Core.SlideManager.instance.currentSlide).init(MainMenuScreen.getBackgroundImage(this.owner), MainMenuScreen.getOverlay(this.owner));
        }

    }
}
