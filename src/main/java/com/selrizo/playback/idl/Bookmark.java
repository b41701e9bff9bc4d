package com.selrizo.playback.idl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place to resume from: a playlist by name or root folder, a track path in it and a position in
 * milliseconds. Automatic ones are written by the player itself.
 */
public class Bookmark implements Parcelable {

	public static final Parcelable.Creator<Bookmark> CREATOR = new Parcelable.Creator<Bookmark>() {
		@Override
		public Bookmark createFromParcel(Parcel in) {
			return new Bookmark(in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt() != 0,
					in.readString());
		}

		@Override
		public Bookmark[] newArray(int size) {
			return new Bookmark[size];
		}
	};

	private static final Bookmark NULL_BOOKMARK = new Bookmark(null, null, -1, null, true, null);

	public String curPlaylistName;
	public String curItem;
	public int position;
	public String rootFolder;
	public boolean isAutomatic;
	public String date;

	public Bookmark(String curPlaylistName, String curItem, int position, String rootFolder, boolean isAutomatic,
			String date) {
		this.curPlaylistName = curPlaylistName;
		this.curItem = curItem;
		this.position = position;
		this.rootFolder = rootFolder;
		this.isAutomatic = isAutomatic;
		this.date = date;
	}

	/**
	 * A bookmark without track or position: playing with it starts the track from its beginning.
	 */
	public static Bookmark getNullBookmark() {
		return NULL_BOOKMARK;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(curPlaylistName);
		out.writeString(curItem);
		out.writeInt(position);
		out.writeString(rootFolder);
		out.writeInt(isAutomatic ? 1 : 0);
		out.writeString(date);
	}

	@Override
	public String toString() {
		return curPlaylistName + ">" + curItem + ">" + rootFolder + ">" + position;
	}
}
