/*
 * Stores playlists in SQLite, with one T_PLAYLIST row per playlist (name, root folder, dates,
 * media-store ID) and one T_ENTRY row per track (media ID, position, playlist ID). Public methods
 * wrap work in op objects, each built with this manager, and hand them to DatabaseExecutor; the
 * package-private methods that take an SQLiteDatabase do the actual queries. Saving goes through
 * savePlaylistEntries, which rewrites the playlist row and replaces all its entries, and loading
 * reads a T_PLAYLIST row into a PlaylistRecord and then its entries in position order. Playlists
 * with a root folder are rebuilt from a scan of that folder, while rootless ones lose tracks whose
 * files no longer exist.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds no playlist data itself; the only shared state is the lock that serialises name lookups
 * and row inserts, and every read or write goes to the database passed in or reached through
 * DatabaseExecutor.
 */
public class PlaylistManager {
    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static PlaylistManager instance;

    /**
     * The null check and assignment are not synchronized, so the first call decides the instance
     * when calls do not overlap.
     */
    public static PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    /**
     * Guards findPlaylistId and insertPlaylistRow, so a name lookup and a new-row insert never run
     * at the same time through this manager.
     */
    private final Object lock = new Object();

    /**
     * Returns null for an empty root or a path that does not exist; otherwise the playlist's
     * tracks are the media found under root, scanned recursively, and its stored date is the
     * root's last-modified time, with no media-store ID (-1).
     */
    PlaylistModel createFromFile(String name, String root, SQLiteDatabase database) {
        List mediaPaths;
        PlaylistModel playlist = null;
        if (StringUtils.isEmpty(root)) {
            return null;
        }
        File file = new File(root);
        if (file.exists()) {
            mediaPaths = listMediaPaths(root, true);
            playlist = insertPlaylist(name, root, database, file.lastModified(), mediaPaths, -1);
        }
        return playlist;
    }

    public PlaylistModel createPlaylist(String name, List tracks) {
        return createPlaylistAt(name, MediaLibrary.getPaths(tracks), -1);
    }

    public PlaylistModel createPlaylistNow(String name, List paths) {
        return createPlaylistAt(name, paths, -1);
    }

    /**
     * androidId is the media-store playlist ID; -1 means none, and updatePlaylistRow also stores
     * -1 when the cache no longer knows the ID.
     */
    public PlaylistModel createPlaylistAt(String name, List paths, long androidId) {
        return (PlaylistModel) DatabaseExecutor.execute(new InsertPlaylistOp(this, name, paths, androidId));
    }

    public PlaylistModel createPlaylistWithRoot(String name, String root, List paths) {
        return (PlaylistModel) DatabaseExecutor.execute(new CreateNewPlaylistOp(this, paths, name, root));
    }

    /**
     * Builds a playlist under the fixed name "favourites" from the tracks MediaLibrary reports as
     * rated.
     */
    public PlaylistModel getFavourites() {
        return createPlaylist("favourites", MediaLibrary.getRatedTracks());
    }

    /**
     * Paths are first turned into track IDs, with new IDs made where needed, and then the playlist
     * is recreated under that name.
     */
    PlaylistModel insertPlaylist(String name, String root, SQLiteDatabase database, long lastModified, List paths, long androidId) {
        return recreatePlaylist(name, root, database, resolveTrackItems(database, paths), lastModified, androidId);
    }

    /**
     * Deleting by name first drops the old row and its entries, so the ID lookup that follows
     * usually inserts a fresh row and the returned playlist gets a new ID rather than the old one.
     */
    PlaylistModel recreatePlaylist(String name, String root, SQLiteDatabase database, List tracks, long lastModified, long androidId) {
        deletePlaylistByName(name, database);
        PlaylistModel playlist = new PlaylistModel(tracks, name, root, getOrCreatePlaylistId(name, database), lastModified, androidId);
        savePlaylistEntries(playlist, database);
        return playlist;
    }

    /**
     * Maps each path to a media ID through TrackRepository, creating IDs for unknown paths, and
     * wraps the IDs as PlaylistItem objects.
     */
    List resolveTrackItems(SQLiteDatabase database, List paths) {
        return PlaylistItem.createList(TrackRepository.getInstance().getOrInitIds(paths, database));
    }

