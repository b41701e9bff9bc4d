/*
 * Static cache of track positions shared by all callers. Paths enter a pending set through queue
 * or enqueueParsed. flushPending then resolves them to track ids through TrackRepository in one
 * batch and appends PlaylistItem entries, indexed by track id. getPosition and updatePosition look
 * items up by id and keep the last hit in currentItem as a shortcut, and clear resets all four
 * structures.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class PlaylistItemCache {
    private static final ArrayList items = new ArrayList();
    private static final TreeMap indexByTrackId = new TreeMap();
    private static final HashSet pendingEntries = new HashSet();
    private static PlaylistItem currentItem;

    private static void addByPath(String trackId, int position) {
        addItem(TrackRepository.getInstance().getId(trackId), position);
    }

    private static void addItem(long trackId, int position) {
        PlaylistItem localPlaylistItem = new PlaylistItem(trackId, position);
        items.add(localPlaylistItem);
        // The stored index is the new item's slot in the list; a repeated track id overwrites the
        // map entry, so later lookups reach the newest item.
        indexByTrackId.put(Long.valueOf(localPlaylistItem.trackId), Integer.valueOf(items.size() - 1));
    }

    public static void flushPending() {
        ArrayList paths = new ArrayList(pendingEntries.size());
        int[] positions = new int[pendingEntries.size()];
        Iterator iterator = pendingEntries.iterator();
        while (iterator.hasNext()) {
            PathPosition pathPosition = (PathPosition) iterator.next();
            // Positions and paths are filled in the same iteration order, so index i in positions,
            // paths and the returned ids all refer to one pending entry.
            positions[paths.size()] = pathPosition.position;
            paths.add(pathPosition.path);
        }
        List ids = TrackRepository.getInstance().getIdsByPath(paths);
        // Items are added only when the lookup returns exactly one id per path; otherwise nothing
        // is added and the pending set is kept for a later flush.
        if ((ids != null) && (ids.size() == pendingEntries.size())) {
            int size = paths.size();
            for (int i = 0; i < size; i++) {
                addItem(((Long) ids.get(i)).longValue(), positions[i]);
            }
            pendingEntries.clear();
        }
    }

    public static void queue(String path, int position) {
        PathPosition pathPosition = new PathPosition(path, position);
        // Because PathPosition compares by path only, queuing a path a second time keeps the
        // position it was first queued with.
        if (!pendingEntries.contains(pathPosition))
            pendingEntries.add(pathPosition);
    }

    private static synchronized void updatePosition(long trackId, int position) {
        // When the cached item matches, its position is overwritten without a map lookup; an id
        // that is not indexed changes nothing.
        if ((currentItem != null) && (currentItem.getTrackId() == trackId)) {
            currentItem.position = position;
            return;
        } else {
            Integer index = (Integer) indexByTrackId.get(Long.valueOf(trackId));
            if ((index != null) && (index.intValue() != -1)) {
                currentItem = (PlaylistItem) items.get(index.intValue());
                if (currentItem != null)
                    currentItem.position = position;
            }
        }
        return;
    }

    /**
     * Returns -1 when the id has no indexed item; a hit also becomes the new currentItem.
     */
    public static synchronized int getPosition(long trackId) {
        int i;
        if ((currentItem != null) && (currentItem.getTrackId() == trackId))
            i = currentItem.position;
        else {
            Integer index = (Integer) indexByTrackId.get(Long.valueOf(trackId));
            if ((index != null) && (index.intValue() != -1)) {
                currentItem = (PlaylistItem) items.get(index.intValue());
                if (currentItem != null) {
                    i = currentItem.position;
                } else
                    i = -1;
            } else
                i = -1;
        }
        return i;
    }

    static synchronized void clear() {
        currentItem = null;
        pendingEntries.clear();
        items.clear();
        indexByTrackId.clear();
    }

    public static void enqueueParsed(String token) {
        String positionToken = null;
        // The token is split on '>', and StringTokenizer drops empty parts. The first part is the
        // path, the next two are skipped, an optional fourth is skipped, and an optional fifth is
        // the position. For example, a>b>c>d>42 queues a at 42, and a>b>c queues a at 0. Fewer
        // than three parts throws NoSuchElementException.
        StringTokenizer tokenizer = new StringTokenizer(token, ">");
        String path = tokenizer.nextToken();
        tokenizer.nextToken();
        tokenizer.nextToken();
        if (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (tokenizer.hasMoreTokens())
            positionToken = tokenizer.nextToken();
        queue(path, positionToken == null ? 0 : BookmarkStore.parseNumber(positionToken));
    }
}
