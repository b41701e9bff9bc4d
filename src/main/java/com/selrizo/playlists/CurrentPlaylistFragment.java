/*
 * A list fragment that shows the current playlist's tracks with a title, a duration and a playback
 * progress bar. getQuery builds SQL from the playlist's query spec, adding a computed title
 * column, an _id column and a progress column from a left join on history bookmarks.
 * beforeSetViewText and formatProgress then turn those column values into display text.
 * onActivityCreated registers a broadcast receiver, which onDestroyView unregisters. onResume
 * registers with Notifier and PlayerService2 and scrolls to the playing position, and onPause
 * unregisters from Notifier and removes the listener. Player callbacks post their UI work through
 * runOnUiThread, and the adapter is always treated as a PlaylistCursorAdapter.
 */
package com.selrizo.playlists;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;
import com.selrizo.playlists.entries.Playlist;

import unnamed.AdapterParams;
import unnamed.AdapterParamsBuilder;
import unnamed.AdapterSpec;
import unnamed.AppSettings;
import unnamed.BaseAdapterParams;
import unnamed.BaseListFragment;
import unnamed.ColorScheme;
import unnamed.FragmentLabel;
import unnamed.ListType;
import unnamed.MediaUpdateReceiver;
import unnamed.Notifier;
import unnamed.PlaybackObserver;
import unnamed.PlayerController;
import unnamed.PlayerService2;
import unnamed.PlaylistCursorAdapter;
import unnamed.PlaylistObserver;
import unnamed.PlaylistType;
import unnamed.PositionListener;
import unnamed.PositionRunnable;
import unnamed.RefreshRunnable;
import unnamed.SimpleListAdapter;
import unnamed.StringUtils;
import unnamed.SyncListener;
import unnamed.SyncRunnable;
import unnamed.TagQuery;
import unnamed.ThemedView;
import unnamed.TimeFormat;

public class CurrentPlaylistFragment extends BaseListFragment implements SyncListener, PositionListener {

	/**
	 * Alias of the "<position> <duration>" column that formatProgress parses.
	 */
	public static final String PROGRESS_INFO   = "PROGRESS_INFO";
	public static final String DISPLAYED_TITLE = "DISPLAYED_TITLE";
	
	protected static final int ITEM_LAYOUT = R.layout.listitem_audioentry;
	
	public static final int[] ITEM_VIEW_IDS = { R.id.song_title, R.id.song_duration };
	
	/**
	 * Paired by index with ITEM_VIEW_IDS: DISPLAYED_TITLE fills song_title and DURATION fills
	 * song_duration.
	 */
	private static final String[] COLUMN_NAMES = { DISPLAYED_TITLE, "DURATION" };
		
	/**
	 * One final instance, so registerReceiver and unregisterReceiver act on the same object.
	 */
	private final BroadcastReceiver mediaUpdateReceiver = new MediaUpdateReceiver(this);
			
	@Override
	protected BaseAdapterParams getAdapterParams() {
		return createAdapterParams();
	}

	public CurrentPlaylistFragment() {
		super(ListType.CurrentPlaylist);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		PlayerService2.addPlaylistObserver(new PlaylistObserver(this));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selrizo.MEDIA_UPDATED");
		filter.addAction("com.selrizo.TAG_SCANNER_FINISHED");
		getActivity().registerReceiver(mediaUpdateReceiver, filter);
		
		// Without a license, an empty list shows the buy text instead of the default empty text.
		if (!AppSettings.isLicensed()) {
			this.setEmptyText(getString(R.string.buy_text));
		}
		
	}
	
	@Override
	public String beforeSetViewText(TextView view, String string) {
		String value = string;
		if (view.getId() == R.id.song_duration) {
			try {
				value = TimeFormat.format(Integer.parseInt(string));
			} catch (NumberFormatException e) {
				value = TimeFormat.format(0L);
			}
		} else {
			if (view.getId() == R.id.song_title) {
				String[] splited = string.split(" - ");
				StringBuilder sb = new StringBuilder();
				boolean first = true;
				for (String s : splited) {
					if (!StringUtils.isEmpty(s)) {
						if (first) {
							first = false;
						} else {
							sb.append(" - ");
						}
						sb.append(s);
					}
				}
				value = sb.toString();
			}
		}
		return value;
	}
	
