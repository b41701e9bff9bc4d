/*
 * Lists playlists from PlaylistManager and MediaStoreCache, filtered by a visibility bitmask taken
 * from the launch intent, and returns the chosen one to the caller as a result intent. Taps and
 * key selection set selectedPlaylist through selectPlaylistAt. Option dialogs, menu items and the
 * listener and task classes act on that selection, reaching private methods through the public
 * static bridges. Slow work (adding files, importing, loading, rescanning) runs on new threads
 * while the progress dialog is shown. A static list of open instances lets any change reload every
 * open screen. When the add-to-playlist extra is present, a tap returns at once and the select
 * button can target the player's current playlist.
 */
package com.selrizo.gui.playlists;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.openfile.OpenSupportedFileController;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ContactRingtoneTools;
import unnamed.Dialogs;
import unnamed.MediaFileFilter;
import unnamed.MediaStoreCache;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistInfo;
import unnamed.PlaylistManager;
import unnamed.PlaylistMenuClickListener;
import unnamed.PlaylistRowView;
import unnamed.FileUtils;
import unnamed.UiHelper;
import unnamed.ViewFactory;
import unnamed.PlaylistsLayout;
import unnamed.PlaylistStateHolder;
import unnamed.PlaylistNameCallback;
import unnamed.RefreshAutoPlaylistTask;
import unnamed.MigrateOptionsTask;
import unnamed.ShowSelectionRequiredTask;
import unnamed.DeleteAndroidPlaylistListener;
import unnamed.OpenPlaylistByNameTask;
import unnamed.LoadPlaylistTask;
import unnamed.AddPlaylistTask;
import unnamed.AddAutoPlaylistTask;
import unnamed.RescanTask;
import unnamed.TextInputListener;
import unnamed.AddFilesDialogListener;
import unnamed.ReplacePlaylistListener;
import unnamed.RefreshAfterDeleteTask;
import unnamed.AddFilesTask;
import unnamed.ReplaceImportListener;
import unnamed.ImportM3uTask;
import unnamed.PlaylistRowAdapter;
import unnamed.SelectPlaylistTask;

/**
 * Acts as listener for its own select button and playlist list view; bindListeners registers it
 * for all four callbacks.
 */
