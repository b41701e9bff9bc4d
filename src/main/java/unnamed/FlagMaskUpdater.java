/*
 * Sets or clears a bit mask in the FLAG column of the T_MEDIA rows picked by one selector, tried
 * in order as track id, album and artist, playlist id, then folder. execute reads ID and FLAG for
 * the matching rows and computes each new mask in memory. It hands each mask to
 * TrackRepository.updateMask on the same database, one update per row. Nothing happens unless path
 * is non-null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.regex.Pattern;

final class FlagMaskUpdater implements DatabaseAction {
    private final String path;
    private final long trackId;
    private final String album;
    private final String artist;
    private final Long playlistId;
    private final String folderPath;
    private final boolean flagSet;
    private final int flagMask;
    final TrackRepository owner;

    FlagMaskUpdater(final TrackRepository owner, final String path,
            final long trackId, final String album, final String artist,
            final Long playlistId, final String folderPath,
            final boolean flagSet, final int flagMask) {
        this.owner= owner;
        this.path= path;
        this.trackId= trackId;
        this.album= album;
        this.artist= artist;
        this.playlistId= playlistId;
        this.folderPath= folderPath;
        this.flagSet= flagSet;
        this.flagMask= flagMask;
    }

    /**
     * Sets or clears the flag bits on every matching track; always returns false.
     */
    @Override
    public Object execute(SQLiteDatabase database) {
        if (path != null) {
            String where= "";//$NON-NLS-1$
            String[] whereArgs= null;
            // Ids are concatenated into the SQL as numbers, while album, artist and the folder
            // pattern are bound through whereArgs.
            if (trackId != -1) {
                where= "ID = " + trackId;//$NON-NLS-1$
            }
            else if (!(StringUtils.isEmpty(album) || StringUtils.isEmpty(artist))) {
                where= "ALBUM like ? and ARTIST like ?";//$NON-NLS-1$
                whereArgs= new String[] { album, artist };
            }
            else if (playlistId != -1) {
                where= "ID in (select MEDIAID from T_ENTRY where PLAYLISTID = " + playlistId + ")";//$NON-NLS-1$ //$NON-NLS-2$
            }
            else if (!(StringUtils.isEmpty(folderPath))) {
                where= "FILENAME regexp ? ";//$NON-NLS-1$
                // Here the separator is quoted together with the folder, so "/music/a" gives
                // \Q/music/a/\E[^/]+.
                whereArgs= new String[] { Pattern.quote(folderPath + File.separator) + "[^" + File.separator + "]+" };//$NON-NLS-1$ //$NON-NLS-2$
            }
            Cursor cursor= database.query("T_MEDIA", new String[] {//$NON-NLS-1$
                    "ID", "FLAG" //$NON-NLS-1$ //$NON-NLS-2$
            }, where, whereArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id= cursor.getLong(0);
                        int mask= cursor.getInt(1);
                        // Setting ORs the bits in; clearing happens only when every bit of
                        // flagMask is present, so the subtraction cannot borrow: FLAG 6 with mask
                        // 4 becomes 2, while FLAG 6 with mask 5 stays 6.
                        if (flagSet) {
                            mask|= flagMask;
                        }
                        else if ((flagMask & mask) == flagMask) {
                            mask-= flagMask;
                        }
                        // Every matched row is written back, even when its mask did not change.
                        owner.updateMask(id, mask, database);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return Boolean.FALSE;
    }
}
