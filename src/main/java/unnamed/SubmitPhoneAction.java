/*
 * Callback that submits the entered phone number and does nothing if the number is empty after
 * trimming. Otherwise it marks the form busy, empties the extra list, resets the selection, scroll
 * and panel, and shows a wait status. It then requests page 0, switches to mode 2 and sets the
 * scroll offset to half the content height minus 5, which is 95 for a height of 200.
 */
package unnamed;

final class SubmitPhoneAction implements Core.Callback
{
    private final Form owner;
    
    SubmitPhoneAction(Form owner)
    {
        super();
        this.owner = owner;
    }
    
    public final void run()
    {
        if (owner.phoneInput.getString().trim().length() == 0) 
            return;
            
        Form.setBusy(owner, true);
        Form.getExtraItems(owner).removeAllElements();
        owner.listView.selected = 0;
        owner.listView.setScroll(0, 0);
        owner.formPanel.clear();
        owner.refresh();
        owner.status = "... vui lòng đợi ...";
        
        Form.requestPage(owner, (short)0, 1);
        owner.mode = 2;
        owner.scrollOffset = (owner.contentHeight >> 1) - 5;
    }
}
