/*
 * Opens the actions screen for a tapped list row, passing the row's trimmed text as the
 * selected-actions extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrizo.gui.options.actionoptions.ActionsController;
import com.selrizo.gui.options.actionslist.ActionsListController;

public class ActionItemClickListener implements AdapterView.OnItemClickListener
{

    final ActionsListController controller;

    public ActionItemClickListener(ActionsListController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The list controller serves both as the Context for the Intent and as the activity that
        // starts it.
        Intent intent = new Intent(controller, ActionsController.class);
        intent.putExtra(ActionsController.EXTRA_SELECTED_ACTIONS,
                controller.listView.getAdapter().getItem(position).toString().trim());

        controller.startActivity(intent);
    }
}
