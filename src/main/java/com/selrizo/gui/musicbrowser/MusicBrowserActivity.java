/*
 * Base screen for the browser tabs. onCreate calls the subclass's initialize to build listView,
 * then stacks it above a Play button. Pressing Play collects the subclass's selected tracks and
 * turns them into a playlist. It shows a busy dialog, returns the playlist id to the caller as the
 * activity result and finishes. The static instance refers to the most recently created browser.
 */
package com.selrizo.gui.musicbrowser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.List;

import unnamed.UiHelper;
import unnamed.CrashReporter;
import unnamed.PlaylistManager;
import unnamed.PlaylistPlayRunnable;
import unnamed.NothingSelectedRunnable;

public abstract class MusicBrowserActivity extends SelriZoActivity implements View.OnClickListener {

    public ListView listView;

    public static final String EXTRA_PLAYLIST_POS = "playlist_pos";
    public static final String EXTRA_PLAYLIST_ID = "playlist_id";
    public static final String EXTRA_FORCE_PLAY = "media_library_force_play_request";

    public static final int DIALOG_BUSY = 2;

    /**
     * Assigned in onCreate, so the last created browser wins; sendTrace returns it.
     */
    public static MusicBrowserActivity instance;

    /**
     * Keeps the layout from being built twice on the same instance.
     */
    protected boolean initialized2 = false;

	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setTitle(Strings.MUSIC_BROWSER);
        if (!initialized2) {
            // Must come first: subclasses create listView here, and the lines below use it.
            initialize();
            instance = this;
            Button button = new Button(this);
            button.setOnClickListener(this);
            button.setText(Strings.PLAY);
    
            LayoutParams myParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            myParams.gravity = Gravity.FILL_VERTICAL;
            // With weight 1 in a vertical LinearLayout, the list takes whatever height the button
            // leaves, so the button stays visible at the bottom.
            myParams.height = 1; // to enable weight
            myParams.weight = 1f;
            listView.setLayoutParams(myParams);
    
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(listView);
            layout.addView(button);
            // The button has layout params only after addView gives it LinearLayout defaults,
            // which is why this comes after adding it and the cast succeeds.
            LayoutParams layoutParams = (LayoutParams) button.getLayoutParams();
            layoutParams.width = LayoutParams.FILL_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
    
            setContentView(layout);
            initialized2 = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * For id 7, position -1 and force true, the extras hold playlist_id=7 and the force flag but
     * no position key. The activity then closes with RESULT_OK.
     */
    public void returnPlaylistResult(long id, int position, boolean mediaLibraryForcePlayRequest) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle(2);
        bundle.putLong(EXTRA_PLAYLIST_ID, id);
        if (position >= 0) {
            bundle.putInt(EXTRA_PLAYLIST_POS, position);
        }
        if (mediaLibraryForcePlayRequest == true) {
            bundle.putBoolean(EXTRA_FORCE_PLAY, true);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showPlaylistDialog(PlaylistModel _playlist) {
        // Discards any cached busy dialog so onCreateDialog builds a fresh one. Showing is skipped
        // while finishing, and a bad window token is reported instead of crashing. The playback
        // runnable is posted on the UI thread either way.
        removeDialog(DIALOG_BUSY);
        if (!isFinishing()){
            try {
                showDialog(DIALOG_BUSY);
            } catch (WindowManager.BadTokenException ex) {
                CrashReporter.report(ex);
            }
        }
        runOnUiThread(new PlaylistPlayRunnable(this, _playlist));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialogBuilder = null;
        switch (id) {
            case DIALOG_BUSY:
                dialogBuilder = UiHelper.createLoadingDialog((Context) this);
                break;
            default:
                break;
        }

        return dialogBuilder;
    }

    public static MusicBrowserActivity sendTrace() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        // A null or empty selection, or a playlist that comes back null or with id -1, shows the
        // no-tracks message instead. On success the dialog is shown before the result is returned
        // and the activity finishes.
        List al = setupFirstRunEncoding();
        if (al != null && al.size() != 0) {
            PlaylistModel pm = PlaylistManager.getInstance().createPlaylist("playListMB", al);
            if (pm != null && pm.getId() != -1) {
                showPlaylistDialog(pm);
                returnPlaylistResult(pm.getId(), -1, true);
            } else
                showNoTracksMessage();
        } else {
            showNoTracksMessage();
        }       
    }

    public void showNoTracksMessage() {
        runOnUiThread(new NothingSelectedRunnable(this));
    }

    /**
     * Must assign listView; it is called from onCreate before the layout is built.
     */
    protected abstract void initialize();

    protected abstract List setupFirstRunEncoding();

    protected abstract List migrateOptions();
}
