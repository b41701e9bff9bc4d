/*
 * A list view of button names backed by ButtonTypeAdapter, which also holds the choice dialog used
 * when a row is picked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

public class ButtonListView extends ListView{	
	Dialog dialog;
	private Context context;	
	
	public void showChoiceDialog(String title, String [] menu, DialogInterface.OnClickListener handler) {
		// Stores the dialog for getDialog, which returns null until this has run.
		dialog = Dialogs.listDialog(context, title, menu, handler);
	}

	public Dialog getDialog() { return dialog; }
	
	/**
	 * Construct a new ButtonListView.
	 */
	public ButtonListView(Context context, boolean buttonSet) {
		super(context);
		this.context = context;
		this.setAdapter(new ButtonTypeAdapter(this, buttonSet, context));
	}
}
