/*
 * Thread that runs the owner's first two primary tasks and then its first five secondary tasks, in
 * order, on one thread.
 */
package unnamed;

final class UpdateThread extends Thread
{
    private final Form owner;
    
    UpdateThread(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        int index;
        for (index = 0; index < 2; ++index) 
            owner.primaryTasks[index].run();

        for (index = 0; index < 5; ++index) 
            owner.secondaryTasks[index].run();

    }
}
