package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

/**
 * Lists the hotkey types and holds the choice dialog for them.
 */
public class HotkeyListView extends ListView{
	Dialog dialog;
	private Context context;	
	
	/**
	 * Only builds and stores the dialog; showing it is left to the caller. getDialog returns null
	 * before this has been called.
	 */
	public void showChoiceDialog(String title, String [] menu, DialogInterface.OnClickListener handler) {
		dialog = Dialogs.listDialog(context, title, menu, handler);
	}

	public Dialog getDialog() { return dialog; }
	
	/**
	 * Construct a new HotkeyListView.
	 */
	public HotkeyListView(Context context, HotkeyUtil hotkeyUtil) {
		super(context, null);
		this.context = context;
		this.setAdapter(new HotkeyListAdapter(this, context));
	}
}
