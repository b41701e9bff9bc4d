/*
 * Holds the fields of one playlist and orders playlists for display. The shared new-playlist
 * sentinel sorts first, then any playlist named "inbox", then the rest by name ignoring case,
 * using the creator when the name is null. isStored and isAutoPlaylist classify a playlist by its
 * database id and id.
 */
package unnamed;

import com.selrizo.Strings;

public class PlaylistInfo implements Comparable {

    /**
     * Compared by identity in compareToPlaylist and PlaylistRowView. Its id -2 and database id -1
     * make it neither stored nor an auto playlist.
     */
    private static final PlaylistInfo NEW_PLAYLIST = new PlaylistInfo(-2, Strings.NEW_PLAYLIST, null, Strings.CREATE_NEW_PLAYLIST, -1, -1, -1, null);
    public String creator;
    public long databaseId;
    public long id;
    public long lastModified;
    public String basedOn;
    public String description;
    public int trackCount;
    public long totalTime;
    public String name;
    public long sizeBytes;

    public int compareTo(Object otherObject) {
        return compareToPlaylist((PlaylistInfo) otherObject);
    }

    public static PlaylistInfo newPlaylistSentinel() {
        return NEW_PLAYLIST;
    }

    public PlaylistInfo(long databaseId, String creator) {
        // With id -1, this playlist counts as an auto playlist whenever databaseId is not -1. No
        // constructor sets trackCount or totalTime, so they stay 0 until assigned.
        this(-1, null, null, null, -1, -1, databaseId, creator);
    }

    public PlaylistInfo(long pid, String pname, String basedOn, String descriptionParam, long sizeBytesParam, long lastModifiedParam, long databaseIdParam, String creatorParam) {
        this.id = pid;
        this.name = pname;
        this.basedOn = basedOn;
        this.description = descriptionParam;
        this.sizeBytes = sizeBytesParam;
        this.lastModified = lastModifiedParam;
        this.databaseId = databaseIdParam;
        this.creator = creatorParam;
    }

    public int compareToPlaylist(PlaylistInfo other) {
        if (this == NEW_PLAYLIST && this != other) {
            return -1;
        }
        if (this == NEW_PLAYLIST && this == other) {
            return 0;
        }
        if (other == NEW_PLAYLIST) {
            return 1;
        }
        boolean inbox = "inbox".equals(name);
        boolean otherInbox = "inbox".equals(other.name);
        if (inbox && !otherInbox) {
            return -1;
        }
        if (inbox && otherInbox) {
            return 0;
        }
        if (otherInbox) {
            return 1;
        }
        // A playlist named "Rock" compared with one whose name is null and creator is "jazz"
        // returns a positive result, so "jazz" sorts first.
        String string0 = name != null ? name : creator;
        String string1 = other.name != null ? other.name : other.creator;
        int result = string0.compareToIgnoreCase(string1);
        return result;
    }

    public boolean isAutoPlaylist() {
        return isStored() && id == -1;
    }

    public boolean isStored() {
        return databaseId != -1;
    }

    public boolean isBasedOnEmpty() {
        return StringUtils.isEmpty(basedOn);
    }
}
