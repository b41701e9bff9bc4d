/*
 * Stores the clicked row as the controller's hotkey type index. keyShake, the only no-prefix key,
 * applies an empty non-key value at once, while every other type opens the controller's prepared
 * choice dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.gui.options.hotkeysconfiguration.HotkeysConfigurationController;

public class HotkeysItemClickListener implements AdapterView.OnItemClickListener {
	final HotkeysConfigurationController controller;
	public HotkeysItemClickListener(HotkeysConfigurationController controller) {
		this.controller = controller;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		controller.clickTypeIndex = position;
		// The position maps to a HotkeyType by ordinal, matching HotkeyListAdapter's row order.
		if (HotkeyUtil.isNoPrefixKey(HotkeyType.values()[controller.clickTypeIndex]))
			controller.applyValue("", false);
		else
			ContactRingtoneTools.showDialogSafely(controller.hotkeyView.getDialog());
	}
}
