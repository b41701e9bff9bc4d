/*
 * Turns parcels back into Playlist objects and sizes arrays of them for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.playlists.entries.AlbumPlaylist;
import com.selrizo.playlists.entries.AllPlaylist;
import com.selrizo.playlists.entries.ArtistPlaylist;
import com.selrizo.playlists.entries.DarfmPlaylist;
import com.selrizo.playlists.entries.FolderPlaylist;
import com.selrizo.playlists.entries.GenrePlaylist;
import com.selrizo.playlists.entries.Playlist;
import com.selrizo.playlists.entries.PodcastPlaylist;
import com.selrizo.playlists.entries.UserPlaylist;

/**
 * Rebuilds a Playlist from a parcel: the type name written first chooses the class that reads the
 * fields.
 */
public final class PlaylistCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		// The tag is consumed before any constructor runs, so each constructor starts at its own
		// fields; a name that is not a PlaylistType makes valueOf throw IllegalArgumentException.
		switch (PlaylistType.valueOf(in.readString())) {
		case ALL:
			return new AllPlaylist(in);
		case ARTIST:
			return new ArtistPlaylist(in);
		case ALBUM:
			return new AlbumPlaylist(in);
		case GENRE:
			return new GenrePlaylist(in);
		case FOLDER:
			return new FolderPlaylist(in);
		case DARFM:
			return new DarfmPlaylist(in);
		case PODCAST:
			return new PodcastPlaylist(in);
		// Every other PlaylistType has a case above, so only USER reaches here.
		default:
			return new UserPlaylist(in);
		}
	}

	@Override
	public Object[] newArray(int size) {
		// Arrays come back typed as Playlist[] rather than Object[], so callers can cast them.
		return new Playlist[size];
	}
}
