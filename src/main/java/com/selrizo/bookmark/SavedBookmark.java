package com.selrizo.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.playback.idl.Bookmark;

import java.io.File;

import unnamed.SavedBookmarkCreator;
import unnamed.TimeFormatter;

/**
 * A bookmark as the lists show it: the place to resume, the track title, the date it was saved
 * (summary), position and length (detail), the user's note, whether the player wrote it (auto)
 * and whether its file is gone (stale).
 */
public class SavedBookmark implements Parcelable, Comparable {

	public static final Parcelable.Creator<SavedBookmark> CREATOR = new SavedBookmarkCreator();

	public Bookmark bookmark;
	public boolean auto;
	public boolean stale;
	public String title;
	public String summary;
	public String detail;
	public String note;
	public long length;

	public SavedBookmark(Bookmark bookmark, String title, String date, long length, String note) {
		this(bookmark, title, date, length, false, note);
	}

	public SavedBookmark(Bookmark bookmark, String title, String date, long length, boolean auto, String note) {
		this.bookmark = bookmark;
		this.title = title;
		this.summary = date;
		this.length = length;
		this.auto = auto;
		this.note = note;
		this.detail = TimeFormatter.format(bookmark.position / 1000) + " / " + TimeFormatter.format(length / 1000);
		this.stale = bookmark.curItem != null && !new File(bookmark.curItem).exists();
	}

	public SavedBookmark(Parcel in) {
		this((Bookmark) Bookmark.CREATOR.createFromParcel(in), in.readString(), in.readString(), in.readLong(),
				in.readInt() != 0, in.readString());
	}

	public String getPath() {
		return bookmark.curItem;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * By title, then by position.
	 */
	@Override
	public int compareTo(Object other) {
		SavedBookmark that = (SavedBookmark) other;
		int result = String.valueOf(title).compareToIgnoreCase(String.valueOf(that.title));
		return result != 0 ? result : bookmark.position - that.bookmark.position;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		bookmark.writeToParcel(out, flags);
		out.writeString(title);
		out.writeString(summary);
		out.writeLong(length);
		out.writeInt(auto ? 1 : 0);
		out.writeString(note);
	}

	@Override
	public String toString() {
		return title + " " + bookmark;
	}
}
