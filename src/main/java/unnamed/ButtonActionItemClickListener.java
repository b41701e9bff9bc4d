package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.MainActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

/**
 * Binds the chosen action to the button being customised (CustomActionButtonsController.button,
 * for the press named by selectedName), then closes the list.
 */
public class ButtonActionItemClickListener implements AdapterView.OnItemClickListener {

	final CustomActionButtonsController controller;

	public ButtonActionItemClickListener(CustomActionButtonsController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String action = CustomActionButtonsController.getActionsList(controller).getAdapter().getItem(position).toString();
		MainActivity.getController().assignButtonAction(CustomActionButtonsController.button, position, action);
		controller.finish();
	}
}
