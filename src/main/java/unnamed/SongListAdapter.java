/*
 * Lists all tracks as text rows for the song browser, loading them through
 * MediaLibrary.queryTracks and marking selected songs with the pressed background and white text.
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
import com.selrizo.Strings;
import com.selrizo.gui.musicbrowser.SongController;

public class SongListAdapter extends FilterableListAdapter {
	final SongController controller;

	public SongListAdapter(SongController songController, Context context, ListView listView) {
		super(context, listView);
		controller = songController;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// -1 is MATCH_PARENT; each call builds a new TextView at full width and
		// UiHelper.defaultSize height.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, UiHelper.defaultSize);
		TextView textView = ViewFactory.createTextView(context);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setText(MediaLibrary.fixEncoding(getItem(position).toString()));
		
		if (((Selectable)items.get(position)).isSelected()) {
	        textView.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
	        textView.setTextColor(Color.WHITE);
	    } 
		textView.setPadding(10, 0, 0, 0);
		// The text style is applied after the selection colours, and applyHighlight then sets the
		// highlight again for selected items.
		textView.setTextAppearance(controller, R.style.VegaPreferenceTextMediumStyle);
		applyHighlight(textView, (Selectable)items.get(position));
		return textView;
	}

	private void applyHighlight(View view, Selectable selectable)
	{
		if (selectable.isSelected())
		{
			view.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
			((TextView) view).setTextColor(Color.WHITE);
		}
	}
	
	@Override
	public void populateItems() {
		// The query text is empty; columns are read by position, with column 2 as the int and
		// columns 1 and 0 as the strings passed to SongItem.
		Cursor cursor = MediaLibrary.queryTracks("", context);
		try {
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					do {
						try {
							items.add(new SongItem(cursor.getInt(2), cursor.getString(1), cursor.getString(0)));
						} catch (OutOfMemoryError e) {
							Dialogs.postToast(Strings.OUT_OF_MEMORY_MSG, context);
							break;
						}
					} while (cursor.moveToNext());
				}
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading throws; a null cursor
			// adds no items.
			CursorUtils.closeQuietly(cursor);
		}
	}
}
