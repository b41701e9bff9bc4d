package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionContainer$ActionRedo;
import com.selrizo.actions.ActionContainer$ActionUndo;

/**
 * Rows of the history list: undo, redo, bookmarks, history. Undo and redo go through their
 * actions, which keep the licence gate.
 */
public class HistoryDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public HistoryDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new ActionContainer$ActionUndo().execute(MainActivity.getController());
			break;
		case 1:
			new ActionContainer$ActionRedo().execute(MainActivity.getController());
			break;
		case 2:
			activity.openBookmarkList();
			break;
		case 3:
			activity.openBookmarkHistory();
			break;
		}
	}
}
