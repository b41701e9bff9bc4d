/*
 * Central holder of app-wide constants, storage paths and small static helpers. The path fields
 * are computed once, during class initialisation, from the platform storage directories and the
 * device model, so they stay fixed for the life of the process. An external storage path under
 * /storage/emulated/0 is replaced by /mnt/sdcard before APP_DIR is built on it. The helpers cover
 * logging under LOG_TAG, device checks, finding a Context in other components' static fields, and
 * an MD5-based device identifier. Several public static fields are not final and act as
 * process-wide mutable values.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selrizo.MainActivity;
import com.selrizo.appwidget.WidgetConfigure;
import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.appwidget.WidgetProviderLarge;
import com.selrizo.gui.coverart.CoverArtController;
import com.selrizo.gui.musicbrowser.MusicBrowserActivity;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.lockscreen.AstroLockScreen;
import com.selrizo.playback.PlayerService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppConstants {
	
	//general constants
	public static final int CONFIG_VERSION = 11;
	
	public static final String MARKET_DETAILS_URL = "https://market.android.com/details?id=com.selrizo";
	public static final String BUY_URL = "http://www.vendor.example/Buy.shtml";
			
	public static final String STORAGE_NAME = "astroplayerstorage";
	public static final String DARFM_NAME = "DARfm";
	public static final String EMPTY_STRING = "";
	public static final String SPACE = " ";
	public static final String DATABASE_NAME = "selrizo.db";
	public static final String PARENT_DIR = "..";
	/**
	 * Sentinel -1. CrashReporter compares the version code with it to decide whether to add a
	 * version line to a transmitted trace.
	 */
	public static final int NO_VALUE = -1;	
	
	public static final String LYRIC_TEXT_KEY = "LYRIC_TEXT";
	
	public static final String LOG_TAG = "SELRIZO";
	
	public static final String NEWLINE = "\n";
	
	//trace urls
	public static final String CLIENT_TRACE_URL = "http://www.vendor.example/traces/client.php";
	public static final String SERVER_TRACE_URL = "http://www.vendor.example/traces/server.php";
	public static final String LOG_TRACE_URL = "http://www.vendor.example/traces/log.php";
	
	public static final String UNINSTALL_ACTION = "Uninstall";
	
	public static final String DEVELOPMENT_MODE = "Development";
	
	public static final String HTTP_PREFIX = "http://";
	
	/**
	 * 60 × 1000 ms. ONE_DAY_MS and FIVE_MINUTES_MS (300000) are built from the same 60000 figure.
	 */
	public static final int ONE_MINUTE_MS = 60000;
	
	/**
	 * Mode values are 0, 1 and 2. DEFAULT_MODE further down is 1, which equals MODE_SECOND, not
	 * MODE_DEFAULT.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_SECOND = 1;
	public static final int MODE_THIRD = 2;
	
	public static final String MP3_TYPE = "MP3";
	public static final String DB_BACKUP_EXT = ".dbb";
	public static final String BACKUP_DIR = "/backup/";
	/**
	 * This is a compile-time concatenation, giving the same text as BETA_SUFFIX followed by
	 * _config.
	 */
	public static final String CONFIG_SUFFIX = "_SelriZoBeta" + "_config";
	public static final String AUTOBACKUP_SUFFIX = "_autobackup";
	public static final String ZIP_EXT = ".zip";
	

	public static final int ITEM_HEIGHT = 14;
	
	public static final String M3U_EXT = ".m3u";
	
	/**
	 * The pipe is escaped because String.split takes a regular expression. A bare | would match
	 * the empty string and split between every character.
	 */
	public static final String PIPE_SEPARATOR_REGEX = "\\|";
	
	public static final String INBOX_NAME = "inbox";
	public static final String FAVOURITES_NAME = "favourites";
	
	public static final int ICON_SIZE = 14;
	
	public static final int TEXT_SIZE_LARGE = 18;
	public static final int TEXT_SIZE_XLARGE = 26;	

	public static final int MILLIS_PER_SECOND = 1000;

	public static final String ACTION_BUTTONS_FILE = "/actionbuttons.properties";
	
	public static final String IMAGE_BUTTONS_FILE = "/imagesbuttons.properties";
	
	public static final String SKINS_DIR = "/skins";
	
	public static final String VIEWS_DIR = "/views";

	public static final String PRIVACY_POLICY_URL = "http://vendor.example/privacy-policy.htm";
	
	public static final String XML_EXT = ".xml";
	
	public static final boolean FEATURE_ENABLED = true;
	
	public static final String DAR_NAME = "DAR";
	
	public static final String SUBSCRIPTION_CATEGORY = "subscription category";
	
	public static final String FLAC_TYPE = "FLAC";
	
	//------------------------------------------------------------------------------- 
	// custom tags

	public static final String ARTIST_TAG = "%artist%";
	/**
	 * Placeholder tokens, each wrapped in percent signs. FILENAME_EXT_TAG is mixed-case, so a
	 * case-sensitive match needs that exact spelling.
	 */
	public static final String ALBUM_TAG = "%album%";
	public static final String TITLE_TAG = "%title%";
	public static final String TRACK_NUMBER_TAG = "%tracknumber%";
	public static final String DURATION_TAG = "%duration%";
	public static final String FILENAME_TAG = "%filename%";
	public static final String FILENAME_EXT_TAG = "%filenameAndExt%";
	
	/**
	 * The value -2 differs from NO_VALUE (-1), so the two sentinels can be told apart.
	 */
	public static final int INVALID_INDEX = -2;

	public static final String LONG_LABEL = "Long";
	public static final String DOUBLE_LABEL = "Double";
	public static final String TRIPLE_LABEL = "Triple";
	
	public static final String BUTTON_KEY = "button";
	public static final String KEY_NAME = "key";

	public static final String PLAYLIST_ROOT_NAME = "Playlist_Root";
	public static final String PLAYLIST_NAME_KEY = "PlayList_Name";

	/**
	 * These are the upper-case forms, and IMAGE_EXTENSIONS holds the lower-case ones. A
	 * case-sensitive suffix check has to test both sets.
	 */
	public static final String JPG_EXT = ".JPG";
	public static final String JPEG_EXT = ".JPEG";
	public static final String PNG_EXT = ".PNG";
	public static final String GIF_EXT = ".GIF";
	
	/**
	 * COMMENT_CHAR and HASH_STRING are the char and String forms of the same symbol.
	 */
	public static final char COMMENT_CHAR = '#';
	public static final String HASH_STRING = "#";
	public static final String EQUALS_SIGN = "=";
	
	public static final String BETA_SUFFIX = "_SelriZoBeta";
	
	public static final String SDCARD_PATH = "/sdcard";
	
	//filesystem
	public static final String EXTERNAL_STORAGE_PATH = (Environment.getExternalStorageDirectory().getAbsolutePath().startsWith("/storage/emulated/0")? "/mnt/sdcard" : Environment.getExternalStorageDirectory().getAbsolutePath());
	/**
	 * All app paths build on this. With storage at /mnt/sdcard, SETTINGS_DIR on most devices is
	 * /mnt/sdcard/selrizo/.general.
	 */
	public static final String APP_DIR = EXTERNAL_STORAGE_PATH + "/selrizo";	
	/**
	 * Platform data root. APP_DATA_DIR appends the app's private data path to it, independently of
	 * external storage.
	 */
	public static final String DATA_DIRECTORY = Environment.getDataDirectory().getAbsolutePath();
	public static final String APP_DATA_DIR = DATA_DIRECTORY + "/data/com.selrizo";
	/**
	 * Chosen once at class initialisation by isTm7010Device. TM7010_MODEL is a compile-time
	 * literal, so it is already usable here even though it is declared further down. Every
	 * SETTINGS_DIR path, including the per-widget files, follows this choice.
	 */
	public static final String SETTINGS_DIR_NAME = isTm7010Device()? "/.common" : "/.general";
	public static final String SETTINGS_DIR = APP_DIR + SETTINGS_DIR_NAME;
	public static final String LANGUAGES_DIR = APP_DIR + "/languages";
	public static final String COVER_ART_DIR = APP_DIR + "/CoverArts";
	public static final String NO_COVER_BIG_PATH = APP_DIR + "/nocover_big.png";
	public static final String NO_COVER_CUSTOM_PATH = APP_DIR + "/nocover_custom.png";
	public static final String NO_COVER_DES_PATH = APP_DIR + "/des_no_cover.png";
	public static final String PRESETS_DIR = APP_DIR + "/presets";
	public static final String PROPERTIES_FILE_PATH = APP_DIR + "/selrizo.properties";
	/** Each home-screen widget's options file is this path followed by the widget id. */
	public static final String ASTROWIDGET_PROPERTIES_FILE = SETTINGS_DIR + "/widget_";
	/**
	 * A single options file directly under APP_DIR, unlike the per-widget files under SETTINGS_DIR
	 * just above.
	 */
	public static final String WIDGET_PROPERTIES_FILE_PATH = APP_DIR + "/astrowidget.properties";
	
	//default skins
	public static final String VEGA_SKIN = "Vega";
	public static final String STANDARD_LANDSCAPE_SKIN = "standard_landscape";
	public static final String CUSTOM_SKIN = "Custom";
	
	public static final String KINDLE_MARKER = "kindle";
	
    //actions
	public static final String ACTION_QUIT = "ActionQuit"; 
	
	//speed modes
	public static final String SPEED_1_35X = "1.35x";
	public static final String SPEED_1_5X = "1.5x";
	public static final String SPEED_1_75X = "1.75x";
	public static final String SPEED_2_0X = "2.0x";
	public static final String SPEED_2_5X = "2.5x";
	public static final String SPEED_3_0X = "3.0x";
	public static final String SPEED_4_0X = "4.0x";
	public static final String SPEED_5_0X = "5.0x";
	public static final String SPEED_6_0X = "6.0x";
	
	public static final String MP3TUNES_URL = "http://mp3tunes.com";
	
	public static final String PODCAST_AUTO_DOWNLOAD_KEY = "PODCAST auto download";
	public static final String DARFM_AUTO_DOWNLOAD_KEY = "DARfm auto download";
	public static final String SUBSCRIPTION_USE_DARFM_KEY = "Subscription use DAR.fm";
	public static final String SUBSCRIPTION_AUTO_SYNC_KEY = "Subscription DAR.fm auto sync";
	public static final String SUBSCRIPTION_AUTO_DELETE_KEY = "Subscription DAR.fm auto delete";
	public static final String PODCAST_NOTIFICATION_KEY = "Podcasts show notification";
	public static final String DARFM_NOTIFICATION_KEY = "DAR.fm show notification";
	public static final String NEW_ARTICLES_COUNT_KEY = "New articles download count";
	
	public static int BUILD_MAGIC_A = 20111983;
	public static int BUILD_MAGIC_B = 38911102;
	
	/**
	 * 5 × 60000 = 300000 ms. Unlike ONE_MINUTE_MS, this field is not final.
	 */
	public static int FIVE_MINUTES_MS = 60000 * 5;

	public static final String SUBSCRIPTION_DOWNLOADING_KEY = "subscription downloading";
	public static final int ZERO_VALUE = 0;
	public static final int ONE_VALUE = 1;
	public static final int DEFAULT_MODE = ONE_VALUE;
	public static final int SCAN_DELAY_MS = 3500;
	
	public static final String EXTERNAL_PROGRAM_KEY = "EXTERNAL_PROGRAMM";
	public static final String CONTENT_PREFIX = "content://";
	public static final String LOCK_EXT = ".lock";

	public static final String DARFM_XML_FILE = "dar_fm.xml";
 
	public static final int LIST_ROW_HEIGHT = 26;
	public static final int LIST_ROW_HEIGHT_LARGE = 34;
	
	public static final int TAB_HEIGHT = 42;
	
	public static final int BUTTON_TEXT_SIZE = 14;
	public static final int BUTTON_ICON_SIZE = 12;

	public static final int MARGIN_SIZE = 20;
	public static final String COLD_LIGHT_LANDSCAPE_SKIN = "cold_light_landscape";
	public static final String COLD_LIGHT_SKIN = "cold_light";
	
	/**
	 * Starts true whenever the class is loaded in a new process, and any code may reset it.
	 */
	public static boolean FIRST_RUN = true;
	/**
	 * Set when the state file shows the trial prompt answered; the sleep timer then shows the
	 * licence notice.
	 */
	public static boolean licenseRestricted = false;
	public static final String MIDORI_SKIN = "midori";
	public static final String CAR_SKIN = "car_skin";
	public static final String DARFM_SKIN = "dar_fm";
	/**
	 * DARFM_SKIN_ALT, RINGSTATION_PACKAGE_ALT and APP_PACKAGE_ALT hold the same text as their
	 * counterparts without _ALT.
	 */
	public static final String DARFM_SKIN_ALT = "dar_fm";
	public static final String MUSIC_SKIN = "Music";
	public static final String MUSIC_WHITE_SKIN = "Music White";
	public static final String DESCRIPTION_FILE = "description.xml";
	public static final String PLAIN_SKIN = "Plain";
	public static final String MNT_PATH = "/mnt";
	public static final String LANDSCAPE_SUFFIX = "_landscape";
	
	public static final String MESSAGES_DIR = "/messages/";
	public static final String TEXET_BUILD = "teXet build";
	
	public final static String FILE_NAME_KEY = "FILE_NAME";

	private static final String TM7010_MODEL = "TM-7010";

	public static final String COMMON_CLASS_NAME = "class com.selrizo.Common";
	public static final String APP_PACKAGE = "com.selrizo";
	public static final String RINGSTATION_PACKAGE = "com.ringstation";
	public static final String CONTACTS_TAB_ACTIVITY = "com.ringstation.gui.assigncontact.ContactsTabActivity";
    public static final String RINGSTATION_PACKAGE_ALT = "com.ringstation";
    public static final String CONTACT_TO_ASSIGN_KEY = "CONTACT_TO_ASSIGN";
    public static final String APP_PACKAGE_ALT = "com.selrizo";
    public static final String APP_KEY_PACKAGE = "com.astroplayerkey";
    
    public static final String TEMP_EXT = ".tmp";
	public static final String PROPERTIES_EXT = ".properties";
	public static final String EQ_EXT = ".eq";
    
    //market
  	public static final MarketMode STORE_MODE = MarketMode.ANDROID_MODE;
  	
	/**
	 * Flat approximations, with a month counted as 30 days. Both fields are non-final.
	 */
	public static int DAYS_IN_WEEK = 7;
	public static int DAYS_IN_MONTH = 30;
 	
 	/**
 	 * Runtime switches that are non-final and all off by default.
 	 */
 	public static boolean LOGGING_ENABLED = false;
 	public static boolean SYNC_ENABLED = false;
 	public static boolean DEBUG_UI = false;

	public static int LAUNCH_COUNT = 0;

	/**
	 * All of these helpers log under the one shared LOG_TAG, so app output can be filtered by a
	 * single tag.
	 */
	public static void logDebug(String message) {
		Log.d(AppConstants.LOG_TAG, message);
	}
	
	public static void logError(String message) {
		Log.e(AppConstants.LOG_TAG, message);
	}

	/**
	 * Prefixes the caller's simple class name, e.g. an instance of a class named Loader logs
	 * "Loader: msg". A null instance throws NullPointerException.
	 */
	public static void logDebugFor(Object instance, String message) {
		Log.d(AppConstants.LOG_TAG, instance.getClass().getSimpleName() + ": " + message);
	}

	/**
	 * Logs with a tag supplied by the caller instead of LOG_TAG.
	 */
	public static void logDebugTagged(String tagName, String message) {
		Log.d(tagName, message);
	}
	
	/**
	 * Exact, case-sensitive match of the model string against TM7010_MODEL.
	 */
	public static boolean isTm7010Device() {
		return TM7010_MODEL.equals(DeviceInfo.getPhoneModel());
	}

	
	public static final String[] IMAGE_EXTENSIONS = {".jpeg", ".jpg", ".png", ".gif"};

	/**
	 * 24 × 60 × 60000 = 86,400,000 ms. The product is computed as an int, still below
	 * Integer.MAX_VALUE, and then widened to long.
	 */
	public static long ONE_DAY_MS = 24*60*ONE_MINUTE_MS;

	/**
	 * Returns findActiveContext's result when it finds one. Otherwise it logs a handled exception,
	 * without transmitting it, and takes the first non-null fallback in a fixed order:
	 * WidgetConfigure, CoverArtController, the lock screen instance,
	 * MusicBrowserActivity.sendTrace(), then the podcasts tab host. If none is found it throws
	 * RuntimeException.
	 */
	public static Context getAnyContext() {
		Context activeContext = findActiveContext();
		Context fallback = null;
		if (activeContext == null) {
			CrashReporter.report(new Exception("Context differs from MainActivity and PlayerService"));
			if (WidgetConfigure.context != null) {
				fallback = WidgetConfigure.context;
			} else if (CoverArtController.context != null) {
				fallback = CoverArtController.context;
			} else if  (AstroLockScreen.getInstance() != null) {
				fallback = AstroLockScreen.getInstance();
			} else if (MusicBrowserActivity.sendTrace() != null) {
				fallback = MusicBrowserActivity.sendTrace();
			} else if (PodcastsTabHost.instanceRef != null) {
				// instanceRef can be set while its get() returns null, and that case throws just
				// as if there were no source at all.
				PodcastsTabHost tabHost = (PodcastsTabHost) PodcastsTabHost.instanceRef.get();
				if (tabHost != null) {
					fallback = tabHost;
				} else {
					throw new RuntimeException("no context available!");
				}
			} else {
				throw new RuntimeException("no context available!");
			}
		} else {
			fallback = activeContext;
		}
		return fallback;
	}
	

	
	/**
	 * Checks its sources in fixed priority: the main activity, the player service's context, then
	 * the references held by the two widget providers. For each provider both the reference and
	 * its referent must be non-null. Unlike getAnyContext, it returns null on failure and neither
	 * reports nor throws.
	 */
	public static Context findActiveContext() {
		if (MainActivity.instance != null) {
			return MainActivity.instance;
		} else if (PlayerService.appContext != null) {
			return PlayerService.appContext;
		} else if (WidgetProvider.contextRef != null && WidgetProvider.contextRef.get() != null) {
			return (Context) WidgetProvider.contextRef.get();
		} else if (WidgetProviderLarge.contextRef != null && WidgetProviderLarge.contextRef.get() != null) {
			return (Context) WidgetProviderLarge.contextRef.get();
		}
		return null;
	}
	
	/**
	 * Uses only findActiveContext, so with no active context the message is dropped silently
	 * instead of being reported or causing a throw.
	 */
	public static void showToast(String msg) {
		Context context = findActiveContext();
		if (context != null) {
			Dialogs.postToast(msg, context);
		}
	}
	
  /**
   * Concatenates the telephony device id, a 15-character build fingerprint, the secure Android ID
   * and the Wi-Fi MAC address, and hashes the result with MD5. It returns the device id itself
   * when there is one.
   */
  public static String getDeviceHash(Context context) {
  	// Stays empty when no telephony service is available, so only the other parts feed the hash.
  	String tmDevice = "";
  	final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  	if (tm != null) {
  		tmDevice = tm.getDeviceId();
  	}
    // "35" followed by one digit for each of 13 Build fields, each digit being that field's length
    // mod 10, for 15 characters in all. For example, a 7-character MODEL contributes 7 and a
    // 12-character MANUFACTURER contributes 2.
    final String bdd = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
            + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
            + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
            + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
            + Build.USER.length() % 10;
  	final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  	final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // Changing the order of these parts changes the hash, and with it the returned fallback id.
    final String id = tmDevice + bdd + androidId + (wm != null ? wm.getConnectionInfo().getMacAddress() : "");
  		
		MessageDigest digest = null;
	    try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		digest.update(id.getBytes(),0,id.length());
		byte[] magic = digest.digest();
		 
		String md5 = new String();
		// Each byte is masked to 0..255 and written as two hex digits, with values up to 0x0F
		// padded by a leading zero. For example, byte 0x0A becomes "0a". A 16-byte digest gives 32
		// characters.
		for (int i = 0; i < magic.length; i++)
		{
		    int tmp = magic[i] & 0xff;
		    if (tmp <= 0x0F)
		    {
		        md5+= "0";
		    }
		    md5+= Integer.toHexString(tmp);
		 
		}
		
		// Upper-casing happens before the substring, so the fallback id uses only 0-9 and A-F.
		// With 32 digits, substring(17, 32) keeps the last 15.
		String result = md5.toUpperCase();
		
		// without a device id, the last 15 hex digits of the hash stand in for it
		return StringUtils.isEmpty(tmDevice) ? result.substring(result.length() - 15, result.length()) : tmDevice;
  }

	/**
	 * Case-insensitive: the model is lower-cased and searched for KINDLE_MARKER anywhere inside
	 * it.
	 */
	public static boolean isKindle() {
		return DeviceInfo.getPhoneModel().toLowerCase().contains(KINDLE_MARKER);
	}
	
	/**
	 * Compares the fixed APP_PACKAGE constant with another package name, so the answer is decided
	 * at build time rather than taken from the running package.
	 */
	public static boolean isDarfmBuild() {
		return AppConstants.APP_PACKAGE.equals("com.astroplayerdar");
	}

}
