/*
 * Callback that asks for one more page only while the active list has room. With useExtra it
 * checks the extra items against the extra limit; otherwise it checks the items against the item
 * limit. With a limit of 10 and 10 items, nothing happens.
 */
package unnamed;

final class ListCapacityAction implements Core.Callback
{
    private final Form owner;
    
    ListCapacityAction(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        boolean shouldAdd = false;
        if (!owner.useExtra) 
        {
            if (Form.getItems(owner).size() < Form.getItemLimit(owner)) 
                shouldAdd = true;
        } 
        else if (Form.getExtraItems(owner).size() < Form.getExtraLimit(owner)) 
            shouldAdd = true;

        if(shouldAdd) 
        {
            Core.KeyMapper.press((short)13);
            Form.requestPage(owner, (short)0, 1);
        }

    }
}
