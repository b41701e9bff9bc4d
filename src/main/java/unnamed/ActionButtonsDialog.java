/*
 * Builds and shows the list of edit options for the selected customizable button. run() creates
 * one NamedTask per option and shows their labels in a cancellable list dialog. It hands the same
 * task list to ActionChoiceListener, so tapping position n runs task n. The three icon entries are
 * added only when PlayerPrefs.canCustomizeIcons() is true, so the list holds eight entries or
 * five.
 */
package unnamed;

import android.app.Dialog;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

import java.util.ArrayList;

public class ActionButtonsDialog implements Runnable {

	final MainActivity activity;

	public ActionButtonsDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<NamedTask> actions = new ArrayList<NamedTask>();

		actions.add(new SingleClickAction(this, Strings.SET_SINGLE_CLICK_ACTION));
		actions.add(new LongClickAction(this, Strings.SET_LONG_CLICK_ACTION));
		if (PlayerPrefs.canCustomizeIcons()) {
			actions.add(new DefaultIconAction(this, Strings.SET_DEFAULT_ICON));
			actions.add(new PredefinedIconAction(this, Strings.SELECT_FROM_PREDEFINED_ICONS));
			actions.add(new CustomIconAction(this, Strings.SELECT_CUSTOM_ICON));
		}
		actions.add(new DefaultActionAction(this, Strings.SET_DEFAULT_ACTION));
		actions.add(new ClearActionAction(this, Strings.CLEAR_ACTION));
		actions.add(new ToggleEditingAction(this, Strings.TOGGLE_EDITING_BUTTONS_AND_ACTIONS_MODE));

		// Labels are copied in list order, and this order must match the task list, because the
		// click listener looks tasks up by the tapped position.
		String[] buttons = new String[actions.size()];
		int i = 0;
		for (NamedTask action : actions)
			buttons[i++] = action.label;

		String title = Strings.EDIT_BUTTON_ACTIONS_DIALOG_TITLE;

		Dialog dialog = Dialogs.cancellableListDialog(MainActivity.instance, title, buttons, new ActionChoiceListener(this, actions), new ActionDialogCancelListener(this));
		ContactRingtoneTools.showDialogSafely(dialog);
	}

}
