/*
 * Runs as an Android service that reads audio tags through a native library and queues each file's
 * decoded tags as a row for the database. handleIntent records the application context and this
 * instance, queues a file named in the FILE_NAME extra if it is audio, registers the open-file
 * receiver and starts a ScanWorker on a new thread. Helper classes call back through the static
 * entry points to collect folders, deduplicate and process the queue, and to stop the service. All
 * scan state is static and shared with those helpers. scanFile reaches buildRow through instance,
 * so handleIntent must have run before any file is scanned.
 */
package com.selrizo.tagger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.selrizo.components.options.Options;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;

import unnamed.AppInit;
import unnamed.DatabaseExecutor;
import unnamed.DeduplicateTask;
import unnamed.FileUtils;
import unnamed.FolderScanner;
import unnamed.MediaFileFilter;
import unnamed.OpenFileReceiver;
import unnamed.ScanFinisher;
import unnamed.ScanWorker;
import unnamed.TagWriteQueue;
import unnamed.TrackRepository;

/**
 * Background service that scans files and saves tags in the database
 */
public class TagScannerService extends Service {

	static {
		// Loads the native library that supplies getTags; it must be loaded before the first
		// getTags call.
		System.loadLibrary("loader");
	}

	/**
	 * Set by each scanFiles call to the charset that call decodes with.
	 */
	public static String charsetName = "";

	/**
	 * Matches the row layout from buildRow, with decoded tags in this order and the file name
	 * last; fillValues writes every column except the last, FILENAME.
	 */
	public static final String[] TAG_COLUMNS = { "TITLE", "ALBUM", "ARTIST", "TRACK_NUMBER", "LYRICS", "DURATION", "FILENAME" };

	public static final String TAG_SCANNER_COMPLETED_ACTION = "com.selrizo.TAG_SCANNER_COMPLETED_INTENT";
	public static final String OPEN_FILE_QUEUE_ACTION = "com.selrizo.OPENFILEQUEUE";
	public static final String SCAN_FOLDERS_COMPLETED_ACTION = "com.selrizo.SCAN_FOLDERS_COMPLETED";
	public static final String FILES_EXTRA = "FILES";
	/**
	 * Matches rows that fillValues has not yet marked with SCANNED = 1.
	 */
	public static final String NOT_SCANNED_SELECTION = "SCANNED = 0";

	public static final String[] STORAGE_ROOTS = { "/mnt", "/storage" };

	public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String[] EXCLUDED_PATHS = {
		"/config", "/dev", "/devlog", "/etc", "/proc", "/root", "/sbin", "/sys", "/system", "/cache",
		"/acct", "/app-cache", "/d", "/data", "/sdcard"
	};

	public static final String[] FILENAME_COLUMNS = { "FILENAME" };

	/**
	 * Shared with helper classes; collectScanFolders replaces scannedIds and scannedFolders with
	 * new objects, and prepareScanIds replaces pendingFiles with the deduplicated list.
	 */
	private static ArrayList scannedIds = new ArrayList();
	private static ArrayList pendingFiles = new ArrayList();
	private static HashSet scannedFolders = new HashSet();
	private static final ArrayList tagQueue = new ArrayList();

	/**
	 * When true, the next audio file in scanFiles first triggers a scan of every entry in
	 * tagQueue.
	 */
	private static boolean tagQueuePending = false;
	private static boolean scanning = false;
	private static boolean intentReceived = false;
	/**
	 * When true, decodeTag always decodes with the user charset. It is set by intents that name a
	 * file and cleared after processQueue and in onDestroy.
	 */
	private static boolean fixEncoding = Options.fixEncoding;
	private static Context appContext = null;
	private static TagScannerService instance = null;

	static String currentFile = "";
	static String currentFolder = "";

	public BroadcastReceiver openFileReceiver = null;
	public IntentFilter receiverFilter;

	private long startTime;

	// Static entry points giving other classes access to private members
	public static void prepareScanIdsFor(TagScannerService service) {
		service.prepareScanIds();
	}

	public static void processQueueFor(TagScannerService service) {
		service.processQueue();
	}

	public static void stopScannerService(TagScannerService service) {
		service.stopSelfDirectly();
	}

