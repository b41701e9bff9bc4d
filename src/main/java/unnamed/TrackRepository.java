/*
 * Central access point for track records: a single enum instance answers lookups of tracks, ids,
 * paths and per-field info. It reads TrackCache first and falls back to T_MEDIA through
 * DatabaseAction objects run by DatabaseExecutor, and several database reads store their result
 * back in the cache. Methods that take an SQLiteDatabase are meant to run inside such actions on
 * an already open database, as FlagMaskUpdater does with updateMask. It also starts a background
 * TaggerThread. As that thread's result listener, it merges parsed tags into the cache, refreshes
 * the cover of the playing track and notifies one TrackChangeListener.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.MediaStore;
import android.util.Log;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public enum TrackRepository implements TaggerResultListener {
    INSTANCE;

    /**
     * Id conditions built from this prefix quote the id as a string, giving ID= "42";
     * getColumnFromDB builds the same shape by hand.
     */
    private static final String WHERE_ID= "ID= \""; //$NON-NLS-1$
    private static final String[] COLUMN_PATH= new String[] {
            "FILENAME" //$NON-NLS-1$
    };

    /**
     * Used only by initTrackByPath, which clears it before each insert; its sole caller is the
     * synchronized getIdFromDBWithInit.
     */
    private final ContentValues values= new ContentValues(1);
    private TrackChangeListener listener;
    /**
     * Kept so startTagger can tell whether a tagger is still running.
     */
    private TaggerThread thread;

    public static TrackRepository getInstance() {
        return INSTANCE;
    }

    /**
     * -1 stands for no track and yields null without touching cache or database; a cache miss
     * loads and caches the row via getTrackFromBase.
     */
    public Track getTrack(final long id) {
        Track result= null;
        if (id != -1) {
            result= TrackCache.INSTANCE.getTrackFromCache(id);
            if (result == null) {
                result= getTrackFromBase(id);
            }
        }
        return result;
    }

    public boolean updateCoverArts(final String qry, final long qryID,
            final String album, final String artist, final String folderPath,
            final Long plID) {
        // Boolean.TRUE.equals treats a null result from the executor as false.
        return Boolean.TRUE.equals(DatabaseExecutor.execute(
                new CoverArtUpdater(this, qry, qryID, album, artist, plID, folderPath)
        ));
    }

    /**
     * checkClear is passed as FlagMaskUpdater's flagSet, so true sets the STATUS bits and false
     * clears them.
     */
    public boolean updateFlagMask(final String selectedPath, final long selectedTrackID, final String album,
            final String artist, final String folderPath, final Long playlistID, final int STATUS,
            final boolean checkClear) {
        return Boolean.TRUE.equals(DatabaseExecutor.execute(
                new FlagMaskUpdater(this, selectedPath, selectedTrackID, album, artist, playlistID, folderPath, checkClear, STATUS)
        ));
    }

    /**
     * Called once per matched row from inside FlagMaskUpdater's action on its database; a local
     * ContentValues is used rather than the shared field, and the result is true whatever the
     * update changed.
     */
    final boolean updateMask(final long id, final int newStatus, final SQLiteDatabase database) {
        ContentValues values= new ContentValues(1);
        values.put("FLAG", Integer.valueOf(newStatus)); //$NON-NLS-1$
        database.update("T_MEDIA", values, "ID = " + id, null);//$NON-NLS-1$ //$NON-NLS-2$
        return true;
    }

    public List getCoverArts(final long id) {
        return (List) DatabaseExecutor.execute(
                new CoverArtQuery(this, id));
    }

    public Track getTrackFromBase(final long id) {
        // For id 42 the condition is ID= "42"; a found track is cached so later getTrack calls
        // skip the database.
        StringBuffer condition= new StringBuffer(WHERE_ID).append(id).append("\""); //$NON-NLS-1$
        Track result= (Track) DatabaseExecutor.execute(
                new TrackLoader(this, String.valueOf(condition)));
        if (result != null) {
            TrackCache.INSTANCE.storeInCache(result);
        }
        return result;
    }

    public void startTagger(final Context c) {
        // A thread is started only when none exists or the last one has finished, so repeated
        // calls do not start a second tagger through this field.
        if ((thread == null) || (!thread.isAlive())) {
            thread= new TaggerThread( c, this);
            thread.start();
        }
    }

    public List getIdsByPath(final List paths) {
        final List result= (List) DatabaseExecutor.execute(
                new IdsLoader(this, paths));
        // Callers always get a list, empty when the loader produced none.
        return result == null ? new ArrayList() : result;
    }

    /**
     * Returns null for a read-only database or null paths; otherwise a list of ids in the same
     * order as paths, with missing tracks inserted.
     */
    public List getOrInitIds(final List paths, final SQLiteDatabase database) {
        List resultList= null;
        if ((!database.isReadOnly()) && (paths != null)) {
            resultList= new ArrayList(paths.size());
            boolean insertionAdvised= false;
            // The first pass uses the cache only and leaves -1 for misses; for example paths [a,
            // b, c] with b cached as 7 give [-1, 7, -1].
            for (int i= 0, size= paths.size(); i < size; i++) {
                final long id= TrackCache.INSTANCE.getIdCached((String) paths.get(i));
                resultList.add(Long.valueOf(id));
                insertionAdvised= insertionAdvised || (id == -1);
            }
            // The transaction is opened only when at least one path missed the cache.
            if (insertionAdvised) {
                int count= 0;
                SQLiteStatement statement= null;
                database.beginTransaction();
                database.yieldIfContendedSafely();
                try {
                    statement= database.compileStatement("INSERT INTO T_MEDIA (\"FILENAME\") VALUES (?)"); //$NON-NLS-1$
                    Log.d("SELRIZO", "start inserting tracks"); //$NON-NLS-1$ //$NON-NLS-2$
                    final long start= System.currentTimeMillis();
                    for (int i= 0, size= resultList.size(); i < size; i++) {
                        // Each miss is looked up in the database first, so an existing row is
                        // reused rather than inserted again; continuing the example, a found as 3
                        // and c inserted as 12 yield [3, 7, 12].
                        if (((Long) resultList.get(i)).longValue() == -1) {
                            final String path= (String) paths.get(i);
                            final long id= getIdFromDBNoInit(path, database);
                            if (id == -1) {
                                ++count;
                                statement.bindString(1, path);
                                // executeInsert returns the new row id, which replaces the -1 in
                                // that slot.
                                resultList.set(i, Long.valueOf(statement.executeInsert()));
                            }
                            else {
                                resultList.set(i, Long.valueOf(id));
                            }
                        }
                    }
                    Log.d("SELRIZO", "finished inserting tracks: " + count + " inserted" + " at :" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            + (System.currentTimeMillis() - start));
                    database.setTransactionSuccessful();
                }
                finally {
                    // endTransaction commits only if setTransactionSuccessful was reached, so an
                    // exception mid-loop rolls back every insert; a failure while closing the
                    // statement is reported rather than thrown.
                    database.endTransaction();
                    if (statement != null) {
                        try {
                            statement.close();
                        }
                        catch (final Exception e) {
                            CrashReporter.report(e);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    private static final String[] COLUMN_FILENAME_NAME= new String[] {
            "_id", "_data" //$NON-NLS-1$ //$NON-NLS-2$
    };

    /**
     * Reads FILENAME straight from the database, bypassing the cache; returns null when no row has
     * the id.
     */
    static String getPathFromDB(final long id, final SQLiteDatabase database) {
        StringBuffer where= new StringBuffer(WHERE_ID).append(id).append("\""); //$NON-NLS-1$
        Cursor cursor= database.query("T_MEDIA", COLUMN_PATH, //$NON-NLS-1$
                where.toString(), null, null, null, null);
        String path= cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;

    }

    /**
     * Issues one single-column query per id inside one transaction; result[i] stays null when the
     * i-th id has no row and otherwise holds the value converted by QUER_FIELD.getInfo.
     */
    private static Object[] getColumnFromDB(final List resultIDs, final SQLiteDatabase database,
            final SortField QUER_FIELD) {
        StringBuffer where;
        String[] field;
        Object[] result;
        database.beginTransaction();

        final int size= resultIDs.size();
        try {
            where= new StringBuffer("ID").append(" = \""); //$NON-NLS-1$ //$NON-NLS-2$
            field= new String[] {
                    QUER_FIELD.getDBField()
            };
            result= new Object[size];
            for (int i= 0; i < size; i++) {
                final Cursor cursor= database.query("T_MEDIA", field, //$NON-NLS-1$
                        new StringBuffer(where).append(resultIDs.get(i)).append("\"").toString(), null, null, null, null);//$NON-NLS-1$
                if (cursor.moveToFirst()) {
                    result[i]= QUER_FIELD.getInfo(cursor.getString(0));
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Cache first, then PathLoader; an id of -1 gives null.
     */
    public static String getPath(final long id) {
        String path= null;
        if (id != -1) {
            path= TrackCache.INSTANCE.getPathFromCache(id);
            if (path == null) {
                path= (String) DatabaseExecutor.execute(
                        new PathLoader(id));
            }
        }
        return path;
    }

    /**
     * Resolves a media store content URI to the file path it points to.
     */
    @SuppressWarnings("boxing")
    public static String modifyPath(String selectedFile) {
        Cursor cursor= null;
        if (selectedFile != null) {
            try {
                if (selectedFile.startsWith("content://") && !selectedFile.contains("/messages/")) { //$NON-NLS-1$ //$NON-NLS-2$
                    // A non-numeric last segment throws NumberFormatException, which posts a toast
                    // and returns the input unchanged.
                    int id= Integer.parseInt(selectedFile.substring(selectedFile.lastIndexOf("/") + 1)); //$NON-NLS-1$
                    StringBuffer selection= new StringBuffer("_id = "); //$NON-NLS-1$
                    selection.append(id);
                    Context activeContext= AppConstants.findActiveContext();
                    if (activeContext != null) {
                        cursor= activeContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                COLUMN_FILENAME_NAME, selection.toString(), null, null);
                        // Audio is tried first; when it has no row, that cursor is closed before
                        // the video table is queried, so the finally block only has one cursor to
                        // close.
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            cursor= activeContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    COLUMN_FILENAME_NAME, selection.toString(), null, null);
                        }
                        if ((cursor != null) && cursor.moveToFirst()) {
                            // Column 1 is _data from COLUMN_FILENAME_NAME; if neither table has
                            // the id, or no context is active, the URI is returned as given.
                            selectedFile= cursor.getString(1);
                        }
                    }
                }
            }
            catch (final NumberFormatException e) {
                Dialogs.postToast(Strings.COULD_NOT_RUN_ADVANCED_PLAYER, AppConstants.getAnyContext());
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return selectedFile;
    }

    @Override
    public void onParsingCompleted(final Track t) {
        if (t != null) {
            try {
                TrackCache.INSTANCE.parseTaggerResult(t);
                // The cover is refreshed only when the parsed track is the one the connected
                // player is on and the controller is a MainController.
                if (PlayerServiceClient.isConnected()
                        && (PlayerServiceClient.getCurrentTrack() == t.getId())
                        && (MainActivity.getController() instanceof MainController)) {
                    MainActivity.getController().refreshCover(true);
                }
                fireInfoUpdated(t.getId(), t);
            }
            catch (final Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    private void fireInfoUpdated(final long id, final Track track) {
        // Only one listener is held; setTrackChangeListener replaces it, and setting null stops
        // notifications.
        if (listener != null) {
            listener.onTrackUpdated(id, track);
        }
    }

    public void setTrackChangeListener(final TrackChangeListener listener) {
        this.listener= listener;
    }

    public long getId(final String path) {
        // getIdCached gives -1 on a miss, and a null from IdLoader is also mapped to -1, so
        // callers test for -1 rather than null.
        Long result= TrackCache.INSTANCE.getIdCached(path);
        if (result.longValue() == -1) {
            result= (Long) DatabaseExecutor.execute(
                    new IdLoader(this, path));
            result= result == null ? Long.valueOf(-1) : result;
        }
        return result.longValue();
    }

    /**
     * @param path the track path
     * @param database the open database to read data from if necessary
     * @return the database id of the track
     */
    long getIdOrInsert(final String path, final SQLiteDatabase database) {
        // Unlike getId, a path unknown to both cache and database gets a new T_MEDIA row, so the
        // result is that row id, or -1 if the insert fails.
        final long result= TrackCache.INSTANCE.getIdCached(path);
        return result == -1 ? getIdFromDBWithInit(path, database) : result;
    }

    /**
     * Being static synchronized, this locks the class: two callers of this method cannot both miss
     * and insert the same path, and the shared values field is never filled by two inserts at
     * once.
     */
    private static synchronized long getIdFromDBWithInit(final String path, final SQLiteDatabase database) {
        long result= getIdFromDBNoInit(path, database);
        if (result == -1) {
            result= initTrackByPath(path, database);
        }
        return result;
    }

    private static long getIdFromDBNoInit(final String path, final SQLiteDatabase database) {
        // All columns are selected because trackFromCursor reads most of them; a found row is also
        // put in the cache as a side effect.
        final Cursor cursor= database.query("T_MEDIA", null, "FILENAME= ?", new String[] { path }, //$NON-NLS-1$ //$NON-NLS-2$
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return -1;
            }
            final Track t= trackFromCursor(cursor);
            TrackCache.INSTANCE.storeInCache(t);
            return t.getId();
        }
        finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    private static long initTrackByPath(final String path, final SQLiteDatabase database) {
        INSTANCE.values.clear();
        INSTANCE.values.put("FILENAME", path); //$NON-NLS-1$
        // The new Track carries only its path and id and is cached at once, so the next
        // getIdCached for this path hits.
        final long id= database.insert("T_MEDIA", null, INSTANCE.values);//$NON-NLS-1$
        Track t= new Track(path);
        t.setId(id);
        TrackCache.INSTANCE.storeInCache(t);
        return id;
    }

    /**
     * The cursor must expose FILENAME, ID, SCANNED, RATING and PLAYCNT; tag columns are read only
     * when SCANNED is 1, and COVERART_PATH holds paths joined by |, so a.jpg|b.png becomes two
     * entries.
     */
    static Track trackFromCursor( final Cursor cursor) {
        Track t= new Track(cursor.getString(cursor.getColumnIndex("FILENAME"))); //$NON-NLS-1$
        t.setId(cursor.getLong(cursor.getColumnIndex("ID"))); //$NON-NLS-1$
        t.setScanned(cursor.getInt(cursor.getColumnIndex("SCANNED")) == 1); //$NON-NLS-1$
        if (t.isScanned()) {
            t.setTitle(cursor.getString(cursor.getColumnIndex("TITLE"))); //$NON-NLS-1$
            t.setDuration(cursor.getLong(cursor.getColumnIndex("DURATION"))); //$NON-NLS-1$
            t.setAlbum(cursor.getString(cursor.getColumnIndex("ALBUM"))); //$NON-NLS-1$
            t.setArtist(cursor.getString(cursor.getColumnIndex("ARTIST"))); //$NON-NLS-1$
            t.setLyrics(cursor.getString(cursor.getColumnIndex("LYRICS"))); //$NON-NLS-1$
            t.setTrackNumber(cursor.getString(cursor.getColumnIndex("TRACK_NUMBER"))); //$NON-NLS-1$
            final String coverArtPath= cursor.getString(cursor.getColumnIndex("COVERART_PATH")); //$NON-NLS-1$
            if (!StringUtils.isEmpty(coverArtPath)) {
                t.setCoverArtPaths(coverArtPath.split("\\|"));//$NON-NLS-1$
            }
        }
        t.setRating(cursor.getInt(cursor.getColumnIndex("RATING"))); //$NON-NLS-1$
        t.setPlayCount(cursor.getInt(cursor.getColumnIndex("PLAYCNT"))); //$NON-NLS-1$
        return t;
    }

    public List getPaths(List m, SQLiteDatabase database) {
        return getTracksInfo(m, database, SortKind.PATH);
    }

    /**
     * Reads the requested field for every id, from the cache where possible and from the database otherwise.
     */
    public List getTracksInfo(List m, SQLiteDatabase database, SortField QUER_FIELD) {
        // Works in two passes: cache lookups first, then one database read for the ids still null,
        // filled back in order; ids [1, 2, 3] with 2 cached query [1, 3] and put the two results
        // in slots 0 and 2.
        final int size= m.size();
        List result= new ArrayList(size);
        for (int i= 0; i < size; i++) {
            result.add(TrackCache.INSTANCE.getTrackInfoFromCache(((Long) m.get(i)).longValue(), QUER_FIELD));
        }
        final List resultIDs= new ArrayList();
        for (int i= 0; i < size; i++) {
            // A cached null value cannot be told apart from a miss, so such ids are read again
            // from the database.
            if (result.get(i) == null) {
                resultIDs.add(m.get(i));
            }
        }
        final int resultIDsCount= resultIDs.size();
        if (resultIDsCount > 0) {
            int k= 0;
            Object[] readResults= getColumnFromDB(resultIDs, database, QUER_FIELD);
            // k walks readResults in the order resultIDs was built, which is the order of the null
            // slots.
            for (int i= 0; (i < result.size()) && (k < resultIDsCount); i++) {
                if (result.get(i) == null) {
                    result.set(i, readResults[k]);
                    k++;
                }
            }
        }
        return result;
    }

    public void deleteTrack(final String path) {
        final long id= getId(path);
        // getId returns -1 for an unknown path, so nothing is deleted in that case.
        if (id >= 0) {
            removeTrack(id);
        }
    }

    void removeTrack(final long id) {
        // Both conditions quote the id: for 42, TrackDeleter gets MEDIAID = "42" and ID = "42".
        String entryCondition= "MEDIAID = \"" + id + "\"", trackCondition= "ID = \"" + id + "\"";//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        DatabaseExecutor.execute(
                new TrackDeleter(this, entryCondition, trackCondition));
    }

    public void moveTracks(final String oldPath, final String newPath) {
        DatabaseExecutor.execute(
                new TrackMover( this, oldPath, newPath));
    }

    /**
     * Rewrites the stored file name of every track below oldPath so that it lies below newPath.
     */
    final void moveTracks(final String oldPath, final String newPath, final SQLiteDatabase database) {
        final List paths= new ArrayList();
        database.beginTransaction();
        Cursor cursor= null;
        try {
            // All ids and file names are copied into memory and the cursor is closed before any
            // update, so no row is rewritten while the cursor is still iterating.
            cursor= database.query("T_MEDIA", new String[] {//$NON-NLS-1$
                    "ID", "FILENAME" //$NON-NLS-1$ //$NON-NLS-2$
            }, null, null, null, null, null);
            final int idIX= cursor.getColumnIndex("ID"); //$NON-NLS-1$
            final int pathIX= cursor.getColumnIndex("FILENAME"); //$NON-NLS-1$
            if (cursor.moveToFirst()) {
                do {
                    paths.add(new TrackPathEntry(this, cursor.getLong(idIX), cursor.getString(pathIX)));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            int oldPathLen= oldPath.length();
            ContentValues values= new ContentValues(1);
            for (Iterator iterator= paths.iterator(); iterator.hasNext();) {
                TrackPathEntry result= (TrackPathEntry) iterator.next();
                String path= result.filename;
                // A path qualifies only at a directory boundary: with oldPath /music/rock,
                // /music/rock/a.mp3 matches but /music/rockabilly/x.mp3 does not, because the next
                // character must be / unless oldPath already ends with / or the path equals it.
                if ((path != null) && (path.startsWith(oldPath))
                        && (oldPath.endsWith("/") || (path.length() == oldPathLen) || (path.charAt(oldPathLen) == '/'))) { //$NON-NLS-1$
                    // The prefix is swapped and the rest kept, so with newPath /music/pop the
                    // first example becomes /music/pop/a.mp3.
                    String newTrackPath= newPath + path.substring(oldPathLen);
                    values.clear();
                    values.put("FILENAME", newTrackPath); //$NON-NLS-1$
                    database.update("T_MEDIA", values, "ID = " + result.id, null);//$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            // Marked successful only after every update, so a failure leaves all FILENAME values
            // unchanged.
            database.setTransactionSuccessful();
        }
        finally {
            CursorUtils.closeQuietly(cursor);
            database.endTransaction();
        }
    }

    public void getTrackPositionsFromCache() {
        TrackCache.INSTANCE.getTrackPositionsFromCache();
    }

    public void clearCache() {
        TrackCache.INSTANCE.clearCache();
    }
}
