package com.selrizo.playback.idl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist as the player plays it: its T_PLAYLIST row (id, name, root folder, date, Android
 * playlist id) and its items in order. Each item's position is its index here.
 */
public class PlaylistModel implements Parcelable {

	public static final Parcelable.Creator<PlaylistModel> CREATOR = new Parcelable.Creator<PlaylistModel>() {
		@Override
		public PlaylistModel createFromParcel(Parcel in) {
			String name = in.readString();
			String root = in.readString();
			long id = in.readLong();
			long lastModified = in.readLong();
			long androidId = in.readLong();
			int size = in.readInt();
			List tracks = new ArrayList(size);
			for (int i = 0; i < size; i++) {
				PlaylistItem item = new PlaylistItem(in.readLong(), i);
				item.duration = in.readLong();
				item.visualName = in.readString();
				tracks.add(item);
			}
			return new PlaylistModel(tracks, name, root, id, lastModified, androidId);
		}

		@Override
		public PlaylistModel[] newArray(int size) {
			return new PlaylistModel[size];
		}
	};

	private final List tracks;
	private String name;
	private final String root;
	private final long id;
	private final long androidId;
	public long lastModifyDate;

	public PlaylistModel(List tracks, String name, String root, long id, long lastModified, long androidId) {
		this.tracks = tracks;
		this.name = name;
		this.root = root;
		this.id = id;
		this.lastModifyDate = lastModified;
		this.androidId = androidId;
		for (int i = 0; i < tracks.size(); i++) {
			((PlaylistItem) tracks.get(i)).position = i;
		}
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoot() {
		return root;
	}

	public long getAndroidId() {
		return androidId;
	}

	public List<PlaylistItem> getTracks() {
		return tracks;
	}

	public PlaylistItem getTrack(int index) {
		return (PlaylistItem) tracks.get(index);
	}

	/**
	 * The first item of the track, or an item with track id -1 and position -1.
	 */
	public PlaylistItem getTrackById(long trackId) {
		int index = getTrackPosition(trackId);
		return index == -1 ? new PlaylistItem(-1, -1) : getTrack(index);
	}

	/**
	 * The index of the track's first item, or -1.
	 */
	public int getTrackPosition(long trackId) {
		for (int i = 0; i < tracks.size(); i++) {
			if (((PlaylistItem) tracks.get(i)).trackId == trackId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Forgets the names and durations read from the tracks, so the rows read them again.
	 */
	public void clearCache() {
		for (Object track : tracks) {
			((PlaylistItem) track).visualName = null;
			((PlaylistItem) track).duration = -1;
		}
	}

	public int size() {
		return tracks.size();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(root);
		out.writeLong(id);
		out.writeLong(lastModifyDate);
		out.writeLong(androidId);
		out.writeInt(tracks.size());
		for (Object track : tracks) {
			PlaylistItem item = (PlaylistItem) track;
			out.writeLong(item.trackId);
			out.writeLong(item.duration);
			out.writeString(item.visualName);
		}
	}
}
