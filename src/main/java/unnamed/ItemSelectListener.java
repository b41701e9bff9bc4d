/*
 * Handles a pick from a list dialog: the tapped index picks a name from items, that name goes to
 * GoogleReaderAuth.setAccount, and the dialog is cancelled; the index must lie within items.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.rss.options.PodcastOptionsController;

public class ItemSelectListener implements DialogInterface.OnClickListener {

	final String[] items;

	final PodcastOptionsController controller;

	public ItemSelectListener(PodcastOptionsController controller,
			String[] items) {
		this.controller = controller;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		GoogleReaderAuth.setAccount(items[item]);
		dialog.cancel();

	}

}
