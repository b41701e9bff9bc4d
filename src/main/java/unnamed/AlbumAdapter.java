/*
 * Turns the MediaStore album query into AlbumItem rows and draws each as one styled TextView,
 * highlighting rows whose item reports itself selected. populateItems fills the inherited items
 * list, and getView reads it by position.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.gui.musicbrowser.AlbumController;

/**
 * The Albums tab's rows (AlbumItem), one per album of the library; selected rows are highlighted.
 */
public class AlbumAdapter extends FilterableListAdapter {
	final AlbumController controller;

	public AlbumAdapter(AlbumController albumController, Context context, ListView listView) {
		super(context, listView);
		controller = albumController;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh TextView is built on every call; the view passed in is not reused.
		TextView textView = ViewFactory.createTextView(context);
		textView.setLayoutParams(new AbsListView.LayoutParams(-1, UiHelper.defaultSize));
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setText(MediaLibrary.fixEncoding(getItem(position).toString()));
		textView.setPadding(10, 0, 0, 0);
		// The white text color set below must come after this call, because the text appearance
		// applies a color of its own.
		textView.setTextAppearance(context, R.style.VegaPreferenceTextMediumStyle);
		if (((Selectable) items.get(position)).isSelected()) {
			textView.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
			textView.setTextColor(Color.WHITE);
		}
		return textView;
	}

	@Override
	public void populateItems() {
		Cursor cursor = MediaLibrary.queryAlbums(context);
		try {
			// A null cursor adds nothing; rows are appended to items, which is not cleared first.
			while (cursor != null && cursor.moveToNext()) {
				// queryAlbums returns its columns as id, album, art path and song count, so index
				// 1 is the name, 2 the path, 0 the id and 3 the count.
				items.add(new AlbumItem(cursor.getString(1), cursor.getString(2), cursor.getLong(0), cursor.getLong(3)));
			}
		} finally {
			CursorUtils.closeQuietly(cursor);
		}
	}
}
