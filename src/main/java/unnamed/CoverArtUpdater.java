/*
 * Writes a cover art path into the COVERART_PATH column of the T_MEDIA rows picked by one
 * selector. The constructor only stores the value and the candidate selectors. execute takes the
 * first usable one in a fixed order (track id, album and artist, playlist id, folder), issues a
 * single parameterized update and reports as a Boolean whether it ran.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class CoverArtUpdater implements DatabaseAction {
    private final String qry;
    private final long qryID;
    private final String album;
    private final String artist;
    private final Long plID;
    final String folderPath;
    final TrackRepository owner;

    CoverArtUpdater(final TrackRepository owner, final String qry,
            final long qryID, final String album, final String artist, final Long plID,
            final String folderPath) {
        this.owner= owner;
        this.qry= qry;
        this.qryID= qryID;
        this.album= album;
        this.artist= artist;
        this.plID= plID;
        this.folderPath= folderPath;
    }

    @Override
    public Object execute(SQLiteDatabase database) {
        boolean result= false;
        if (qry != null) {
            final StringBuffer update= new StringBuffer("update T_MEDIA set COVERART_PATH = ? where ");//$NON-NLS-1$
            final List args= new ArrayList();
            // qry is the new COVERART_PATH value and is always the first bound argument; each
            // branch below appends its own condition and arguments.
            args.add(qry);
            String updateString= update.toString();
            // -1 marks an absent id or playlist; the branches are exclusive, so once an id is
            // given the album, playlist and folder are ignored.
            if (qryID != -1) {
                update.append("ID = ? ");//$NON-NLS-1$
                args.add(Long.valueOf(qryID));
                updateString= update.toString();
            }
            else if (!(StringUtils.isEmpty(album) || StringUtils.isEmpty(artist))) {
                update.append("ALBUM like ? and ARTIST like ? ");//$NON-NLS-1$
                args.add(album);
                args.add(artist);
                updateString= update.toString();
            }
            else if (plID.longValue() != -1) {
                update.append("ID in (select MEDIAID from T_ENTRY where PLAYLISTID = ?)");//$NON-NLS-1$
                args.add(plID);
                updateString= update.toString();
            }
            else if (!(StringUtils.isEmpty(folderPath))) {
                // matches the files directly inside the folder
                updateString= "update T_MEDIA set COVERART_PATH = ? where FILENAME regexp ? ";//$NON-NLS-1$
                // With separator "/" and folderPath "/music/a" this binds \Q/music/a\E/[^/]+ : the
                // folder is quoted literally and the final class admits no further separator.
                args.add(Pattern.quote(folderPath) + File.separator + "[^" + File.separator + "]+");//$NON-NLS-1$ //$NON-NLS-2$
            }
            // When no selector applied, only qry is in args, so the bare "where " statement is
            // never run and false is returned.
            if (args.size() > 1) {
                database.execSQL(updateString, args.toArray());
                result= true;
            }
        }
        return Boolean.valueOf(result);
    }
}
