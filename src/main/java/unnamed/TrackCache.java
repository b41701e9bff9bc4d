package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks read from T_MEDIA, by id and by path, so repeated lookups skip the database.
 */
public enum TrackCache {
	INSTANCE;

	private final Map tracksById = new HashMap();
	private final Map idsByPath = new HashMap();

	public synchronized Track getTrackFromCache(long id) {
		return (Track) tracksById.get(Long.valueOf(id));
	}

	public synchronized void storeInCache(Track track) {
		tracksById.put(Long.valueOf(track.getId()), track);
		idsByPath.put(track.getPath(), Long.valueOf(track.getId()));
	}

	/**
	 * The cached id of the path, or -1.
	 */
	public synchronized long getIdCached(String path) {
		Long id = (Long) idsByPath.get(path);
		return id == null ? -1 : id.longValue();
	}

	public synchronized String getPathFromCache(long id) {
		Track track = getTrackFromCache(id);
		return track == null ? null : track.getPath();
	}

	/**
	 * The field of a cached track, or null when the track is not cached.
	 */
	public synchronized Object getTrackInfoFromCache(long id, SortField field) {
		Track track = getTrackFromCache(id);
		return track == null ? null : field.getDataFromTrack(track);
	}

	/**
	 * The tagger's result replaces the cached track.
	 */
	public void parseTaggerResult(Track track) {
		storeInCache(track);
	}

	/**
	 * Resolves the saved track positions still waiting for their ids; the first call queues the
	 * positions of the history.
	 */
	public void getTrackPositionsFromCache() {
		BookmarkStore.loadPositions();
		PlaylistItemCache.flushPending();
	}

	public synchronized void clearCache() {
		tracksById.clear();
		idsByPath.clear();
	}
}