public class PlaylistsManagerController extends SelriZoActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Menu ids 3 to 5 stay clear of MENU_ITEM_ADD and MENU_ITEM_RESCAN, which are Menu.FIRST (1)
     * and Menu.FIRST + 1 (2), so onOptionsItemSelected can tell all five apart.
     */
    private static final int MENU_ITEM_NEW_PLAYLIST = 3;
    private static final int MENU_ITEM_NEW_AUTO_PLAYLIST = 4;
    private static final int MENU_ITEM_DELETE_ALL = 5;
    /**
     * These values match positions in defaultPlaylistOptions (PLAY at 0 through EXPORT_PLAYLIST at
     * 7); favouritesPlaylistOptions lists a subset in its own order.
     */
    private static final int OPTION_PLAY = 0;
    private static final int OPTION_OPEN = 1;
    private static final int OPTION_RENAME = 2;
    private static final int OPTION_ADD = 3;

    private static final int OPTION_CLEAR = 4;
    private static final int OPTION_DELETE = 5;
    private static final int OPTION_CREATE_SHORTCUT = 6;
    private static final int OPTION_EXPORT = 7;

    /**
     * Bundle keys written by returnPlaylistResult; the position key is only present when a
     * position of 0 or more is passed.
     */
    public static final String EXTRA_PLAYLIST_POS = "playlist_pos";
    public static final String EXTRA_PLAYLIST_ID = "playlist_id";
    public static final String EXTRA_FORCE_PLAY = "media_library_force_play_request";

    /**
     * Only the presence of this extra is checked in onCreate; its value is never read.
     */
    public static final String EXTRA_ADD_TO_PLAYLIST = "com.astroplayermedia_library_add_to_playlist";

    public static final String EXTRA_VISIBILITY_TYPE = "VISIBILITY_TYPE";

    /**
     * Bit flags ORed into visibilityType, so all three together give 7. For example,
     * VISIBILITY_USER | VISIBILITY_ANDROID (5) shows rootless and media store playlists but not
     * rooted ones.
     */
    public static final int VISIBILITY_USER = 1;
    public static final int VISIBILITY_AUTO = 1 << 1;
    public static final int VISIBILITY_ANDROID = 1 << 2;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to choose the
     * follow-up work.
     */
    private static final int REQUEST_PICK_SUPPORTED_FILES = 0;
    private static final int REQUEST_PICK_AUDIO_FILE = 1;
    private static final int REQUEST_PICK_M3U_FILE = 2;

    /**
     * Ids for showDialog and onCreateDialog; the literal 2 used throughout this class is
     * DIALOG_ID_PROGRESS.
     */
    private static final int DIALOG_ID_OPTIONS = 0;
    private static final int DIALOG_ID_ADD_FILES = 1;
    private static final int DIALOG_ID_PROGRESS = 2;

    private static final int MENU_ITEM_ADD = Menu.FIRST;
    private static final int MENU_ITEM_RESCAN = Menu.FIRST + 1;

    /**
     * Every controller adds itself in onCreate and removes itself in onDestroy;
     * refreshAllPlaylistLists walks this list to reload each open screen.
     */
    private static final List OPEN_INSTANCES = new ArrayList(4);

    private PlaylistsLayout layout;

    /**
     * Created in onCreate only when still null.
     */
    private PlaylistStateHolder playlistStore;

    /**
     * Labels for the options dialog on ordinary playlists; the index of the clicked label is what
     * PlaylistMenuClickListener receives.
     */
    private String[] defaultPlaylistOptions = { Strings.PLAY, Strings.OPEN, Strings.RENAME, Strings.ADD,
            Strings.CLEAR_PLAYLIST, Strings.DELETE, Strings.CREATE_SHORTCUT, Strings.EXPORT_PLAYLIST };

    /**
     * Used instead of the default labels when the selected playlist's name is exactly
     * "favourites".
     */
    private String[] favouritesPlaylistOptions = { Strings.PLAY, Strings.OPEN, Strings.CREATE_SHORTCUT,
            Strings.EXPORT_PLAYLIST };

    /**
     * Current row or null; most actions check for null and fall back to showSelectionRequired.
     */
    public PlaylistInfo selectedPlaylist = null;
    /**
     * Backs the list adapter, so an index here equals a list position; row 0 may hold the
     * new-playlist sentinel.
     */
    List playlistItems = new ArrayList();

    private boolean addToPlaylistMode = false;
    /**
     * Overwritten in onCreate from the intent; this default equals the fallback used there.
     */
    private int visibilityType = VISIBILITY_AUTO | VISIBILITY_USER | VISIBILITY_ANDROID;
    /**
     * Serialises selectPlaylistAt, which reads playlistItems and writes selectedPlaylist.
     */
    private final Object adapterLock = new Object();

    /*
     * Bridges for the listener and task classes.
     */

    public static void playSelectedPlaylist(PlaylistsManagerController controller) {
        controller.playSelectedPlaylist();
    }

    public static void openSelectedPlaylist(PlaylistsManagerController controller) {
        controller.openSelectedPlaylist();
    }

    public static void renamePlaylist(PlaylistsManagerController controller) {
        controller.renamePlaylist();
    }

    /**
     * Forwards to setupFirstRunEncoding, which opens the media file picker whose result is added
     * to the selected playlist.
     */
    public static void invokePickSupportedFiles(PlaylistsManagerController controller) {
        controller.setupFirstRunEncoding();
    }

    public static void deletePlaylist(PlaylistsManagerController controller) {
        controller.deletePlaylist();
    }

    public static void invokeRemovePlaylistEntry(PlaylistsManagerController controller) {
        controller.removePlaylistEntry();
    }

    public static void pickM3uFile(PlaylistsManagerController controller) {
        controller.pickM3uFile();
    }

    /**
     * Forwards to sendTrace, which opens a single-file picker; onActivityResult imports the chosen
     * file as a playlist.
     */
    public static void sendTrace(PlaylistsManagerController controller) {
        controller.sendTrace();
    }

    public static void refreshAllPlaylistLists(PlaylistsManagerController controller) {
        controller.refreshAllPlaylistLists();
    }

    public static void openPlaylistById(PlaylistsManagerController controller, long databaseId) {
        controller.openPlaylistById(databaseId);
    }

    public static void loadPlaylistInBackground(PlaylistsManagerController controller, long databaseId, String name) {
        controller.loadPlaylistInBackground(databaseId, name);
    }

    public static void showTextInputDialog(PlaylistsManagerController controller, String title, String message,
            EditText inputField, PlaylistNameCallback callback) {
        controller.showTextInputDialog(title, message, inputField, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent is read before the layout is built because the select button label depends on
        // add-to-playlist mode.
        super.onCreate(savedInstanceState);
        this.setTitle(Strings.PLAYLISTS_OPTIONS);

        Intent launchIntent = this.getIntent();
        this.addToPlaylistMode = launchIntent.hasExtra(EXTRA_ADD_TO_PLAYLIST);
        // A missing extra means all three kinds of playlist are shown.
        this.visibilityType = launchIntent.getIntExtra(EXTRA_VISIBILITY_TYPE, VISIBILITY_AUTO
                | VISIBILITY_USER | VISIBILITY_ANDROID);

        if (playlistStore == null) {
            playlistStore = new PlaylistStateHolder();
        }
        layout = new PlaylistsLayout(this);

        if (addToPlaylistMode) {
            layout.getSelectButton().setText(Strings.SELECT_CURRENT);
        } else {
            layout.getSelectButton().setText(Strings.MEDIALIBRARY_OPEN_PLAYLIST);
        }

        bindListeners();

        // Registration must come before refreshAllPlaylistLists, which only loads instances found
        // in OPEN_INSTANCES; otherwise this screen's list would stay empty.
        OPEN_INSTANCES.add(this);
        refreshAllPlaylistLists();
        setContentView(layout);
    }

    protected void onDestroy() {
        // Removing the instance stops later refreshes from rebuilding the adapter of a destroyed
        // activity.
        OPEN_INSTANCES.remove(this);
        super.onDestroy();
    }

    /**
     * Builds the dialog for an id. showItemOptions calls removeDialog first, so the options dialog
     * is rebuilt for the current selection each time. With no selection, the options case returns
     * null.
     */
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        switch (id) {
        case DIALOG_ID_OPTIONS:

            PlaylistInfo selectedPlaylist = this.selectedPlaylist;

            String[] options = (selectedPlaylist != null && selectedPlaylist.name.equals("favourites")) ? favouritesPlaylistOptions
                    : defaultPlaylistOptions;

            if (selectedPlaylist != null) {
                dialog = Dialogs.listDialog(this, selectedPlaylist.name, options,
                        new PlaylistMenuClickListener(this));
            }

            break;
        case DIALOG_ID_ADD_FILES:
            // Offered by showItemOptions when the list has no rows; AddFilesDialogListener handles
            // the single Add entry.
            dialog = Dialogs.listDialog(this, "Please add some files", new String[] { Strings.ADD },
                    new AddFilesDialogListener(this));
            break;
        case DIALOG_ID_PROGRESS:
            dialog = UiHelper.createLoadingDialog(this);
        }
        return dialog;
    }

    /**
     * Asks the launcher to install a home-screen shortcut that opens MainActivity with the
     * selected playlist's basedOn and name as extras. Without a selection, it shows the selection
     * prompt instead.
     */
    public void initialize() {
        if (selectedPlaylist != null) {
            Context context = getApplicationContext();
            Intent intent = new Intent();
            intent.setClassName("com.selrizo", MainActivity.class.getName());
            // NEW_TASK and CLEAR_TOP make the shortcut start or reuse MainActivity at the top of
            // its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Playlist_Root", selectedPlaylist.basedOn);
            intent.putExtra("PlayList_Name", selectedPlaylist.name);

            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, selectedPlaylist.name);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this,
                    R.drawable.icon);

            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            // The shortcut is requested by broadcast; the launcher builds it from the name, icon
            // and inner intent put above.
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.sendBroadcast(shortcutIntent);

        } else {
            showSelectionRequired();
        }
    }

    /**
     * Opens the picker for media files and folders, starting at Options.audioFolder; the result
     * arrives under REQUEST_PICK_SUPPORTED_FILES.
     */
    private void setupFirstRunEncoding() {

        Intent filesIntent = new Intent(this, OpenSupportedFileController.class);
        filesIntent.putExtra(OpenSupportedFileController.EXTRA_FORCE_OLD, false);
        filesIntent.putExtra(OpenSupportedFileController.EXTRA_FOLDERS, true);
        filesIntent.putExtra(OpenSupportedFileController.EXTRA_FILES, MediaFileFilter.ALL_MEDIA_EXTENSIONS);
        filesIntent.putExtra(OpenSupportedFileController.EXTRA_ROOT, Options.audioFolder);

        startActivityForResult(filesIntent, REQUEST_PICK_SUPPORTED_FILES);

    }

    /**
     * Single-file picker; its result is handled under REQUEST_PICK_AUDIO_FILE.
     */
    private void sendTrace() {
        Intent traceIntent = new Intent(this, OpenFileController.class);
        traceIntent.putExtra(OpenFileController.EXTRA_FORCE_OLD, false);
        traceIntent.putExtra(OpenFileController.EXTRA_FOLDERS, true);
        traceIntent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
        startActivityForResult(traceIntent, REQUEST_PICK_AUDIO_FILE);
    }

    /**
     * Restricts the picker to one .m3u file; does nothing when no playlist is selected.
     */
    private void pickM3uFile() {
        if (selectedPlaylist != null) {
            Intent m3uIntent = new Intent(this, OpenFileController.class);
            m3uIntent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
            m3uIntent.putExtra(OpenFileController.EXTRA_FILES, new String[] { ".m3u" });
            m3uIntent.putExtra(OpenFileController.EXTRA_FOLDERS, true);
            m3uIntent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
            startActivityForResult(m3uIntent, REQUEST_PICK_M3U_FILE);
        }
    }

    /**
     * Renames the selected playlist through a text dialog pre-filled with its current model name;
     * ReplacePlaylistListener receives the id and the field to read the new name from.
     */
    private void renamePlaylist() {
        final PlaylistModel model = selectedPlaylist != null ? PlaylistManager.getInstance().getPlaylist(
                selectedPlaylist.id) : null;

        // The sentinel row and id -1 have no stored model to rename, and a stale id whose model is
        // gone also falls to the prompt.
        if (selectedPlaylist != null && selectedPlaylist.id != PlaylistInfo.newPlaylistSentinel().id
                && selectedPlaylist.id != -1 && model != null) {
            final long playlistId = selectedPlaylist.id;
            final String existingName = model.getName();

            EditText nameView = ViewFactory.createStyledView(this);
            nameView.setText(existingName);
            showTextInputDialog(Strings.TYPE_PLAYLIST_NAME, Strings.REPLASE_EXISTING_PLAYLIST, nameView,
                    new ReplacePlaylistListener(this, playlistId, nameView));

        } else {
            this.showSelectionRequired();
        }
    }

    /**
     * Removing before showing gives a fresh progress dialog. runOnUiThread runs the task
     * immediately when already on the UI thread.
     */
    private void refreshAfterDelete(long playlistId) {
        // let's show some work is happening...
        this.removeDialog(2);
        this.showDialog(2);
        this.runOnUiThread(new RefreshAfterDeleteTask(this, playlistId));
    }

    /**
     * Proceeds only for a real stored playlist; otherwise it returns without any prompt.
     */
    private void deletePlaylist() {

        if (selectedPlaylist != null && selectedPlaylist.id != PlaylistInfo.newPlaylistSentinel().id
                && PlaylistManager.getInstance().getPlaylist(selectedPlaylist.id) != null) {
            PlaylistManager.getInstance().getPlaylistCopy(selectedPlaylist.id);

            // Redraws the visible rows before refreshAfterDelete reloads the lists.
            layout.getListView().invalidateViews();
            refreshAfterDelete(selectedPlaylist.id);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_PICK_SUPPORTED_FILES:
            // Cancelled pickers return a result code other than RESULT_OK and are ignored in every
            // branch.
            if (resultCode == RESULT_OK && selectedPlaylist != null) {
                this.removeDialog(2);
                this.showDialog(2);
                ArrayList<String> files = data.getStringArrayListExtra("selected_filenames");
                // The target id is captured before the worker starts, so changing the selection
                // afterwards does not redirect the added files.
                final long playlistId = this.selectedPlaylist.id;
                Thread thread = new Thread(new AddFilesTask(this, files, playlistId));
                thread.start();
            }
            break;
        case REQUEST_PICK_AUDIO_FILE:
            if (resultCode == RESULT_OK) {
                String filename = data.getStringExtra("selected_filename");
                this.removeDialog(2);
                this.showDialog(2);

                // The playlist takes the picked file's base name. If that name is already used,
                // the user is asked for a name before anything is replaced.
                String playlistName = FileUtils.getBaseName(filename);

                PlaylistManager playlistManager = PlaylistManager.getInstance();
                if (playlistManager.isNameTaken(playlistName)) {

                    EditText nameView = ViewFactory.createStyledView(this);
                    nameView.setText(playlistName);
                    showTextInputDialog(Strings.TYPE_PLAYLIST_NAME, Strings.REPLASE_EXISTING_PLAYLIST, nameView,
                            new ReplaceImportListener(this, playlistName, filename, nameView));
                } else {
                    importPlaylistFile(playlistName, filename);
                }

                // The progress dialog is dismissed right after the import or prompt starts, not
                // when the user answers the name dialog.
                this.removeDialog(2);
            }
            break;
        case REQUEST_PICK_M3U_FILE:
            // A selection is required even though ImportM3uTask receives only the file name.
            if (resultCode == RESULT_OK && selectedPlaylist != null) {
                String filename = data.getStringExtra("selected_filename");
                this.removeDialog(2);
                this.showDialog(2);
                Thread thread = new Thread(new ImportM3uTask(this, filename));
                thread.start();
            }
            break;
        }
    }

    /**
     * Sets selectedPlaylist from a list position and returns whether one is now selected. -1 or an
     * out-of-range index clears it; with 3 rows, position 3 gives null. In add-to-playlist mode
     * the button reads SELECT for a chosen row and SELECT_CURRENT with none, matching
     * openSelectedPlaylist's fallback to the player's current playlist.
     */
    private boolean selectPlaylistAt(int position) {

        synchronized (this.adapterLock) {

            if (position != -1 && playlistItems != null && position < playlistItems.size()) {
                selectedPlaylist = (PlaylistInfo) this.playlistItems.get(position);
                if (this.addToPlaylistMode) {
                    this.layout.getSelectButton().setText(Strings.SELECT);
                }
            } else {
                selectedPlaylist = null;
                if (this.addToPlaylistMode) {
                    this.layout.getSelectButton().setText(Strings.SELECT_CURRENT);
                }
            }
            return selectedPlaylist != null;
        }
    }

    /**
     * Each controller is passed as its own Context, so every adapter is built for its own
     * activity.
     */
    private void refreshAllPlaylistLists() {
        for (Iterator iterator = OPEN_INSTANCES.iterator(); iterator.hasNext();) {
            PlaylistsManagerController controller = (PlaylistsManagerController) iterator.next();
            if (controller != null)
                controller.loadPlaylists(controller);
        }
    }

    /**
     * Rebuilds playlistItems from the sources allowed by visibilityType, sorts them, may add the
     * new-playlist sentinel at the top, installs a new adapter and clears the selection.
     */
    private void loadPlaylists(Context context) {

        playlistItems.clear();

        List entries = new ArrayList();
        List androidEntries = new ArrayList(0);

        PlaylistManager.getInstance().getFavourites();

        boolean hasUserPlaylists = (this.visibilityType & VISIBILITY_USER) == VISIBILITY_USER;

        // Rootless playlists are fetched for either the USER or the ANDROID bit, but added to the
        // list only for USER; with ANDROID alone they are kept just for the overlap check below.
        if (hasUserPlaylists || (this.visibilityType & VISIBILITY_ANDROID) == VISIBILITY_ANDROID) {
            androidEntries = PlaylistManager.getInstance().getRootlessPlaylists();
            if (hasUserPlaylists) {
                entries.addAll(androidEntries);
            }
        }
        if ((this.visibilityType & VISIBILITY_AUTO) == VISIBILITY_AUTO) {
            entries.addAll(PlaylistManager.getInstance().getRootedPlaylists());
        }

        // Media store playlists are skipped in add-to-playlist mode.
        if (!this.addToPlaylistMode && (this.visibilityType & VISIBILITY_ANDROID) == VISIBILITY_ANDROID) {
            Map v = MediaStoreCache.getInstance().getAllEntries();
            // adding android playlists to list, overriding android entries with
            // stored user playlists
            {
                Iterator iterator = androidEntries.iterator();

                while (iterator.hasNext()) {
                    PlaylistInfo next = (PlaylistInfo) iterator.next();

                    // A stored rootless entry whose databaseId is also in the media store map is
                    // removed from the map so it is not listed twice. With visibility 4 (ANDROID
                    // only), a stored entry with id 12 replaces media store entry 12 in the list;
                    // with USER set, it is already there.
                    if (next.isStored() && v.get(next.databaseId) != null) {
                        v.remove(next.databaseId);
                        boolean showOverrideStored = (this.visibilityType & VISIBILITY_USER) == VISIBILITY_USER;
                        if (!showOverrideStored) {
                            entries.add(next);
                        }
                    }
                }

            }
            entries.addAll(v.values());
        }

        // Relies on the entries' natural ordering, so every element must be comparable with the
        // others.
        Collections.sort(entries);

        // The sentinel goes before all sorted entries, and only when user playlists are visible.
        // In add-to-playlist mode with two playlists there are three rows, the sentinel at 0.
        if ((entries.size() == 0 || this.addToPlaylistMode)
                && (this.visibilityType & VISIBILITY_USER) == VISIBILITY_USER) {
            this.playlistItems.add(PlaylistInfo.newPlaylistSentinel());
        }

        this.playlistItems.addAll(entries);

        this.layout.getListView().setAdapter(
                new PlaylistRowAdapter(this, context, this.playlistItems, PlaylistRowView.class));

        // Clearing the selection after each reload keeps selectedPlaylist from pointing at a row
        // of the old list.
        selectPlaylistAt(-1);
    }

    private void bindListeners() {
        layout.getSelectButton().setOnClickListener(this);
        layout.getListView().setOnItemClickListener(this);
        layout.getListView().setOnItemLongClickListener(this);
        layout.getListView().setOnItemSelectedListener(this);
    }

    /**
     * Only the select button is handled; SelectPlaylistTask runs on a new thread.
     */
    public void onClick(View v) {
        if (v == layout.getSelectButton()) {
            Thread selectThread = new Thread(new SelectPlaylistTask(this));
            selectThread.start();
        }
    }

    /**
     * Returns the selection with force-play set. A selected entry with id -1 does nothing and
     * shows no prompt.
     */
    private void playSelectedPlaylist() {
        if (selectedPlaylist != null) {

            // stored
            long selectedPlaylistID = selectedPlaylist.id;
            if (selectedPlaylistID != -1) {
                this.returnPlaylistResult(selectedPlaylistID, -1, true);
            }
        } else {
            this.showSelectionRequired();
        }
    }

    /**
     * Decides what opening means. Auto playlists run RefreshAutoPlaylistTask, the sentinel runs
     * migrateOptions, and a stored id is returned without force-play. Id -1, or no selection in
     * add-to-playlist mode, returns the player's current playlist if it has one. No selection
     * outside that mode shows the prompt.
     */
    private void openSelectedPlaylist() {
        if (selectedPlaylist != null) {

            if (this.selectedPlaylist.isAutoPlaylist()) {
                this.runOnUiThread(new RefreshAutoPlaylistTask(this));
            } else {

                // The sentinel is recognised here by id; onItemClick and onItemLongClick compare
                // by reference.
                if (selectedPlaylist.id == PlaylistInfo.newPlaylistSentinel().id) {
                    this.migrateOptions();

                }

                else if (selectedPlaylist.id != -1) {// stored
                    this.returnPlaylistResult(selectedPlaylist.id, -1, false);
                }

                else {
                    long currentPlaylistId = PlayerServiceClient.getPlaylistId();
                    if (currentPlaylistId != -1) {
                        this.returnPlaylistResult(currentPlaylistId, -1, false);
                    }

                }
            }
        }
        
        // no playlist selected
        else if (this.addToPlaylistMode) {
            long currentPlaylistId = PlayerServiceClient.getPlaylistId();
            if (currentPlaylistId != -1) {
                this.returnPlaylistResult(currentPlaylistId, -1, false);
            }
        }

        else {
            this.showSelectionRequired();
        }
    }

    public void migrateOptions() {

        this.runOnUiThread(new MigrateOptionsTask(this));

    }

    /**
     * With a file path, the playlist comes from findPlaylistByRoot for that name and path; with
     * null, an empty one is created. If the player's current playlist has the same name, its model
     * is swapped for the new one so playback follows the import.
     */
    public void importPlaylistFile(String playlistName, String filePath) {

        PlaylistManager playlistManager = PlaylistManager.getInstance();
        playlistManager.isPlaylistNamed(playlistName);

        PlaylistModel newPlaylist = (filePath != null) ? playlistManager.findPlaylistByRoot(playlistName, filePath)
                : playlistManager.createPlaylistNow(playlistName, null);

        refreshAllPlaylistLists();
        layout.getListView().invalidateViews();

        String currentName = PlayerServiceClient.getPlaylistName();

        if (currentName != null && currentName.equals(playlistName)) {
            PlayerServiceClient.setPlaylistModel(newPlaylist);
        }

    }

    /**
     * Going through runOnUiThread lets this be called from any thread.
     */
    private void showSelectionRequired() {
        this.runOnUiThread(new ShowSelectionRequiredTask(this));
    }

    private void removePlaylistEntry() {
        if (selectedPlaylist != null && selectedPlaylist.id != -1l) {
            PlaylistManager.getInstance().hasPlaylist(selectedPlaylist.id);

            // Clears the player's model when it is playing the removed playlist.
            if (PlayerServiceClient.getPlaylistId() == selectedPlaylist.id) {
                PlayerServiceClient.setPlaylistModel(null);
            }

            refreshAllPlaylistLists();
        } else {
            showSelectionRequired();
        }
    }

    /**
     * Acts only on stored entries. It confirms through a dialog whose "don't ask again" checkbox
     * is tied to skipPlaylistDeletingConfirmation; otherwise it drops the media store entry by
     * databaseId and refreshes at once.
     */
    private void deleteAndroidPlaylist() {
        if (selectedPlaylist != null) {
            boolean androidPlaylist = selectedPlaylist.isStored();
            if (androidPlaylist) {
                if (!Options.skipPlaylistDeletingConfirmation) {
                    String question = String.format(Strings.DELETING_ANDROID_PLAYLIST, selectedPlaylist.creator);
                    Dialog dialog = Dialogs.taggedCheckBoxDialog(this, Strings.WARNING, question,
                            Strings.DONT_ASK_AGAIN, Options.skipPlaylistDeletingConfirmation, new DeleteAndroidPlaylistListener(
                                    this), "skipPlaylistDeletingConfirmation").create();
                    dialog.show();
                } else {

                    MediaStoreCache.getInstance().removeEntry(selectedPlaylist.databaseId);
                    refreshAllPlaylistLists();

                }
            }
        }
    }

    /**
     * Packs the id, an optional position and an optional force-play flag into the result and
     * finishes. Every caller in this class passes -1, so the position key is left out, and
     * force-play is absent rather than false when not requested.
     */
    public void returnPlaylistResult(long playlistId, int playlistPosition, boolean shouldForcePlay) {
        Intent result = new Intent();
        Bundle carrier = new Bundle(2);

        carrier.putLong(EXTRA_PLAYLIST_ID, playlistId);
        if (playlistPosition >= 0) {
            carrier.putInt(EXTRA_PLAYLIST_POS, playlistPosition);
        }

        if (shouldForcePlay) {
            carrier.putBoolean(EXTRA_FORCE_PLAY, true);
        }

        result.putExtras(carrier);
        // When hosted inside a parent activity, the result is set on the parent, which is the
        // activity that returns it to the caller.
        if (this.getParent() == null) {
            this.setResult(RESULT_OK, result);
        } else {
            this.getParent().setResult(RESULT_OK, result);
        }

        this.finish();
    }

    /**
     * In add-to-playlist mode, or on the sentinel, a tap opens at once. Otherwise the row is
     * highlighted: auto playlists open by databaseId and others show the options dialog. Positions
     * outside playlistItems and non-row views are ignored.
     */
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        if (playlistItems.size() > position && position >= 0) {
            if (view instanceof PlaylistRowView) {
                this.selectPlaylistAt(position);
                if (this.addToPlaylistMode || selectedPlaylist == PlaylistInfo.newPlaylistSentinel()) {
                    this.openSelectedPlaylist();
                } else {
                    this.highlightItem((PlaylistRowView) view, position);
                    if (selectedPlaylist != null && selectedPlaylist.isAutoPlaylist()) {
                        this.openPlaylistById(this.selectedPlaylist.databaseId);
                    } else {
                        this.showItemOptions(position);
                    }
                }
            }
        }
    }

    /**
     * If a managed playlist already has the media store entry's name, OpenPlaylistByNameTask
     * resolves the clash on the UI thread; otherwise the entry loads in the background.
     */
    private void openPlaylistById(long databaseId) {
        String name = MediaStoreCache.getInstance().getNameById(databaseId);
        if (PlaylistManager.getInstance().isNameTaken(name)) {
            this.runOnUiThread(new OpenPlaylistByNameTask(this, name, databaseId));
        } else {
            this.loadPlaylistInBackground(databaseId, name);
        }
    }

    /**
     * Shows a fresh progress dialog, then runs LoadPlaylistTask on a new thread.
     */
    private void loadPlaylistInBackground(long databaseId, String name) {
        this.removeDialog(2);
        this.showDialog(2);

        new Thread(new LoadPlaylistTask(this, name, databaseId)).start();
    }

    /**
     * Keyboard or trackball focus changes the selection the same way a tap does, without opening
     * anything.
     */
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        if (view instanceof PlaylistRowView) {
            highlightItem((PlaylistRowView) view, position);
            this.selectPlaylistAt(position);
        }
    }

    private void highlightItem(PlaylistRowView view, int position) {
        layout.getListView().setSelection(position);
        view.select();
    }

    public void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * Long press is ignored in add-to-playlist mode and on the sentinel. Non-auto playlists show
     * the options dialog; auto playlists go to deleteAndroidPlaylist, which acts only on stored
     * entries. Only the options path can return true, marking the press as consumed.
     */
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        boolean response = false;
        if (this.playlistItems.size() > position && position >= 0 && !this.addToPlaylistMode
                && this.playlistItems.get(position) != PlaylistInfo.newPlaylistSentinel() && view instanceof PlaylistRowView) {
            this.selectPlaylistAt(position);
            this.highlightItem((PlaylistRowView) view, position);

            if (this.selectedPlaylist != null) {
                if (!this.selectedPlaylist.isAutoPlaylist()) { // default
                                                                // playlists

                    response = this.showItemOptions(position);

                } else { // auto playlists

                    this.deleteAndroidPlaylist();
                }
            }
        }
        return response;
    }

    /**
     * If the position selects a playlist, the options dialog is rebuilt and shown. If rows exist
     * but none is selected, it returns false. With an empty list, it offers the add-files dialog
     * instead.
     */
    private boolean showItemOptions(int position) {
        boolean response = true;
        if (this.selectPlaylistAt(position)) {
            this.removeDialog(DIALOG_ID_OPTIONS);
            this.showDialog(DIALOG_ID_OPTIONS);
        } else if (this.playlistItems != null && this.playlistItems.size() > 0) {
            response = false;
        } else {
            this.removeDialog(DIALOG_ID_ADD_FILES);
            this.showDialog(DIALOG_ID_ADD_FILES);
        }
        return response;
    }

    /**
     * Rebuilds the menu each time it is shown. Add and Rescan appear only outside add-to-playlist
     * mode when a named real playlist is selected.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        menu.add(0, MENU_ITEM_NEW_PLAYLIST, 0, Strings.NEW_PLAYLIST).setIcon(android.R.drawable.ic_menu_add);
        menu.add(0, MENU_ITEM_NEW_AUTO_PLAYLIST, 0, Strings.NEW_AUTO_PLAYLIST).setIcon(android.R.drawable.ic_menu_add);
        if (!this.addToPlaylistMode && selectedPlaylist != null && selectedPlaylist.name != null
                && selectedPlaylist != PlaylistInfo.newPlaylistSentinel()) {
            menu.add(0, MENU_ITEM_ADD, 0, Strings.ADD).setIcon(android.R.drawable.ic_menu_add);
            menu.add(0, MENU_ITEM_RESCAN, 0, Strings.RESCAN).setIcon(
                    android.R.drawable.ic_menu_search);
        }

        menu.add(0, MENU_ITEM_DELETE_ALL, 0, Strings.DELETE_ALL).setIcon(
                android.R.drawable.ic_menu_close_clear_cancel);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

        case MENU_ITEM_ADD:

            this.setupFirstRunEncoding();
            break;

        case MENU_ITEM_NEW_PLAYLIST:
            Thread addThread = new Thread(new AddPlaylistTask(this));
            addThread.start();
            break;

        case MENU_ITEM_NEW_AUTO_PLAYLIST:
            Thread autoThread = new Thread(new AddAutoPlaylistTask(this));
            autoThread.start();
            break;

        // refreshAllPlaylistLists runs right after the RescanTask thread starts, without waiting
        // for it to finish.
        case MENU_ITEM_RESCAN:
            this.removeDialog(2);
            this.showDialog(2);
            Thread thread = new Thread(new RescanTask(this));
            thread.start();
            this.refreshAllPlaylistLists();
            break;

        case MENU_ITEM_DELETE_ALL:

            // Each bit enables clearing one source. With visibility 3 (USER | AUTO), rooted and
            // rootless playlists are deleted and the media store cache is left alone.
            boolean androidVisibility = (this.visibilityType & VISIBILITY_ANDROID) > 0;
            boolean autoVisibility = (this.visibilityType & VISIBILITY_AUTO) > 0;
            boolean userVisibility = (this.visibilityType & VISIBILITY_USER) > 0;

            if (androidVisibility) {
                MediaStoreCache.getInstance().clearCache();
            }
            if (autoVisibility) {
                PlaylistManager.getInstance().deleteRootedPlaylists();
            }
            if (userVisibility) {
                PlaylistManager.getInstance().deleteRootlessPlaylists();

            }

            refreshAllPlaylistLists();

            break;

        default:
            handled = false;
            break;
        }

        return handled;
    }

    /**
     * Limits the field to one line and shows it in a dialog. TextInputListener receives the
     * callback and the message for use when the user confirms.
     */
    private void showTextInputDialog(String title, String message, EditText inputField, PlaylistNameCallback callback) {
        inputField.setSingleLine();

        Dialog input = Dialogs.viewDialog(this, title, inputField, new TextInputListener(this, callback, message));

        ContactRingtoneTools.showDialogSafely(input);
    }

}
