/*
 * Maps a playlist's kind to its entry class and builds the new instance through that class's
 * constructor taking a Playlist, passing the source playlist along.
 */
package unnamed;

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
 * Copies a playlist into a new one of its kind, without a row id.
 */
public class PlaylistCopier {

	public static Playlist copy(Playlist playlist) {
		// A null playlist, or a null type, throws NullPointerException here, since a switch on an
		// enum cannot take null.
		switch (playlist.getType()) {
		case ALL:
			return new AllPlaylist(playlist);
		case ARTIST:
			return new ArtistPlaylist(playlist);
		case ALBUM:
			return new AlbumPlaylist(playlist);
		case GENRE:
			return new GenrePlaylist(playlist);
		case FOLDER:
			return new FolderPlaylist(playlist);
		case DARFM:
			return new DarfmPlaylist(playlist);
		case PODCAST:
			return new PodcastPlaylist(playlist);
		// USER and any kind not listed above land here, so they come back as a UserPlaylist.
		default:
			return new UserPlaylist(playlist);
		}
	}
}
