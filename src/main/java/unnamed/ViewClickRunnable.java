/*
 * Routes a bottom-bar click to confirmSelection. It uses the same mode test as FileBrowserView, so
 * it compares only against the buttons that exist in that mode.
 */
package unnamed;

import android.view.View;

import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;

public class ViewClickRunnable implements Runnable
{
    public ViewClickRunnable(OpenFileController controller, View view)
    {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void run()
    {
        if ((!Options.openFileDialogOldMode && !controller.forceOldMode)){
        	// Views are matched by identity. Add confirms with false and new-playlist confirms
        	// with true, and any other view does nothing.
        	if(view == OpenFileController.getLayoutView(controller).getAddButton())
            {
                OpenFileController.confirmSelection(controller, false);
            }
            else if(view == OpenFileController.getLayoutView(controller).getNewPlaylistButton())
            {
                OpenFileController.confirmSelection(controller, true);
            }
        }
        else{
        	// In old mode only the select button reacts, and it confirms with false.
        	if(view == OpenFileController.getLayoutView(controller).getSelectButton())
            {
                OpenFileController.confirmSelection(controller, false);
            }
        }
    }

    final OpenFileController controller;
    final View view;


}
