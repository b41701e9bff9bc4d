/*
 * Runnable that builds the sort menu, a manual-sort entry followed by one entry per SortKind
 * value, and shows their labels in a list dialog. SortOptionClickListener then runs the entry
 * whose index matches the clicked label.
 */
package unnamed;

import android.app.Dialog;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

import java.util.ArrayList;

class SortChooser implements Runnable {

	final PlaylistListView owner;

	SortChooser(PlaylistListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ArrayList<NamedTask> ops = new ArrayList<NamedTask>();
		ops.add(new ManualSortOption(this, Strings.MANUAL_SORTING));
		for (final SortField sortField : SortKind.values()) {
			ops.add(new SortFieldOption(this, sortField.getName(), sortField));
		}
		String[] items = new String[ops.size()];
		int idx = 0;
		for (final NamedTask op : ops) {
			items[idx++] = op.label;
		}
		Dialog sortDialog = Dialogs.listDialog(MainActivity.instance, Strings.SORT, items, new SortOptionClickListener(this, ops));
		ContactRingtoneTools.showDialogSafely(sortDialog);
	}

}