    /**
     * Overwrites name, root, modified date and media-store ID on the row matching the playlist's
     * ID; a null root is written as NULL, which turns the playlist into a rootless one.
     */
    private void updatePlaylistRow(PlaylistModel playlist, SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues(4);
        contentValues.put("MODIFIEDDATE", (long) playlist.lastModifyDate);
        contentValues.put("NAME", playlist.getName());
        contentValues.put("ROOT", playlist.getRoot());
        // A media-store ID whose name the cache cannot find is stored as -1, so a playlist removed
        // from the media store loses its link here.
        if (playlist.getAndroidId() == -1 || MediaStoreCache.getInstance().getNameById(playlist.getAndroidId()) == null) {
            contentValues.put("ANDROID_PLAYLIST_ID", -1);
        } else {
            contentValues.put("ANDROID_PLAYLIST_ID", playlist.getAndroidId());
        }
        database.update("T_PLAYLIST", contentValues, "ID = " + playlist.getId(), null);
    }

    /**
     * Returns folders' media paths with each folder's files after those of all its subfolders,
     * subfolders in sorted order. Example: root R with subfolders A and B, where A holds A1,
     * yields files of A1, A, B, then R. A path that is not a directory is returned as the only
     * entry, unfiltered.
     */
    public List listMediaPaths(String path, boolean recursive) {
        File file = new File(path);
        List paths = new ArrayList();
        LinkedList pendingDirs = new LinkedList();
        LinkedList dirs = new LinkedList();
        Log.d("SELRIZO", "start getting file list for " + path);
        long currentTimeMillis = System.currentTimeMillis();
        if (FileUtils.isDirectory(file)) {
            pendingDirs.add(file);
        } else {
            paths.add(path);
        }
        // Collect the directories first, then the media files inside each of them.
        while (pendingDirs.size() > 0) {
            // Popping from the front and pushing subfolders to the front makes this depth-first,
            // taking the last sorted subfolder first.
            File dir = (File) pendingDirs.removeFirst();
            // Adding each visited folder to the front reverses the visit order, which is what puts
            // subfolders ahead of their parents in the output.
            dirs.addFirst(dir);
            if (recursive) {
                for (File subdir : listSubdirectories(dir)) {
                    pendingDirs.addFirst(subdir);
                }
            }
        }
        // Each folder contributes its media files sorted case-insensitively, in the order left in
        // dirs.
        while (dirs.size() > 0) {
            paths.addAll(listChildPaths((File) dirs.removeFirst()));
        }
        Log.d("SELRIZO", "finished getting file list for " + path + " found: " + paths.size() + " at: " + (System.currentTimeMillis() - currentTimeMillis));
        return paths;
    }

