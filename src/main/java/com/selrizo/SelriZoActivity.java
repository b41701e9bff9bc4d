/*
 * Base activity that runs process-wide initialization once, under a static lock, when the first
 * instance is created. On pause it records its own class name in preferences "X"; StartupActivity
 * reads that name to reopen the last screen. It manages a single progress dialog whose display
 * depends on the static quiet flag, and it forwards results for REQUEST_CODE to ResultSink with
 * the handle stored by connect().
 */
package com.selrizo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.selrizo.components.options.Options;
import com.selrizo.gui.skin.SkinSelectorController;

import java.util.Locale;

import unnamed.AppInit;
import unnamed.ButtonId;
import unnamed.ContactRingtoneTools;
import unnamed.ContextRegistry;
import unnamed.CountryCharset;
import unnamed.DatabaseExecutor;
import unnamed.LanguageManager;
import unnamed.OpenFileRunnable;
import unnamed.ResultListener;
import unnamed.ResultLogger;
import unnamed.ResultSink;
import unnamed.StartPlaybackRunnable;
import unnamed.StopPlaybackRunnable;
import unnamed.TraceSender;
import unnamed.UiHelper;

public class SelriZoActivity extends Activity {

	protected static boolean running;
	public static final int REQUEST_CODE = 9999;
	/**
	 * initLock guards initialized so a second activity created concurrently cannot run the setup
	 * twice.
	 */
	private static final Object initLock = new Object();
	private static boolean initialized = false;
	/**
	 * Set by connect() and handed to ResultSink.deliver when the requested result returns.
	 */
	public ResultListener serviceConnection;
	/**
	 * Static and shared by all instances; a dialog stays on screen only while it is true.
	 */
	public static boolean quiet = false;
	private static final Object dialogLock = new Object();

    
	@Override
    protected void onPause() {
		super.onPause();
		// The "lastActivity" value is what StartupActivity turns back into a class; commit writes
		// it synchronously.
		SharedPreferences.Editor preferences = getSharedPreferences("X", 0).edit();
		preferences.putString("lastActivity", getClass().getName());
		preferences.commit();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (initLock) {
        	initialize();
		}
    }
    
    /**
     * migrateOptions must run before setupFirstRunEncoding, because it reads firstRunEncoding and
     * that method clears it. initialized is set only at the end, so if a step throws, the next
     * onCreate repeats all steps.
     */
    private void initialize() {
    	if (!initialized) {
    		AppInit.init();
    		migrateOptions();
    		ContactRingtoneTools.loadVersionInfo(getApplicationContext());
    		sendTrace();
    		DatabaseExecutor.init(getApplicationContext());
    		ContextRegistry.addContext(getApplicationContext());
    		setupFirstRunEncoding();
    		LanguageManager.initLanguages(this);
    		configureVolume();
    		SkinSelectorController.ensureSkinsInstalled(getApplicationContext());
    		initialized = true;
    	}
    }

	/**
	 * Options are saved only when a value changed.
	 */
	private void migrateOptions() {
		boolean needsSave = false;
		if (Options.firstRunEncoding) {
			Options.newVegaViewEnabled = true;
			needsSave = true;
		}
		if (Options.newVegaViewEnabled && AppInit.vegaSupported) {
			// The indexOf checks keep repeated runs from appending the same button name twice;
			// each name is added with a leading space separator.
			if (Options.actionMusicBrowser.indexOf(ButtonId.buttonMore.toString()) == -1) {
				Options.actionMusicBrowser += " " + ButtonId.buttonMore.toString();
				needsSave = true;
			}
			if (Options.actionOpenFiles.indexOf(ButtonId.buttonMore.toString() + "Long") == -1) {
				Options.actionOpenFiles += " " + ButtonId.buttonMore.toString() + "Long";
				needsSave = true;
			}
		}
		if (needsSave) {
			AppInit.saveOptions();
		}
	}

	private void setupFirstRunEncoding() {
		// The flag is cleared first, so this block runs once; the saveOptions call below persists
		// the cleared flag.
		if (Options.firstRunEncoding) {
			Options.firstRunEncoding = false;
			long start = System.currentTimeMillis();
			CountryCharset cs = new CountryCharset();
			String currentCountry = Locale.getDefault().getCountry();
			String currentLanguage = Locale.getDefault().getLanguage();
			// The user charset replaces the system one only for countries CountryCharset knows;
			// otherwise settings stay as they were.
			if (cs.supportsCountry(currentCountry)) {
				Options.userCharsetEncoding = cs.charsetFor(currentCountry);
				Options.useSystemCharsetEncoding = false;
			}
			
			if (LanguageManager.languageCodes.containsKey(currentLanguage)) {
				Options.language = (String) LanguageManager.languageCodes.get(currentLanguage.toLowerCase());
			}
			AppInit.saveOptions();
			
			long duration = System.currentTimeMillis() - start;
			Log.d("SELRIZO", "First time load Encoding took: " + duration);
		}
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only REQUEST_CODE is handled, and only a RESULT_OK result is delivered; anything else is
        // ignored.
        switch (requestCode) {
        case REQUEST_CODE:
            if (resultCode == RESULT_OK) {
            	ResultSink.deliver(intent, serviceConnection);
            }
            break;
        }
    }

	public void configureVolume() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	private Dialog progressDialog;

	/**
	 * If a dialog is already showing, it is kept and nothing new is created; a stale, hidden one
	 * is dropped first. When quiet is false, the new dialog is dismissed right after being shown.
	 */
	public void showProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				return;
			} else {
				dismissDialog();
			}
		}
		progressDialog = UiHelper.createLoadingDialog(this);
		ContactRingtoneTools.showDialogSafely(progressDialog);
		if (!quiet) {
			dismissDialog();
		}
	}

	/**
	 * Same flow as showProgress, but with a dialog that carries the given text.
	 */
	public void showMessageDialog(String text) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				return;
			} else {
				dismissDialog();
			}
		}
		progressDialog = UiHelper.createProgressDialog(this, text);
		ContactRingtoneTools.showDialogSafely(progressDialog);
		if (!quiet) {
			dismissDialog();
		}
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			// The field is cleared before dismissing, so a nested call during dismiss sees null
			// and does nothing.
			Dialog dialog = progressDialog;
			progressDialog = null;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public void refreshUi() {
		runOnUiThread(new StopPlaybackRunnable(this));
	}

	public void refreshDisplay() {
		runOnUiThread(new StartPlaybackRunnable(this));
	}

	public void showStatus(String status) {
		runOnUiThread(new OpenFileRunnable(this, status));
	}

	public void showDialogIfEnabled() {
		// dialogLock serializes this with dismissDialogSafely; other code can join the same lock
		// through getDialogLock.
		synchronized (dialogLock) {
			if (quiet) {
				showProgress();
			}
		}
	}
	
	public void dismissDialogSafely() {
		synchronized (dialogLock) {
			dismissDialog();
		}
	}

	public void connect() {
		// The returned handle is kept for onActivityResult.
		serviceConnection = ResultSink.request(new ResultLogger(this), this, REQUEST_CODE);
	}
	

	public static Object getDialogLock() {
		return dialogLock;
	}

	private void sendTrace() {
		// Traces are sent only when ContactRingtoneTools.isCommon is false.
		if (!ContactRingtoneTools.isCommon) {
			TraceSender.send(this, "http://www.player-traces.example/traces/client.php");
		}
	}
}
