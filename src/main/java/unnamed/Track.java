package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * A T_MEDIA row: the file and, once scanned, its tags, lyrics and cover paths, with the rating and
 * play count. Durations and positions are in milliseconds.
 */
public class Track {
	public String path;
	private long id = -1;
	private boolean scanned;
	private String title;
	private String album;
	private String artist;
	private String lyrics;
	private String trackNumber;
	private long duration;
	private String[] coverArts = new String[0];
	private int rating;
	private int playCount;
	private Integer maxPosition;

	public Track(String path) {
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public String getFilePath() {
		return path;
	}

	public String getLocation(Context context) {
		return path;
	}

	public String getFolderPath() {
		return new File(path).getParent();
	}

	public boolean isScanned() {
		return scanned;
	}

	public void setScanned(boolean scanned) {
		this.scanned = scanned;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The title, or the file name without extension when the track has none.
	 */
	public String getTitle(Context context) {
		return getName();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The title, or the file name without extension.
	 */
	public String getName() {
		if (title != null && title.length() > 0) {
			return title;
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public String getAlbum() {
		return album;
	}

	public String getAlbum(Context context) {
		return album == null ? "" : album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	/**
	 * The artist shown beside the title.
	 */
	public String getTag(Context context) {
		return artist == null ? "" : artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * Artist and album together: the key of the album's cover.
	 */
	public String getAlbumKey() {
		return (artist == null ? "" : artist) + " " + (album == null ? "" : album);
	}

	public String getLyrics() {
		return lyrics;
	}

	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}

	public String getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(String trackNumber) {
		this.trackNumber = trackNumber;
	}

	public long getDuration() {
		return duration;
	}

	public long getLength() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String[] getCoverArts() {
		return coverArts;
	}

	public HashSet getCoverArtSet() {
		return new HashSet(Arrays.asList(coverArts));
	}

	public void setCoverArts(String[] coverArts) {
		this.coverArts = coverArts;
	}

	public void setCoverArtPaths(String[] coverArts) {
		this.coverArts = coverArts;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	/**
	 * The furthest position reached in this track.
	 */
	public void setMaxPosition(Integer maxPosition) {
		this.maxPosition = maxPosition;
	}

	/**
	 * How much of the track was heard, 0 to 100.
	 */
	public int getPercentComplete() {
		return maxPosition == null || duration <= 0 ? 0 : (int) Math.min(100, maxPosition.longValue() * 100 / duration);
	}
}