    /**
     * Does nothing for null. Rewrites the playlist row by ID, then replaces all its entries with
     * one row per track, positions counting from 0 in list order.
     */
    void savePlaylistEntries(PlaylistModel playlist, SQLiteDatabase database) {
        if (playlist != null) {
            // When another row already carries this name, that row and its entries are deleted
            // first, so the name is left only on this playlist's row; with no row under the name,
            // the delete finds nothing.
            if (playlist.getId() != findPlaylistId(playlist.getName(), database)) {
                deletePlaylistByName(playlist.getName(), database);
            }
            updatePlaylistRow(playlist, database);
            long id = playlist.getId();
            // The old entries are removed before the transaction begins, so they are gone even if
            // the inserts below fail.
            database.delete("T_ENTRY", "PLAYLISTID = " + id, null);
            SQLiteStatement statement = database.compileStatement("INSERT INTO T_ENTRY(\"MEDIAID\",\"POSITION\",\"PLAYLISTID\") VALUES (?,?,?)");
            Log.d("SELRIZO", "start inserting tracks to Playlist");
            long currentTimeMillis = System.currentTimeMillis();
            // The inserts run in one transaction; an exception is reported and the transaction
            // ends without being marked successful, so none of the new entries are kept.
            database.beginTransaction();
            try {
                int size = playlist.size();
                for (int i = 0; i < size; i++) {
                    statement.bindLong(1, playlist.getTrack(i).trackId);
                    // Position is the list index, which loadPlaylistModel sorts by to restore the
                    // order.
                    statement.bindLong(2, i);
                    statement.bindLong(3, id);
                    statement.executeInsert();
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                CrashReporter.report(e);
            } finally {
                database.endTransaction();
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (Exception e2) {
                        CrashReporter.report(e2);
                    }
                }
            }
            Log.d("SELRIZO", "finished inserting tracks to Playlist: " + playlist.size() + " inserted at :" + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    /**
     * Returns the ID of the row with this name, or inserts a new row and returns its ID;
     * SQLiteDatabase.insert yields -1 if the insert fails.
     */
    private long getOrCreatePlaylistId(String name, SQLiteDatabase database) {
        long id = findPlaylistId(name, database);
        return id == -1 ? insertPlaylistRow(name, database) : id;
    }

    /**
     * Matches the name exactly after SQL quoting; a null name is looked up as the text "null".
     * Returns the first matching row's ID, or -1 when none matches.
     */
    private long findPlaylistId(String name, SQLiteDatabase database) {
        synchronized (this.lock) {
            Cursor cursor = database.query("T_PLAYLIST", null, "NAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(name)), null, null, null, null);
            long id = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("ID")) : -1;
            cursor.close();
            return id;
        }
    }

    /**
     * Creates a bare row with the creation time set to now and MODIFIEDDATE 0; the remaining
     * columns are filled later by updatePlaylistRow.
     */
    private long insertPlaylistRow(String name, SQLiteDatabase database) {
        synchronized (this.lock) {
            ContentValues contentValues = new ContentValues(3);
            contentValues.put("NAME", name);
            contentValues.put("CREATEDDATE", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("MODIFIEDDATE", 0);
            return database.insert("T_PLAYLIST", null, contentValues);
        }
    }

    /**
     * selection is raw SQL for T_PLAYLIST; only the first matching row is loaded, and null is
     * returned when none matches.
     */
    PlaylistModel loadPlaylistWhere(String selection, SQLiteDatabase database) {
        PlaylistRecord record = findRecord(selection, database);
        PlaylistModel playlist = record == null ? null : loadPlaylistModel(record, database);
        return playlist;
    }

    private PlaylistModel loadPlaylistModel(PlaylistRecord record, SQLiteDatabase database) {
        PlaylistModel playlist;
        if (record != null) {
            String selection = "PLAYLISTID = " + record.id;
            String[] columns = {"MEDIAID", "POSITION"};
            // Entries are ordered by POSITION, so tracks come back in the order
            // savePlaylistEntries wrote them.
            Cursor cursor = database.query("T_ENTRY", columns, selection, null, null, null, columns[1]);
            ArrayList mediaIds = new ArrayList();
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("MEDIAID");
                do {
                    mediaIds.add(Long.valueOf(cursor.getLong(columnIndex)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            playlist = new PlaylistModel(PlaylistItem.createList(mediaIds), record.name, record.basedOn, record.id, record.lastModified, record.databaseId);
        } else {
            playlist = null;
        }
        return playlist;
    }

    /**
     * Lists the entries PlaylistFileFilter accepts, sorted with FileUtils.FILE_COMPARATOR; a
     * failed listing or running out of memory gives an empty array, so the scan skips that folder
     * instead of stopping.
     */
    private static File[] listSubdirectories(File dir) {
        File[] files;
        try {
            files = dir.listFiles(new PlaylistFileFilter());
        } catch (OutOfMemoryError e) {
            CrashReporter.report(e);
            files = null;
        }
        if (files == null) {
            files = new File[0];
        }
        if (files.length > 0) {
            Arrays.sort(files, FileUtils.FILE_COMPARATOR);
        }
        return files;
    }

    /**
     * Builds absolute paths of the media files directly in dir, sorted case-insensitively by name;
     * no matches or a failed listing give an empty list. Example: dir "/sdcard/Music" and name
     * "a.mp3" give "/sdcard/Music/a.mp3".
     */
    private List listChildPaths(File dir) {
        String[] names = dir.list(MediaFileFilter.getInstance());
        List paths = (names == null || names.length == 0) ? new ArrayList() : null;
        if (paths == null) {
            Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
            StringBuilder prefix = new StringBuilder(dir.getAbsolutePath());
            // A file-system root already ends with the separator, so adding another would give a
            // doubled one such as "//a.mp3".
            if (!FileUtils.isFileRoot(dir)) {
                prefix.append(File.separator);
            }
            int length = names.length;
            paths = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                StringBuilder childPath = new StringBuilder(prefix.length() + names[i].length());
                childPath.append(prefix).append(names[i]);
                paths.add(childPath.toString());
            }
        }
        return paths;
    }

    public void deleteRootlessPlaylists() {
        deletePlaylistsWhereAsync("ROOT IS NULL");
    }

    public void deleteRootedPlaylists() {
        deletePlaylistsWhereAsync("ROOT NOT NULL");
    }

    private void deletePlaylistsWhereAsync(String selection) {
        DatabaseExecutor.execute(new RemovePlaylistOp(this, selection));
    }

    /**
     * selection is raw SQL spliced into both statements. Entries go first because their subquery
     * needs the playlist rows that the second delete removes.
     */
    void deletePlaylistsWhere(String selection, SQLiteDatabase database) {
        database.execSQL("delete from T_ENTRY where PLAYLISTID in (select ID from T_PLAYLIST where " + selection + ")");
        database.delete("T_PLAYLIST", selection, null);
    }

    public List getRootlessPlaylists() {
        return queryPlaylistRecords("ROOT IS NULL");
    }

    public List getRootedPlaylists() {
        return queryPlaylistRecords("ROOT NOT NULL");
    }

    public List getAllPlaylists() {
        return queryPlaylistRecords("");
    }

    /**
     * A null result from the op becomes an empty list; otherwise the list is a fixed-size view of
     * the returned array.
     */
    private List queryPlaylistRecords(String selection) {
        PlaylistRecord[] records = (PlaylistRecord[]) DatabaseExecutor.execute(new QueryPlaylistsOp(this, selection));
        if (records == null) {
            return new ArrayList();
        }
        return Arrays.asList(records);
    }

    /**
     * The cursor must already be on its first row and have at least one row; every row from there
     * to the end becomes a record, and the cursor is closed before returning.
     */
    PlaylistRecord[] readPlaylistRecords(Cursor cursor) {
        int i = 0;
        PlaylistRecord[] records = new PlaylistRecord[cursor.getCount()];
        int columnIndex = cursor.getColumnIndex("ID");
        int columnIndex2 = cursor.getColumnIndex("NAME");
        int columnIndex3 = cursor.getColumnIndex("ROOT");
        int columnIndex4 = cursor.getColumnIndex("COMMENT");
        int columnIndex5 = cursor.getColumnIndex("CREATEDDATE");
        int columnIndex6 = cursor.getColumnIndex("MODIFIEDDATE");
        int columnIndex7 = cursor.getColumnIndex("ANDROID_PLAYLIST_ID");
        while (true) {
            int i2 = i + 1;
            records[i] = new PlaylistRecord(cursor.getLong(columnIndex), cursor.getString(columnIndex2), cursor.getString(columnIndex3), cursor.getString(columnIndex4), cursor.getLong(columnIndex5), cursor.getLong(columnIndex6), cursor.getLong(columnIndex7));
            if (cursor.moveToNext()) {
                i = i2;
            } else {
                cursor.close();
                return records;
            }
        }
    }

    /**
     * Fills track count and total duration, summing DURATION over the playlist's entries joined to
     * T_MEDIA. When the record has a media-store ID, the creator name is taken from
     * MediaStoreCache.
     */
    void fillPlaylistStats(PlaylistRecord record, SQLiteDatabase database) {
        Cursor countCursor = database.query("T_ENTRY", new String[]{"count(*)"}, "PLAYLISTID = " + record.id, null, null, null, null);
        if (countCursor.moveToFirst()) {
            record.trackCount = countCursor.getInt(0);
        }
        countCursor.close();
        Cursor durationCursor = database.query("T_ENTRY,T_MEDIA", new String[]{"sum(DURATION)"}, "PLAYLISTID = " + record.id + " AND T_ENTRY.MEDIAID = T_MEDIA.ID", null, null, null, null);
        if (durationCursor.moveToFirst()) {
            record.totalTime = durationCursor.getInt(0);
        }
        durationCursor.close();
        if (record.databaseId != -1) {
            record.creator = MediaStoreCache.getInstance().getNameById(record.databaseId);
            if (record.creator == null) {
                // The cache no longer knows this ID, so rewriting the row stores -1 for it and the
                // record is cleared to match.
                updatePlaylistRow(loadPlaylistById(record.id, database), database);
                record.databaseId = -1;
            }
        }
    }

    /**
     * True when the op returns any non-null result.
     */
    public boolean hasPlaylist(long id) {
        return DatabaseExecutor.execute(new DeletePlaylistByIdOp(this, id)) != null;
    }

    /**
     * Deletes the playlist's entries and then its row; the log count is the sum of rows removed by
     * both deletes.
     */
    void deletePlaylistById(long id, SQLiteDatabase database) {
        int removed = database.delete("T_ENTRY", "PLAYLISTID = \"" + id + "\"", null) + database.delete("T_PLAYLIST", "ID = " + id, null);
        if (removed > 0) {
            Log.v("SELRIZO", "removed " + removed + " playlist notes");
        }
    }

    /**
     * True when the op returns any non-null result.
     */
    public boolean isPlaylistNamed(String name) {
        return DatabaseExecutor.execute(new DeletePlaylistByNameOp(this, name)) != null;
    }

    /**
     * Looks up the ID by exact name and deletes that playlist; an unknown name does nothing.
     */
    void deletePlaylistByName(String name, SQLiteDatabase database) {
        long id = findPlaylistId(name, database);
        if (id != -1) {
            deletePlaylistById(id, database);
        }
    }

    public PlaylistModel getPlaylist(long id) {
        return (PlaylistModel) DatabaseExecutor.execute(new GetPlaylistModelOp(this, id));
    }

    PlaylistModel loadPlaylistById(long id, SQLiteDatabase database) {
        return loadPlaylistWhere("ID = " + id, database);
    }

    public PlaylistModel getPlaylistByName(String name) {
        return (PlaylistModel) DatabaseExecutor.execute(new FindPlaylistModelByNameOp(this, name));
    }

    /**
     * Uses LIKE rather than =, so SQLite's case-insensitive matching of ASCII letters and the %
     * and _ wildcards apply to the name.
     */
    PlaylistModel loadPlaylistByName(String name, SQLiteDatabase database) {
        return loadPlaylistWhere("NAME like " + DatabaseUtils.sqlEscapeString(String.valueOf(name)), database);
    }

    /**
     * Only the first row is read into the record, although readPlaylistRecords reads and closes
     * the whole cursor; with no rows the cursor is closed here and null is returned.
     */
    final PlaylistRecord findRecord(String selection, SQLiteDatabase database) {
        Cursor cursor = database.query("T_PLAYLIST", null, selection, null, null, null, null);
        PlaylistRecord record = null;
        if (cursor.moveToFirst()) {
            record = readPlaylistRecords(cursor)[0];
        } else {
            cursor.close();
        }
        return record;
    }

    public PlaylistModel savePlaylist(PlaylistModel playlist) {
        return (PlaylistModel) DatabaseExecutor.execute(new SavePlaylistOp(this, playlist));
    }

    /**
     * The root's existence is checked through the playlist's own root, while the stored record
     * decides whether the playlist counts as rooted.
     */
    public PlaylistModel updatePlaylist(PlaylistModel playlist, SQLiteDatabase database) {
        Log.d("SELRIZO", "Updating playlist: " + playlist.getName());
        PlaylistRecord record = findRecord("ID = " + playlist.getId(), database);
        // With no stored root, missing files are pruned. With a root, the folder is rescanned when
        // the root exists. A root that is gone gives null while storage is available, and leaves
        // the playlist as it is while storage is unavailable.
        return (record == null || StringUtils.isEmpty(record.basedOn)) ? pruneMissingTracks(playlist, database) : new File(playlist.getRoot()).exists() ? syncPlaylistWithFiles(playlist, database) : FileUtils.isStorageAvailable() ? null : playlist;
    }

    /**
     * Skips the rebuild only when the root's last-modified time equals the stored date and a fresh
     * scan yields as many tracks as the playlist with all current tracks among them. Any rebuild
     * recreates the playlist and so gives it a new ID.
     */
    private PlaylistModel syncPlaylistWithFiles(PlaylistModel playlist, SQLiteDatabase database) {
        PlaylistModel result;
        List tracks = playlist.getTracks();
        File root = new File(playlist.getRoot());
        if (root.lastModified() == playlist.lastModifyDate) {
            List fileTracks = loadFileTracks(playlist, database);
            result = fileTracks.size() == playlist.size() ? fileTracks.containsAll(tracks) ? playlist : rebuildPlaylist(playlist, database, root, fileTracks) : rebuildPlaylist(playlist, database, root, fileTracks);
        } else {
            result = rebuildPlaylist(playlist, database, root, loadFileTracks(playlist, database));
        }
        return result;
    }

    private List loadFileTracks(PlaylistModel playlist, SQLiteDatabase database) {
        return resolveTrackItems(database, listMediaPaths(playlist.getRoot(), true));
    }

    /**
     * The rebuilt playlist keeps its name, root and media-store ID, and takes the root's current
     * last-modified time as its stored date.
     */
    private PlaylistModel rebuildPlaylist(PlaylistModel playlist, SQLiteDatabase database, File root, List fileTracks) {
        return recreatePlaylist(playlist.getName(), playlist.getRoot(), database, mergeTrackLists(playlist.getTracks(), fileTracks), root.lastModified(), playlist.getAndroidId());
    }

    // Keeps the old order for tracks that are still present and appends the remaining new ones.
    private List mergeTrackLists(List oldTracks, List newTracks) {
        // Example: old [3, 1] and new [1, 2, 3] give [3, 1, 2]. Tracks not found in the new list
        // are dropped.
        ArrayList merged = new ArrayList();
        for (PlaylistItem oldItem : (List<PlaylistItem>) oldTracks) {
            for (PlaylistItem newItem : (List<PlaylistItem>) newTracks) {
                if (oldItem.getTrackId() == newItem.getTrackId()) {
                    // Removing the match from newTracks, which the caller's list is, leaves only
                    // unmatched tracks for the final append; the immediate break means the loop
                    // never continues over the changed list.
                    newTracks.remove(newItem);
                    merged.add(newItem);
                    break;
                }
            }
        }
        merged.addAll(newTracks);
        return merged;
    }

    public PlaylistModel findPlaylistByRoot(String name, String root) {
        return (PlaylistModel) DatabaseExecutor.execute(new GetOrCreatePlaylistOp(this, name, root));
    }

    public boolean isNameTaken(String name) {
        Boolean taken = (Boolean) DatabaseExecutor.execute(new LoadPlaylistByNameOp(this, name));
        return taken != null && taken;
    }

    /**
     * Matches the name exactly with =, unlike loadPlaylistByName, which uses LIKE.
     */
    final boolean nameExists(String name, SQLiteDatabase database) {
        return loadPlaylistWhere(new StringBuilder("NAME = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(name))).toString(), database) != null;
    }

    public boolean isPlaylistAvailable(long id) {
        Boolean available = (Boolean) DatabaseExecutor.execute(new LoadPlaylistByIdOp(this, id));
        return available != null && available;
    }

    boolean playlistExists(long id, SQLiteDatabase database) {
        return loadPlaylistWhere("ID = " + id, database) != null;
    }

    /**
     * False when no playlist has this name; otherwise the result of setPlaylistRoot for its ID.
     */
    public boolean setPlaylistRootByName(String name, String path) {
        PlaylistModel playlist = getPlaylistByName(name);
        return playlist != null ? setPlaylistRoot(playlist.getId(), path) : false;
    }

    public boolean setPlaylistRoot(long id, String path) {
        Boolean result = (Boolean) DatabaseExecutor.execute(new ContainsMediaOp(this, id, path));
        return result != null && result;
    }

    /**
     * Drops tracks whose files are missing and returns a new playlist with root null and the
     * current time as its date; with nothing dropped, the original playlist is returned unchanged.
     */
    private PlaylistModel pruneMissingTracks(PlaylistModel playlist, SQLiteDatabase database) {
        List mediaIds = PlaylistItem.uncreateList(playlist.getTracks());
        List paths = TrackRepository.getInstance().getPaths(mediaIds, database);
        // Walking backwards keeps the indexes still to be checked valid after a removal, and
        // relies on paths being in the same order as mediaIds.
        for (int index = paths.size() - 1; index >= 0; index--) {
            if (!FileUtils.fileExists((String) paths.get(index))) {
                mediaIds.remove(index);
            }
        }
        if (paths.size() != mediaIds.size()) {
            PlaylistModel pruned = new PlaylistModel(PlaylistItem.createList(mediaIds), playlist.getName(), null, playlist.getId(), System.currentTimeMillis(), playlist.getAndroidId());
            // The pruned playlist is returned even when storage is unavailable, but it is only
            // written to the database when storage is available.
            if (FileUtils.isStorageAvailable()) {
                savePlaylistEntries(pruned, database);
            }
            playlist = pruned;
        }
        return playlist;
    }

    public PlaylistModel replaceTracks(PlaylistModel playlist, List mediaIds) {
        return (PlaylistModel) DatabaseExecutor.execute(new SetPlaylistItemsOp(this, playlist, mediaIds));
    }

    PlaylistModel addTracks(PlaylistModel playlist, List mediaIds, SQLiteDatabase database) {
        return appendTracks(playlist, PlaylistItem.createList(mediaIds), database);
    }

    /**
     * Appends to the list getTracks returns and saves it as the playlist's whole track list.
     */
    private PlaylistModel appendTracks(PlaylistModel playlist, List items, SQLiteDatabase database) {
        List tracks = playlist.getTracks();
        tracks.addAll(items);
        return replacePlaylistTracks(playlist, tracks, database);
    }

    public PlaylistModel addTracksTo(PlaylistModel playlist, List mediaIds) {
        return (PlaylistModel) DatabaseExecutor.execute(new ReplacePlaylistItemsOp(this, playlist, mediaIds));
    }

    final PlaylistModel removeTracks(PlaylistModel playlist, List mediaIds, SQLiteDatabase database) {
        return removeTracksInternal(playlist, PlaylistItem.createList(mediaIds), database);
    }

    /**
     * removeAll drops every track equal to one of the given items, so a track listed more than
     * once loses all its copies.
     */
    private PlaylistModel removeTracksInternal(PlaylistModel playlist, List items, SQLiteDatabase database) {
        List tracks = playlist.getTracks();
        tracks.removeAll(items);
        return replacePlaylistTracks(playlist, tracks, database);
    }

    public PlaylistModel syncWithLibrary(PlaylistModel playlist, SortField order) {
        List tracks = playlist.getTracks();
        List mediaIds = PlaylistItem.uncreateList(tracks);
        return (PlaylistModel) DatabaseExecutor.execute(new SortPlaylistItemsOp(this, mediaIds, order, tracks, playlist));
    }

    public PlaylistModel removeTracksFrom(PlaylistModel playlist, List mediaIds) {
        return (PlaylistModel) DatabaseExecutor.execute(new WritePlaylistItemsOp(this, playlist, mediaIds));
    }

    /**
     * The saved playlist has root null and the current time as its date, so replacing the tracks
     * of a rooted playlist stores it as rootless.
     */
    final PlaylistModel replacePlaylistTracks(PlaylistModel playlist, List tracks, SQLiteDatabase database) {
        PlaylistModel updated = new PlaylistModel(tracks, playlist.getName(), null, playlist.getId(), System.currentTimeMillis(), playlist.getAndroidId());
        savePlaylistEntries(updated, database);
        return updated;
    }

    /**
     * Saves the playlist with no entries, root null and the current time as its date, keeping its
     * ID, name and media-store ID.
     */
    PlaylistModel clearPlaylist(PlaylistModel playlist, SQLiteDatabase database) {
        PlaylistModel cleared = new PlaylistModel(new ArrayList(0), playlist.getName(), null, playlist.getId(), System.currentTimeMillis(), playlist.getAndroidId());
        savePlaylistEntries(cleared, database);
        return cleared;
    }

    public PlaylistModel setTracks(long id, List list) {
        return (PlaylistModel) DatabaseExecutor.execute(new RebuildPlaylistOp(this, id, list));
    }

    public PlaylistModel getPlaylistCopy(long id) {
        return (PlaylistModel) DatabaseExecutor.execute(new GetPlaylistItemsOp(this, id));
    }

    /**
     * The new name is set on the caller's object before the op runs, so that object is renamed
     * whatever the op does.
     */
    public void renamePlaylist(PlaylistModel playlist, String name) {
        playlist.setName(name);
        DatabaseExecutor.execute(new DeletePlaylistModelOp(this, playlist));
    }

    public Map getPlaylistFileIds(String name) {
        return (Map) DatabaseExecutor.execute(new FindPlaylistIdOp(this, name));
    }

    /**
     * Maps each file name to its media ID for entries of playlists whose name matches by LIKE; a
     * file name seen twice keeps the last ID read.
     */
    final Map mapTracksByFilename(String name, SQLiteDatabase database) {
        HashMap idsByFilename = new HashMap();
        Cursor cursor = database.rawQuery("select T_MEDIA.ID, T_MEDIA.FILENAME from T_MEDIA, T_ENTRY, T_PLAYLIST where T_PLAYLIST.ID = T_ENTRY.PLAYLISTID and T_ENTRY.MEDIAID = T_MEDIA.ID and T_PLAYLIST.NAME like " + DatabaseUtils.sqlEscapeString(String.valueOf(name)), null);
        if (cursor.moveToFirst()) {
            do {
                idsByFilename.put(cursor.getString(1), Long.valueOf(cursor.getLong(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return idsByFilename;
    }

    public void replaceRootPath(String oldPrefix, String newPrefix) {
        DatabaseExecutor.execute(new RenamePlaylistOp(this, oldPrefix, newPrefix));
    }

    /**
     * Rows are read into memory and the cursor closed before any update; an exception leaves the
     * transaction unmarked, so none of the root changes are kept.
     */
    void replaceRootPrefixInDb(String oldPrefix, String newPrefix, SQLiteDatabase database) {
        ArrayList<ArrayList> rows = new ArrayList();
        database.beginTransaction();
        try {
            Cursor cursor = database.query("T_PLAYLIST", new String[]{"ID", "ROOT"}, "ROOT NOT NULL", null, null, null, null);
            int columnIndex = cursor.getColumnIndex("ID");
            int columnIndex2 = cursor.getColumnIndex("ROOT");
            if (cursor.moveToFirst()) {
                do {
                    ArrayList row = new ArrayList();
                    row.add(Long.valueOf(cursor.getLong(columnIndex)));
                    row.add(cursor.getString(columnIndex2));
                    rows.add(row);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The characters after the old prefix are kept as they are and appended to the new
            // prefix.
            int length = oldPrefix.length();
            for (ArrayList row : rows) {
                String root = (String) row.get(1);
                // Only the folder itself and its subfolders match, so "/sdcard" leaves "/sdcard2/x".
                // Example: old "/sdcard", new "/storage/x", root "/sdcard/Music" gives
                // "/storage/x/Music".
                if (root != null && root.startsWith(oldPrefix)
                        && (oldPrefix.endsWith("/") || root.length() == length || root.charAt(length) == '/')) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put("ROOT", newPrefix + root.substring(length));
                    database.update("T_PLAYLIST", contentValues, "ID = " + row.get(0), null);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void pruneMissingRoots() {
        DatabaseExecutor.execute(new ClearPlaylistsOp(this));
    }

    /**
     * Deletes media rows and entries for files that no longer exist, then deletes rooted playlists
     * whose root folder is gone, and finally updates each remaining rooted playlist.
     */
    void pruneMissingFiles(SQLiteDatabase database) {
        HashMap<String, Long> mediaIds = new HashMap<>();
        Cursor mediaCursor = database.query("T_MEDIA", new String[]{"ID", "FILENAME"}, null, null, null, null, null);
        if (mediaCursor.moveToFirst()) {
            do {
                mediaIds.put(mediaCursor.getString(1), Long.valueOf(mediaCursor.getLong(0)));
            } while (mediaCursor.moveToNext());
        }
        mediaCursor.close();
        database.beginTransaction();
        try {
            // Each missing file's media row and its entries are removed in one transaction, so a
            // failure keeps neither delete.
            for (String filename : mediaIds.keySet()) {
                if (!new File(filename).exists()) {
                    database.delete("T_MEDIA", "ID = " + mediaIds.get(filename), null);
                    database.delete("T_ENTRY", "MEDIAID = " + mediaIds.get(filename), null);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Rows are keyed by root, so playlists sharing one root leave only the last ID read in
        // this map, while names keeps every row's name.
        HashMap<String, Long> playlistIds = new HashMap<>();
        ArrayList<String> names = new ArrayList<>();
        Cursor playlistCursor = database.query("T_PLAYLIST", new String[]{"ID", "ROOT", "NAME"}, "ROOT NOT NULL", null, null, null, null);
        if (playlistCursor.moveToFirst() && playlistCursor.getCount() > 0) {
            do {
                playlistIds.put(playlistCursor.getString(1), Long.valueOf(playlistCursor.getLong(0)));
                names.add(playlistCursor.getString(2));
            } while (playlistCursor.moveToNext());
        }
        playlistCursor.close();
        // Deleting by ID also removes each playlist's entries; names of deleted playlists then
        // load as null below and are skipped.
        database.beginTransaction();
        try {
            for (String root : playlistIds.keySet()) {
                if (!new File(root).exists()) {
                    deletePlaylistById(playlistIds.get(root), database);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Each rooted playlist that is left is passed through updatePlaylist after the deletes, so
        // its entries follow the files that still exist.
        for (String name : names) {
            PlaylistModel playlist = loadPlaylistByName(name, database);
            if (playlist != null) {
                updatePlaylist(playlist, database);
            }
        }
    }

    /**
     * path may be a folder, where the file is named after the playlist, or a path ending in ".m3u"
     * in any case. An existing file is deleted first, and any error shows a toast and is reported
     * rather than thrown.
     */
    public void exportPlaylist(long id, String path) {
        PlaylistModel playlist = getPlaylist(id);
        String folder;
        // Example: path "/sdcard/Music" and playlist "Mix" give file "/sdcard/Music/Mix.m3u" and
        // folder "/sdcard/Music".
        if (!path.toLowerCase().endsWith(".m3u")) {
            String filePath = path + File.separator + playlist.getName() + ".m3u";
            folder = path;
            path = filePath;
        } else {
            // For a given ".m3u" path the folder is everything before its last separator, for
            // example "/sdcard/Music" from "/sdcard/Music/Mix.m3u".
            folder = path.substring(0, path.lastIndexOf(File.separator));
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(path));
            for (PlaylistItem item : (List<PlaylistItem>) playlist.getTracks()) {
                String trackPath = TrackRepository.getPath(item.trackId);
                // Tracks below the playlist's folder are written relative to it.
                int index = trackPath.indexOf(folder);
                // Example: folder "/sdcard/Music" and track "/sdcard/Music/a/b.mp3" give
                // "/a/b.mp3", and removing the leading separator writes "a/b.mp3". Paths not
                // containing the folder are written in full.
                if (index != -1) {
                    trackPath = trackPath.substring(index + folder.length(), trackPath.length());
                    if (trackPath.startsWith(File.separator)) {
                        trackPath = trackPath.substring(trackPath.indexOf(File.separator) + File.separator.length(),
                                trackPath.length());
                    }
                }
                IoUtils.writeLine(trackPath, writer);
            }
        } catch (Exception e) {
            Dialogs.postToast("Wrong playlist name. The characters that are allowed for file names: 0-9, Az,!, #, @, $, &, (,), _, -.",
                    AppConstants.getAnyContext());
            CrashReporter.report(e, true, "Can't export playlist");
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * An empty name returns null without running any query.
     */
    public PlaylistRecord findRecordByName(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        return (PlaylistRecord) DatabaseExecutor.execute(new FindPlaylistByNameOp(this, name));
    }
}
