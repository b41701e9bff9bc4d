package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owner of selrizo.db: creates and upgrades its tables and runs every DatabaseAction on it, one at
 * a time under lock. A failing action is reported and gives null.
 */
public final class DatabaseExecutor extends SQLiteOpenHelper {
	/**
	 * Version 2 added ROOT to T_PLAYLIST, version 3 ANDROID_PLAYLIST_ID.
	 */
	private static final int VERSION = 3;

	public static final Object lock = new Object();

	private static DatabaseExecutor instance;

	private final Context context;

	private DatabaseExecutor(Context context) {
		super(context, AppConstants.DATABASE_NAME, null, VERSION);
		this.context = context;
	}

	/**
	 * Opens the application's database; later calls for the same application keep it. Another
	 * application (a new one in the same process) gets its own, and the track cache is dropped.
	 */
	public static void init(Context context) {
		synchronized (lock) {
			Context application = context.getApplicationContext();
			if (instance == null || instance.context != application) {
				if (instance != null) {
					instance.close();
					TrackCache.INSTANCE.clearCache();
				}
				instance = new DatabaseExecutor(application);
			}
		}
	}

	public static DatabaseExecutor getInstance() {
		return instance;
	}

	/**
	 * The open database; it is reopened after a close.
	 */
	public static SQLiteDatabase getDatabase() {
		return instance.getWritableDatabase();
	}

	public static Object execute(DatabaseAction action) {
		synchronized (lock) {
			try {
				return action.execute(getDatabase());
			} catch (RuntimeException e) {
				CrashReporter.report(e);
				return null;
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		PlaylistTable.createTable(db);
		PropertyTable.createTable(db);
		db.execSQL("CREATE TABLE IF NOT EXISTS T_ENTRY (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "PLAYLISTID INTEGER NOT NULL, MEDIAID INTEGER NOT NULL, POSITION INTEGER DEFAULT 0 NOT NULL);");
		db.execSQL("CREATE INDEX IF NOT EXISTS T_ENTRY_IDX ON T_ENTRY (PLAYLISTID);");
		db.execSQL("CREATE TABLE IF NOT EXISTS T_MEDIA (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "FILENAME TEXT NOT NULL, SCANNED INTEGER DEFAULT 0 NOT NULL, FLAG INTEGER DEFAULT 0 NOT NULL, "
				+ "TITLE TEXT, ALBUM TEXT, ARTIST TEXT, TRACK_NUMBER TEXT, LYRICS TEXT, "
				+ "DURATION INTEGER DEFAULT 0 NOT NULL, COVERART_PATH TEXT, "
				+ "RATING INTEGER DEFAULT 0 NOT NULL, PLAYCNT INTEGER DEFAULT 0 NOT NULL);");
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS T_MEDIA_IDX ON T_MEDIA (FILENAME);");
		db.execSQL("CREATE TABLE IF NOT EXISTS T_BOOKMARK (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "PLAYLIST TEXT, FILENAME TEXT, POSITION INTEGER DEFAULT 0 NOT NULL, ROOT TEXT, "
				+ "AUTO INTEGER DEFAULT 0 NOT NULL, HISTORY INTEGER DEFAULT 0 NOT NULL, TITLE TEXT, "
				+ "DATE TEXT, LENGTH INTEGER DEFAULT 0 NOT NULL, NOTE TEXT, MODIFIEDDATE LONG DEFAULT 0 NOT NULL);");
		db.execSQL("CREATE TABLE IF NOT EXISTS T_FILEBROWSER (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "PATH TEXT NOT NULL);");
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS T_FILEBROWSER_IDX ON T_FILEBROWSER (PATH);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
		if (oldVersion < 2) {
			PlaylistTable.upgradeDataTo2(db);
		}
		if (oldVersion < 3) {
			PlaylistTable.addAndroidPlaylistIdColumn(db);
		}
	}
}
