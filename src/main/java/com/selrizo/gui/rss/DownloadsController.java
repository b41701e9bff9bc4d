/*
 * Activity that lists feed downloads and lets the user pause or resume the shared download
 * manager, either from the options menu or from a dialog opened by tapping a row, and open the
 * options screen for the current category. onCreate takes the category and manager, builds the
 * view and registers itself as the static instance; onResume starts the manager with the
 * subscription feed map. Other threads reach the activity through getInstance and post work via
 * updateDownloadOnUi and refreshOnUiThread, which run their tasks on the UI thread. The paused
 * state lives only in the manager, so the menu, dialog and title icon read it afresh each time.
 */
package com.selrizo.gui.rss;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.selrizo.MediaControlActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.rss.options.DARfmOptionsController;
import com.selrizo.rss.options.PodcastOptionsController;

import unnamed.Dialogs;
import unnamed.DownloadAddTask;
import unnamed.DownloadClearTask;
import unnamed.DownloadsClickListener;
import unnamed.FeedDownloadGroup;
import unnamed.FeedDownloadManager;
import unnamed.SubscriptionModel;

public class DownloadsController extends MediaControlActivity implements AdapterView.OnItemClickListener {
    /**
     * Matches the literal dialog id 0 passed to removeDialog and showDialog and matched in
     * onCreateDialog.
     */
    private static final int DIALOG_PLAY_PAUSE = 0;

    /**
     * Most recently created controller. getInstance returns null before the first onCreate and after it is destroyed.
     */
    private static DownloadsController instance;
    /**
     * These ids match the literal item ids added in onPrepareOptionsMenu and switched on in
     * onOptionsItemSelected.
     */
    private static final int MENU_OPTIONS = 1;
    private static final int MENU_PLAY_PAUSE = 0;
    /**
     * Static, so the last tapped row is shared by every controller instance.
     */
    private static int selectedPosition;
    /**
     * 1 selects DAR.fm options in openOptions; 0 or any other value selects podcast options.
     */
    private int category = 0;
    FeedDownloadManager downloads;
    public DownloadsView downloadsView;

    public static void togglePlaybackFor(DownloadsController myself) {
        myself.togglePlayback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.category = SubscriptionController.getOrCreateInstance().category;
        // getInstance() supplies the download manager used throughout this activity.
        this.downloads = FeedDownloadManager.getInstance();
        this.downloadsView = new DownloadsView(this, this.downloads, this.category);
        this.downloadsView.setOnItemClickListener(this);
        // Published before initWindow so callers of getInstance can reach this activity once
        // creation is under way.
        instance = this;
        initWindow();
        this.downloads.getTasks();
    }

    @Override
    public void onResume() {
        // Starts the manager on every resume, before the superclass resume, with the application
        // context rather than this activity.
        this.downloads.start(SubscriptionModel.getInstance().getRssMap(), getApplicationContext());
        // Re-read so that openOptions follows a category changed while this activity was in the
        // background.
        this.category = SubscriptionController.getOrCreateInstance().category;
        super.onResume();
    }

    public FeedDownloadManager createSyncCallback() {
        return this.downloads;
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if no newer controller has replaced it, so destroying an old
        // activity leaves the current one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    public void initWindow() {
        // Must be called before setContentView in showContent; updatePlayIcon sets its drawable on
        // this same feature id.
        requestWindowFeature(3);
        showContent();
    }


    public void showContent() {
        setContentView(this.downloadsView);
        updatePlayIcon();
    }


    public static DownloadsController getInstance() {
        return instance;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is rebuilt on each showing, so the first item's title and icon track the
        // current paused state.
        menu.clear();
        menu.add(0, 0, 0, this.downloads.isPaused() ?
                Strings.RESUME_DOWN : Strings.PAUSE_DOWN).setIcon(
                this.downloads.isPaused() ? R.drawable.ic_media_play : R.drawable.ic_media_pause);
        menu.add(0, 1, 0, Strings.OPTIONS).setIcon(17301577);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                togglePlayback();
                return true;
            case 1:
                openOptions();
                return true;
            default:
                return false;
        }
    }


    private void openOptions() {
        // 1 opens DAR.fm options and 0 opens podcast options; any other value falls back to
        // podcast options too.
        if (this.category == 1) {
            startActivity(new Intent(this, DARfmOptionsController.class));
        } else if (this.category == 0) {
            startActivity(new Intent(this, PodcastOptionsController.class));
        } else {
            startActivity(new Intent(this, PodcastOptionsController.class));
        }
    }


    private void togglePlayback() {
        if (this.downloads.isPaused()) {
            this.downloads.resume();
        } else {
            this.downloads.pause();
        }
        // Run after the state flips, so the title icon matches the new state.
        updatePlayIcon();
    }

    public DownloadsView getDownloadsView() {
        return this.downloadsView;
    }

    public void updateDownloadOnUi(FeedDownloadGroup downloadGroup) {
        // Safe to call from a background thread; DownloadAddTask runs on the UI thread.
        runOnUiThread(new DownloadAddTask(this, downloadGroup));
    }


    private void updatePlayIcon() {
        int icon;
        boolean paused = this.downloads.isPaused();
        if (paused) {
            icon = R.drawable.ic_media_pause;
        } else {
            icon = R.drawable.ic_media_play;
        }
        setFeatureDrawableResource(3, icon);
    }

    public void refreshOnUiThread() {
        runOnUiThread(new DownloadClearTask(this));
    }

    @Override
    public void onItemClick(AdapterView view, View arg1, int position, long row) {
        selectedPosition = position;
        // Discards the cached dialog so onCreateDialog builds it again with a label for the
        // current paused state.
        removeDialog(0);
        showDialog(0);
    }


    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                SubscriptionController.refreshList();
                return Dialogs.listDialog(this, "", new String[]{this.downloads.isPaused() ? Strings.RESUME_DOWN : Strings.PAUSE_DOWN}, new DownloadsClickListener(this));
            default:
                return null;
        }
    }

}
