/*
 * Builds the playlists screen in code as a vertical stack of a list over a full-width button, both
 * reachable through getters.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The playlists screen: the list of playlists above a select button.
 */
public class PlaylistsLayout extends LinearLayout {

	private final ListView listView;
	private final Button selectButton;

	public PlaylistsLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		ViewFactory.assignId(listView);
		selectButton = new Button(context);
		// Zero height with weight 1 makes the list take only the height the button leaves, so the
		// button stays on screen however long the list grows.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.BOTTOM;
		addView(selectButton, buttonParams);
	}

	public ListView getListView() {
		return listView;
	}

	public Button getSelectButton() {
		return selectButton;
	}
}
