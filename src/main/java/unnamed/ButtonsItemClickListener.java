/*
 * Records the clicked row as the controller's selected index. A lock-screen button then applies an
 * empty, non-key value at once, and any other button opens the controller's prepared choice
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.gui.options.buttonsconfiguration.ButtonsConfigurationController;

public class ButtonsItemClickListener implements AdapterView.OnItemClickListener {
	final ButtonsConfigurationController controller;
	public ButtonsItemClickListener(ButtonsConfigurationController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int selectedIndex = position;
		ButtonsConfigurationController.setSelectedIndex(controller, selectedIndex);
		if (ButtonsConfigurationController.isLockScreenButton(controller))
			controller.applyValue("", false);
		else
			ContactRingtoneTools.showDialogSafely(controller.clickList.getDialog());
	}
}
