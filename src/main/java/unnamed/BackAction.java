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
        // it the selected index as a key.
        if (MainMenuScreen.getMode(this.owner) != 0) 
        {
            MainMenuScreen.setMode(this.owner, 0);
        } 
        else 
        {
            MainMenuScreen.changeSlide(this.owner, (short)8);
            AboutScreen about;
            (about = (AboutScreen)Core.SlideManager.instance.currentSlide).handleKey(MainMenuScreen.getSelectedIndex(this.owner));
        }

    }
}