	public String formatProgress(ProgressBar progressBar, String value) {
		// Stays "0" unless the view is song_progressbar and the value is non-empty.
		int max = 0;
		if (progressBar.getId() == R.id.song_progressbar) {
			if (value != null && !StringUtils.isEmpty((CharSequence) value)) {
				PlaylistCursorAdapter cursorAdapter = (PlaylistCursorAdapter)getAdapter();
				// value holds "<position> <duration>"
				int position = Integer.parseInt(value.substring(0, value.indexOf(" ")));
				try {
					max = Integer.parseInt(value.substring(value.indexOf(" ") + 1));
				} catch (NumberFormatException e) {
					//ignore
				}
				// The duration is scaled by 1000 before going to the adapter, e.g. "30 200" gives
				// getProgressPercent(30, 200000); an unparsable duration leaves max at 0.
				max = cursorAdapter.getProgressPercent(position, max * 1000);
			}
		}
		return max + "";
	}
	
	protected AdapterParams createAdapterParams() {
		ColorScheme colorScheme = new ColorScheme();
		// The default scheme is kept unless the host is MainActivity and its player view is a
		// ThemedView whose theme name contains "cold_light".
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity)getActivity();
			PlayerController player = MainActivity.getPlayerController();
			if (player != null) {
				View playerView = player.getPlayerView();
				if (playerView instanceof ThemedView) {
					ThemedView themed = (ThemedView)playerView;
					if (themed.themeName.contains("cold_light")) {
						colorScheme = new ColorScheme(0xFF0097C9, Color.BLACK, 0, 0xFF444444);
					}
				}
			}
		}

		AdapterSpec spec = new AdapterSpec().setColumns(COLUMN_NAMES).setViewIds(ITEM_VIEW_IDS).setItemLayout(ITEM_LAYOUT);
		AdapterParams params = new AdapterParamsBuilder().setSpec(spec).setColorScheme(colorScheme).build();
		return params;
	}

	@Override
	protected String getQuery() {
		// With no current playlist the query is null.
		Playlist playlist = PlayerService2.getCurrentPlaylist();
		if (playlist != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT ").append(playlist.toQuerySpec().getProjection());
			sb.append(", (" + buildTitleExpression() + ") " + DISPLAYED_TITLE);
			// User playlists take _id from the entry row and others from the media row; Android
			// cursor adapters expect a column named _id.
			if (playlist.getType() == PlaylistType.USER) {
				sb.append(", T_ENTRY.ID _id");
			} else {
				sb.append(", T_MEDIA.ID _id");
			}
			// SQLite's || joins these into "<position> <duration>". When no bookmark matches,
			// c.POSITION is NULL, the whole value is NULL, and formatProgress shows 0.
			sb.append(", (c.POSITION ||\" \"|| T_MEDIA.DURATION) AS " + PROGRESS_INFO);
			sb.append(" FROM ").append(playlist.toQuerySpec().getTableNames());
			// The LEFT JOIN keeps tracks that have no HISTORY bookmark for this playlist.
			sb.append(" LEFT JOIN T_BOOKMARK AS c ON (");
			if (playlist.getType() == PlaylistType.USER) {
				// For user playlists a bookmark must match the entry as well as the media.
				sb.append("T_ENTRY.ID = c.ENTRY_ID AND ");
			}
			sb.append("T_MEDIA.ID = c.MEDIA_ID");
			sb.append(" AND c.PLAYLIST_ID = " + playlist.getId() + " AND c.TYPE = \"HISTORY\")");
			String where = playlist.toQuerySpec().getSelection();
			if (!StringUtils.isEmpty(where)) {
				sb.append(" WHERE ").append(where);
			}
			
			String sortOrder = playlist.toQuerySpec().getSortOrders();
			if (!StringUtils.isEmpty(sortOrder)) {
				sb.append(" ORDER BY ").append(sortOrder);
			}
			
			String query = sb.toString();
			Log.v("SELRIZO", query);
			return query;
		}
		return null;
	}

	private String buildTitleExpression() {
		String displayed;
		if (AppSettings.isLicensed()) {
			displayed = "\"Track \" || T_MEDIA.TITLE";
		} else {
			// Called once before the loop's expressionFor calls.
			TagQuery.prepare();
			StringBuilder sb = new StringBuilder();
			String pattern = Options.pattern;
			int titleStart = pattern.indexOf("%");
			int titleEnd = pattern.lastIndexOf("%");
			// each %tag% becomes a column expression, the text before it a quoted literal
			while (titleStart != titleEnd) {
				String rest = pattern.substring(titleStart + 1);
				String prefix = pattern.substring(0, titleStart);
				String search = "%" + rest.substring(0, rest.indexOf("%")) + "%";
				if (!StringUtils.isEmpty(prefix)) {
					// Doubling each quote keeps it literal inside the double-quoted SQL string.
					sb.append(" || \"" + prefix.replace("\"", "\"\"") + "\" || ");
				}
				sb.append(TagQuery.expressionFor(search));
				// search is the first tag, so indexOf finds it at titleStart, and the pattern
				// keeps only what follows it.
				pattern = pattern.substring(pattern.indexOf(search) + search.length());
				titleStart = pattern.indexOf("%");
				titleEnd = pattern.lastIndexOf("%");
			}
			displayed = sb.toString();
		}
		return displayed;
	}

	@Override
	protected FragmentLabel getFragmentLabel() {
		return null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(mediaUpdateReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Notifier.register(this);
		
		PlayerService2.addPlaybackObserver(new PlaybackObserver(this));
		PlayerService2.addListener(this);

		PlaylistCursorAdapter adapter = (PlaylistCursorAdapter) getAdapter();
		// Sets the adapter's own stored position again.
		adapter.setPosition(adapter.getPosition());
		
		scrollToPosition(PlayerService2.getCurrentPosition());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		PlayerService2.release();
		Notifier.unregister(this);
		
		PlayerService2.removeListener(this);
	}

	private void scrollToPosition(int position) {
		// Does nothing while the fragment is not attached to an activity.
		if (isAdded()) {
			getLoaderManager().b(0, null, this);
			((PlaylistCursorAdapter)getAdapter()).setPosition(position);
			// Selects the row one before the position, e.g. position 5 selects row 4.
			getListView().setSelection(position - 1);
		}
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		// Clicks are ignored unless the service reports it can play and a playlist is current. The
		// highlight comes from the service's position after playAt, not from the clicked row.
		if (PlayerService2.isPlayable() && PlayerService2.getCurrentPlaylist() != null) {
			PlayerService2.stopPlayback();
			PlayerService2.playAt(position);
			PlaylistCursorAdapter adapter = ((PlaylistCursorAdapter)getAdapter());
			adapter.setPosition(PlayerService2.getCurrentPosition());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void sync(boolean force) {
		// The force flag is not read; the work is posted through runOnUiThread.
		getActivity().runOnUiThread(new SyncRunnable(this));
	}


	@Override
	public void positionChanged(long libraryId, int position, long mediaId) {
		FragmentActivity activity = getActivity();
		if (activity instanceof MainActivity) {
			((MainActivity)activity).updateLayout();
		}
		PlaylistCursorAdapter adapter = (PlaylistCursorAdapter)getAdapter();
		if (adapter.getPosition() != position) {
			adapter.setPosition(position);
			if (activity != null) {
				activity.runOnUiThread(new PositionRunnable(this));
			}
		} else {
			if (activity != null) {
				activity.runOnUiThread(new RefreshRunnable(this));
			}
		}
	}


	/**
	 * Static access to the fragment's adapter.
	 */
	public static SimpleListAdapter adapterOf(CurrentPlaylistFragment currentPlaylistFragment) {
		return currentPlaylistFragment.getAdapter();
	}

	/**
	 * Static entry to the private scrollToPosition.
	 */
	public static void scrollTo(CurrentPlaylistFragment currentPlaylistFragment, int position) {
		currentPlaylistFragment.scrollToPosition(position);
	}

	/**
	 * Returns the same adapter as adapterOf.
	 */
	public static SimpleListAdapter adapterFor(CurrentPlaylistFragment currentPlaylistFragment) {
		return currentPlaylistFragment.getAdapter();
	}

}