	/**
	 * Returns its argument, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setTagQueuePending(final boolean pending) {
		tagQueuePending = pending;
		return pending;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Only SDK 8 and below act here; newer versions reach handleIntent through onStartCommand
		// instead.
		if(Build.VERSION.SDK_INT <= 8) {
			super.onCreate();
			handleIntent(intent);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);

		// With START_STICKY the system may restart the service with a null intent; handleIntent
		// then finds no file name and starts a scan of modified files only.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		scanning = false;
		fixEncoding = false;
		stopSelf();
		Log.d("SELRIZO", "TagScannerService finished at: " + (SystemClock.elapsedRealtime() - startTime));
		super.onDestroy();
		// Ends the whole process, so every static field starts fresh on the next service start.
		System.exit(0);
	}

	private void handleIntent(Intent intent) {
		appContext = getApplicationContext();
		instance = this;
		// An intent that arrives while a scan runs is dropped, including any file name it carries;
		// onDestroy clears the flag.
		if(scanning == false) {
			String fileName = null;
			if(intent != null) {
				fileName = intent.getStringExtra("FILE_NAME");
				intentReceived = true;
			}
			if(fileName != null) {
				fixEncoding = true;
			}
			if(MediaFileFilter.isAudioFile(fileName)) {
				pendingFiles.add(fileName);
			}
			registerOpenFileReceiver();
			// Passes true, meaning modified files only, when no file was named, and false when a
			// file was named.
			startScan(fileName != null? false: true);
		}
	}

	/**
	 * Starts a scan of the files not yet scanned; a running scan goes on alone.
	 */
	public static void scheduleScan(Context context) {
		context.startService(new Intent(context, TagScannerService.class));
	}

	/**
	 * Tells the library views that the library is up to date, as a finished scan does.
	 */
	public static void announceScanFinished(Context context) {
		context.sendBroadcast(new Intent(TAG_SCANNER_COMPLETED_ACTION));
	}

	public static TagScannerService getScanner() {
		return instance;
	}

	public TagScannerService getCurrentScanner() {
		return instance;
	}

	public void startScan(final boolean scanModifiedFilesOnly) {
		scanning = true;

		// Sets up the executor on the calling thread before the worker thread starts.
		DatabaseExecutor.init(this);
		new Thread(new ScanWorker(this, scanModifiedFilesOnly)).start();
	}

	public void finishScan() {
		DatabaseExecutor.execute(new ScanFinisher(this));
	}

	private void processQueue() {
		if(pendingFiles.size() > 0) {
			scanFiles(pendingFiles);
		}
		// Cleared after the queue is processed so later decodes fall back to the normal charset
		// rules.
		fixEncoding = false;
	}

	/**
	 * Rebuilds the folder and id lists first, then gives the new scannedIds to the repository, and
	 * finally swaps pendingFiles for its deduplicated copy.
	 */
	private void prepareScanIds() {
		collectScanFolders();
		TrackRepository.getInstance().getIdsByPath(scannedIds);
		pendingFiles = deduplicateQueue(pendingFiles);
	}

	private void collectScanFolders() {
		scannedIds = new ArrayList();
		scannedFolders = new HashSet();

		// SDK 8 and below walk only the external storage directory; newer versions walk both /mnt
		// and /storage. The folder set collapses repeats, but the id list keeps them.
		if(Build.VERSION.SDK_INT <= 8){
			FolderScanner scannerInstance = new FolderScanner(Environment.getExternalStorageDirectory().getAbsolutePath());
			scannerInstance.scan();
			scannedIds.addAll(scannerInstance.getScannedIds());
			scannedFolders.addAll(scannerInstance.getScannedFolders());
		} else {
			for(String root : STORAGE_ROOTS) {
				FolderScanner scannerInstance = new FolderScanner(root);
				scannerInstance.scan();
				scannedIds.addAll(scannerInstance.getScannedIds());
				scannedFolders.addAll(scannerInstance.getScannedFolders());
			}
		}
	}

	public void fillValues(ContentValues values, String[] tagValues) {
		values.clear();
		// Stops at length − 1, so tagValues needs at least six entries. For example, a seven-entry
		// row from buildRow stores entries 0 to 5 and leaves out the file name.
		for(int i = 0; i < TAG_COLUMNS.length - 1; i++) {
			values.put(TAG_COLUMNS[i], tagValues[i]);
		}
		// Marks the row so NOT_SCANNED_SELECTION no longer matches it.
		values.put("SCANNED", 1);
	}

