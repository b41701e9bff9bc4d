/*
 * Dialog click listener that runs the option at the clicked index, so the option list must keep
 * the same order as the dialog's labels.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

class SortOptionClickListener implements DialogInterface.OnClickListener {

	final SortChooser chooser;
	final ArrayList options;

	SortOptionClickListener(SortChooser chooser, ArrayList options) {
		super();
		this.chooser = chooser;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((NamedTask) this.options.get(which)).execute();
	}
}
