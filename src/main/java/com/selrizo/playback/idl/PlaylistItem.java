package com.selrizo.playback.idl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playlists.playback.PlaylistQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DatabaseAction;
import unnamed.DatabaseExecutor;
import unnamed.PlayerServiceClient;
import unnamed.TimeFormatter;
import unnamed.Track;

/**
 * One entry of a playlist: a T_MEDIA id and its index in the list. Name, duration, rating and play
 * count are filled lazily from the track. Two items are equal when their track ids are.
 */
public class PlaylistItem {

	/**
	 * Told when the item's fields were refreshed from its track.
	 */
	public interface PlaylistItemChanged {
		void onPlaylistItemChanged(PlaylistItem item);
	}

	public long trackId;
	public int position;
	/**
	 * Milliseconds; -1 until read from the track.
	 */
	public long duration = -1;
	public String visualName;
	private int rating;
	private int playcnt;
	private PlaylistItemChanged listener;

	public PlaylistItem(long trackId, int position) {
		this.trackId = trackId;
		this.position = position;
	}

	/**
	 * Items for the given ids, numbered from 0. A null list gives an empty one.
	 */
	public static List createList(List ids) {
		List items = new ArrayList();
		if (ids != null) {
			for (int i = 0; i < ids.size(); i++) {
				items.add(new PlaylistItem(((Long) ids.get(i)).longValue(), i));
			}
		}
		return items;
	}

	/**
	 * The track ids of the given items, in order.
	 */
	public static List uncreateList(List items) {
		List ids = new ArrayList(items.size());
		for (Object item : items) {
			ids.add(Long.valueOf(((PlaylistItem) item).trackId));
		}
		return ids;
	}

	public long getTrackId() {
		return trackId;
	}

	public int getPosition() {
		return position;
	}

	public String getVisualName() {
		return visualName;
	}

	/**
	 * The duration as text, empty while it is unknown.
	 */
	public String getDuration() {
		return duration < 0 ? "" : TimeFormatter.format(duration / 1000);
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void incPlaycnt() {
		playcnt++;
		savetoDB(false, true);
	}

	public void setListener(PlaylistItemChanged listener) {
		this.listener = listener;
	}

	/**
	 * The 1-based slots this item holds in the player's queue.
	 */
	public List getQueuePositions() {
		PlaylistQueue queue = PlayerServiceClient.getPlaylistQueue();
		return queue == null ? Collections.EMPTY_LIST : queue.getQueueIndices(position);
	}

	public void updateFrom(Track track) {
		visualName = track.getName();
		duration = track.getDuration();
		rating = track.getRating();
		playcnt = track.getPlayCount();
		if (listener != null) {
			listener.onPlaylistItemChanged(this);
		}
	}

	/**
	 * Writes the rating and/or the play count to the track's T_MEDIA row.
	 */
	public void savetoDB(final boolean saveRating, final boolean savePlaycnt) {
		final ContentValues values = new ContentValues(2);
		if (saveRating) {
			values.put("RATING", Integer.valueOf(rating));
		}
		if (savePlaycnt) {
			values.put("PLAYCNT", Integer.valueOf(playcnt));
		}
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				return Integer.valueOf(database.update("T_MEDIA", values, "ID = ?", new String[] { String.valueOf(trackId) }));
			}
		});
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PlaylistItem && ((PlaylistItem) other).trackId == trackId;
	}

	@Override
	public int hashCode() {
		return (int) (trackId ^ (trackId >>> 32));
	}
}