	public String decodeTag(int[] chars, String charset) {
		String finalValue;
		StringBuilder value = new StringBuilder();
		byte[] safeValue = new byte[chars.length];

		boolean bigChar = false;
		for(int j = 0; j < chars.length; j++) {
			// Turns U+2028 (line separator, 8232) into a newline (10).
			if(chars[j] == 8232) {
				chars[j] = 10;
			}
			value.append((char) chars[j]);
			// The byte cast keeps only the low 8 bits; 0xE9 stays 0xE9, while 0x042C becomes 0x2C.
			// That loss is why bigChar switches to the unconverted chars.
			safeValue[j] = (byte) chars[j];
			if(chars[j] > 255) {
				if (fixEncoding != true){
					bigChar = true;
				}
			}
		}

		try {
			// Chooses among three cases. With fixEncoding set, the bytes are decoded with the user
			// charset. Otherwise, when no value is above 255, they are decoded with the given
			// charset. If any value is above 255, the chars are kept as they are: {0x41, 0x042C}
			// gives "A" followed by the wide char unchanged.
			if (fixEncoding) {
				finalValue = new String(safeValue, Options.userCharsetEncoding);
			} else {
				if(!bigChar) {
					finalValue = new String(safeValue, charset);
				} else {
					finalValue = value.toString();
				}
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the unconverted chars.
			finalValue = value.toString();
		}
		return finalValue;
	}

	public String[] buildRow(int[][] rawTags, String fileName, String charset) {
		// Has one slot more than rawTags so the file name can go in the final slot.
		String buffer[] = new String[rawTags.length + 1];
		for(int i = 0; i < rawTags.length; i++) {
			buffer[i] = decodeTag(rawTags[i], charset);
		}
		buffer[rawTags.length] = fileName;

		return buffer;
	}

	private static void scanFiles(ArrayList files) {
		AppInit.init();
		String charset;
		// The charset is chosen once per call and published in charsetName for other readers.
		if(Options.useSystemCharsetEncoding != true) {
			TagScannerService.charsetName = Options.userCharsetEncoding;
			charset = TagScannerService.charsetName;
		} else {
			// The system charset, as the encoding screen reports it.
			TagScannerService.charsetName = "UTF-8";
			charset = TagScannerService.charsetName;
		}
		ListIterator iterator = files.listIterator();
		while(iterator.hasNext()) {
			String fileName = (String) iterator.next();
			// Files without an audio extension are skipped.
			if(MediaFileFilter.matchesAnyExtension(fileName, MediaFileFilter.AUDIO_EXTENSIONS)) {
				// Before the next audio file is scanned, every file in tagQueue is scanned. Then
				// the flag is cleared, intentReceived is set and the write queue is flushed.
				// tagQueue itself is not emptied here.
				if(tagQueuePending) {
					ListIterator tagIterator = tagQueue.listIterator();
					while(tagIterator.hasNext()) {
						scanFile((String) tagIterator.next(), charset);
					}
					tagQueuePending = false;
					intentReceived = true;
					TagWriteQueue.flush();
				}
				scanFile(fileName, charset);
			}
		}
		// Writes any rows added after the last flush inside the loop.
		TagWriteQueue.flush();
	}

	private static void scanFile(String fileName, String charset) {
		// Files that fail isScannable are skipped without a row.
		if(FileUtils.isScannable(fileName)) {
			int[][] rawTags = getTags(fileName);
			// Uses instance, which handleIntent sets; if no service has handled an intent yet,
			// this dereferences null.
			String row[] = instance.buildRow(rawTags, fileName, charset);
			TagWriteQueue.add(row);
		}
	}

	private ArrayList deduplicateQueue(ArrayList files) {
		// Runs the deduplication on the database executor and returns its result as the new list.
		return (ArrayList) DatabaseExecutor.execute(new DeduplicateTask(this, files));
	}

	public void registerOpenFileReceiver() {
		// The receiver and filter are built once and reused, but registerReceiver runs on every
		// call. Priority 1000 orders this receiver early for ordered broadcasts.
		if(openFileReceiver == null) {
			openFileReceiver = new OpenFileReceiver(this);
			receiverFilter = new IntentFilter();
			receiverFilter.addAction(OPEN_FILE_QUEUE_ACTION);
			receiverFilter.setPriority(1000);
		}
		appContext.registerReceiver(openFileReceiver, receiverFilter);
	}

	public static boolean isIntentReceived() {
		return intentReceived;
	}

	public static boolean setIntentReceived(final boolean received) {
		intentReceived = received;
		return intentReceived;
	}

	public static HashSet getScannedFolders() {
		return scannedFolders;
	}

	public static boolean isLegacySdk() {
		return Build.VERSION.SDK_INT <= 8;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static ArrayList getTagQueue() {
		return tagQueue;
	}

	private static native int[][] getTags(String path);

	/**
	 * Calls Service.stopSelf directly so the static stopScannerService can stop a given instance.
	 */
	private void stopSelfDirectly() {
		super.stopSelf();
	}
}
