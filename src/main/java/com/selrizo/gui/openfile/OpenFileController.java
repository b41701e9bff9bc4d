/*
 * Android activity that browses folders from a root path and returns the chosen file or folder
 * paths to its caller in the result Intent. onCreate reads flags from Intent extras, then
 * changeFolder moves the shared SelectionState to a path and moves the folder watcher with it.
 * migrateOptions rebuilds the state's child items from a directory listing. Clicks, long clicks,
 * keys, menus and dialogs all read and change browseState.current and its selected items, and
 * confirmSelection turns the selection type into either a folder change or a finish. Deletions run
 * on a separate task that records each removed file, so sendTrace can wait on deleteTask and then
 * drop bookmarks that point at those files.
 */
package com.selrizo.gui.openfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.components.options.Options;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.FileListRefresher;
import unnamed.FolderDeleteTask;
import unnamed.FileActionTask;
import unnamed.ActionDialogClickListener;
import unnamed.DialogCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.BookmarkDeleteConfirmListener;
import unnamed.BookmarkKeepListener;
import unnamed.DeleteFilesTask;
import unnamed.AddToPlaylistThread;
import unnamed.CreateFolderListener;
import unnamed.ViewClickRunnable;
import unnamed.DirectoryFilter;
import unnamed.RefreshViewsRunnable;
import unnamed.UpdatePathRunnable;
import unnamed.DisableSelectionModeAction;
import unnamed.AddSelectionAction;
import unnamed.AddToPlaylistAction;
import unnamed.ToggleItemAction;
import unnamed.ClearSelectionAction;
import unnamed.SelectionState;
import unnamed.FileBrowserView;
import unnamed.FileItem;
import unnamed.FolderItem;
import unnamed.PlainFileItem;
import unnamed.PlayerServiceClient;
import unnamed.ContactRingtoneTools;
import unnamed.BlockingFlag;
import unnamed.StringUtils;
import unnamed.AppConstants;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.MediaFileFilter;
import unnamed.AppInit;
import unnamed.FileUtils;
import unnamed.BookmarkStore;
import unnamed.FolderChangeListener;
import unnamed.FolderWatcher;
import unnamed.NamedTask;

/**
 * Also acts as the list's click, long-click and selection listener, the buttons' click listener
 * and the folder watcher's callback, so every event comes back into this one instance.
 */
public class OpenFileController extends SelriZoActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener,
		FolderChangeListener {

	// Request, dialog and menu ids
	private static final int REQUEST_PLAYLIST = 1;
	/**
	 * The contact sound menu items use Menu.FIRST + 1 and + 2 inline, so the other menu ids start
	 * at Menu.FIRST + 4.
	 */
	private static final int MENU_DELETE = Menu.FIRST;

	/**
	 * Dialog ids passed to showDialog and removeDialog; onCreateDialog switches on them to build
	 * each dialog.
	 */
	private static final int DIALOG_ITEM_ACTIONS = 1;
	private static final int DIALOG_DELETE_CONFIRM = 2;
	private static final int DIALOG_MOUNT_SDCARD = 3;
	private static final int DIALOG_OLD_BOOKMARKS = 4;
	private static final int MENU_NEW_FOLDER = Menu.FIRST + 4;
	private static final int MENU_SHOW_MEDIA_FOLDERS = Menu.FIRST + 5;
	/**
	 * Class.toString prefixes "class ", so this key is "class
	 * com.selrizo.gui.openfile.OpenFileController.EXTRA_ROOT". Most of these flags are read with
	 * hasExtra, so only the extra's presence matters, not its value.
	 */
	public static final String EXTRA_ROOT = OpenFileController.class
	.toString() + ".EXTRA_ROOT";
	public static final String EXTRA_ONLY_ONE = OpenFileController.class
	.toString() + ".EXTRA_ONLY_ONE";
	public static final String EXTRA_FOLDERS = OpenFileController.class
	.toString() + ".EXTRA_FOLDERS";
	public static final String EXTRA_FILES = OpenFileController.class
	.toString() + ".EXTRA_FILES";
	public static final String EXTRA_ADD_MODE = OpenFileController.class
	.toString() + ".EXTRA_ADD_MODE";
	public static final String EXTRA_DELETE_ACTION = OpenFileController.class
	.toString() + ".EXTRA_DELETE_ACTION";
	public static final String EXTRA_CONTACTS_ACTIONS = OpenFileController.class
	.toString() + ".EXTRA_CONTACTS_ACTIONS";
	/**
	 * Read as a boolean with default true, so old mode is forced unless the caller passes false
	 * explicitly.
	 */
	public static final String EXTRA_FORCE_OLD = OpenFileController.class.toString() + ".EXTRA_FORCE_OLD";
	/**
	 * Result keys: finishWithFile puts one path under the singular key, and finishWithFiles puts a
	 * list under the plural key.
	 */
	public static final String EXTRA_SELECTED_FILENAME = "selected_filename";
	public static final String EXTRA_SELECTED_FILENAMES = "selected_filenames";
	public static final String EXTRA_CLEAR_PLAYLIST = "astro.clcurpls";
	public static final String EXTRA_OLD_MODE = "astro.oldmode";

	/**
	 * Held only while the delete confirmation dialog is removed and shown again.
	 */
	private static final Object deleteLock = new Object();

	/**
	 * Static and shared by all instances; cleared in onCreate and on each exit through
	 * finishWithFile, finishWithFiles and cancelAndFinish.
	 */
	public static final Map pathCache = new WeakHashMap();
	/**
	 * Set by changeFolder to the name of the folder being left when moving to a path that prefixes
	 * the current one, for example "Rock" when going from "/sdcard/Music/Rock" to "/sdcard/Music".
	 */
	private String lastFolderName;
	private SelectionState browseState;
	private FileBrowserView layoutView;
	/**
	 * Points at the latest created activity; set both in the constructor and again at the end of
	 * onCreate.
	 */
	public static OpenFileController instance;
	/**
	 * Absolute paths of files removed by deleteRecursively; folders are not added. sendTrace drops
	 * bookmarks whose path equals one of these.
	 */
	private ArrayList deletedPaths = new ArrayList();
	/**
	 * Set from the intent in onCreate; onlyOne makes a tap on a file finish at once and stops
	 * multi-selection.
	 */
	private boolean onlyOne = false;
	private boolean allowsFolders = false;
	/**
	 * Null when the caller gave no EXTRA_FILES; matchesFilter then rejects every file, while an
	 * empty array accepts all.
	 */
	private String[] fileFilter = null;
	private boolean addMode = false;
	private boolean deleteAction = false;
	private boolean contactsActions = true;
	private String rootPath = null;
	/**
	 * Written only through the static setRefreshPending accessor.
	 */
	private boolean refreshPending = false;
	public boolean forceOldMode = false;
	/**
	 * Created in setupFirstRunEncoding before a deletion starts; while it is null, sendTrace does
	 * nothing.
	 */
	public BlockingFlag deleteTask = null;

	/*
	 * ============================================================ Accessors for the helper tasks and listeners ============================================================
	 */

	public static SelectionState getBrowseState(OpenFileController controller) {
		return controller.browseState;
	}

	public static String getItemPath(OpenFileController controller, FileItem item) {
		return controller.getItemPath(item);
	}

	public static String setLastFolderName(OpenFileController controller, String name) {
		controller.lastFolderName = name;
		return name;
	}

	public static void setCurrentItem(OpenFileController controller, int index) {
		controller.setCurrentItem(index);
	}

	public static void confirmSelection(OpenFileController controller, boolean fromPlaylist) {
		controller.confirmSelection(fromPlaylist);
	}

	public static FileBrowserView getLayoutView(OpenFileController controller) {
		return controller.layoutView;
	}

	public static boolean setRefreshPending(OpenFileController controller, boolean pending) {
		controller.refreshPending = pending;
		return pending;
	}

	public static String getLastFolderName(OpenFileController controller) {
		return controller.lastFolderName;
	}

	public static boolean allowsFolders(OpenFileController controller) {
		return controller.allowsFolders;
	}

	public static boolean isOnlyOne(OpenFileController controller) {
		return controller.onlyOne;
	}

	public static void updateSelectButton(OpenFileController controller) {
		controller.updateSelectButton();
	}

	public static void confirmDeleteBookmarks(OpenFileController controller) {
		controller.confirmDeleteBookmarks();
	}

	public static ArrayList getDeletedPaths(OpenFileController controller) {
		return controller.deletedPaths;
	}

	public static void refreshList(OpenFileController controller) {
		controller.refreshList();
	}

	public OpenFileController() {
		super();
		// Looks up onKeyLongPress on Activity by reflection; a failed lookup is reported and
		// leaves onKeyLongPressMethod null instead of failing construction.
		try {
			onKeyLongPressMethod = Activity.class.getMethod("onKeyLongPress",
					int.class, KeyEvent.class);
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		// Static setters on the item classes get drawable resource ids; they run on every
		// construction and apply to all items.
		FolderItem.setParentRank(R.drawable.folder_32x32);
		PlainFileItem.setFileSortOrder(R.drawable.agt_mp3_32);
		FileItem.setBaseSortOrder(R.drawable.filenew_32);
		FolderItem.setFolderSortOrder(R.drawable.ic_menu_up_32);
		instance = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.OPEN);
		browseState = new SelectionState();
		// Start each session with an empty cache, since entries from an earlier browser may no
		// longer match the file system.
		pathCache.clear();

		// get extras
		Intent i = getIntent();
		forceOldMode = i.getBooleanExtra(EXTRA_FORCE_OLD, true);
		// hasExtra means an extra sent with the value false still switches the flag on.
		// contactsActions starts true but is overwritten here, so it is off unless the extra is
		// present.
		onlyOne = i.hasExtra(EXTRA_ONLY_ONE);
		allowsFolders = i.hasExtra(EXTRA_FOLDERS);
		fileFilter = i.hasExtra(EXTRA_FILES) ? i
				.getStringArrayExtra(EXTRA_FILES) : null;
				addMode = i.hasExtra(EXTRA_ADD_MODE);
				deleteAction = i.hasExtra(EXTRA_DELETE_ACTION);
				contactsActions = i.hasExtra(EXTRA_CONTACTS_ACTIONS);
				// Falls back to the external storage path when the caller names no root.
				rootPath = i.hasExtra(EXTRA_ROOT) ? i.getStringExtra(EXTRA_ROOT)
						: AppConstants.EXTERNAL_STORAGE_PATH;

						// setup main layout
						layoutView = new FileBrowserView(this, forceOldMode);
						// changeFolder still moves to a fallback folder when rootPath is missing,
						// so the browser opens anyway and the toast tells the user why.
						if (!changeFolder(rootPath)) {
							Dialogs.postToast(String
									.format(Strings.ERR_SELECTED_FOLDER_DOESNT_EXISTS,
											rootPath), this);
						}
						// Must run after layoutView exists and after changeFolder has set the
						// path, because it ends by refreshing the list for that path.
						setupListeners();
						setContentView(layoutView);
						instance = this;
	}

	/*
	 * ============================================================ Setup ============================================================
	 */

	private void setupListeners() {
		layoutView.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		layoutView.getListView().setOnItemClickListener(this);
		layoutView.getListView().setOnItemLongClickListener(this);
		layoutView.getListView().setOnItemSelectedListener(this);
		layoutView.setSelectionListener(this);
		// In the new layout only the add and new-playlist buttons are wired; in old mode only the
		// select button is. updateSelectButton also does nothing outside old mode.
		if (!Options.openFileDialogOldMode && !forceOldMode) {
			layoutView.getAddButton().setOnClickListener(this);
			layoutView.getNewPlaylistButton().setOnClickListener(this);
		} else {
			layoutView.getSelectButton().setOnClickListener(this);
		}
		refreshList();
	}

	private void refreshList() {
		// Posts to the view's message queue, so the refresh runs later on the UI thread and
		// callers on other threads can use it.
		layoutView.post(new FileListRefresher(this));
	}

	public FileBrowserView initialize() {
		return this.layoutView;
	}

	/*
	 * ============================================================ Click events ============================================================
	 */

	@Override
	public void onClick(View view) {
		// Each click starts a new thread, so the runnable's work runs off the UI thread, and view
		// changes it causes must go through runOnUiThread or post.
		Thread firingThread = new Thread(new ViewClickRunnable(this, view));
		firingThread.start();
	}

	private void confirmSelection(boolean fromPlaylist) {
		// Exactly one outcome is built: dir means navigate, while file (single mode) or files
		// (multi mode) mean finish with a result.
		String dir = null, file = null;
		List files = new ArrayList();
		int selectionType = browseState.getSelectionType();
		// A focused folder is returned as a path only when folders are allowed; otherwise
		// confirming it opens it, like a tap.
		if ((selectionType == SelectionState.MODE_SINGLE_FOLDER || selectionType == SelectionState.MODE_CURRENT_FOLDER)) {
			// if the selection is a single folder, and can return
			// folders
			if (allowsFolders) {
				if (onlyOne) {
					file = getItemPath(browseState.getFocusedItem());
				} else {
					files.add(getItemPath(browseState.getFocusedItem()));
				}
			} else {
				// otherwise, open the focused folder
				dir = getItemPath(browseState.getFocusedItem());
			}
		} else {
			// In multi mode every selected item's path is returned, for one file as well as many.
			if (!onlyOne
					&& (selectionType == SelectionState.MODE_MULTIPLE
							|| selectionType == SelectionState.MODE_SINGLE_FILE || selectionType == SelectionState.MODE_SINGLE_OTHER)) {
				// if selected multiple or one file, finish with selection
				Iterator iter = browseState.getSelected().iterator();
				while (iter.hasNext()) {
					FileItem item = (FileItem) iter.next();
					files.add(getItemPath(item));
				}
			} else if (selectionType == SelectionState.MODE_CURRENT_FILE
					|| selectionType == SelectionState.MODE_CURRENT_OTHER) {
				if (onlyOne) {
					file = getItemPath(browseState.current);
				} else {
					files.add(getItemPath(browseState.current));
				}
			} else if (selectionType == SelectionState.MODE_NONE) {
				// With nothing selected, the current folder itself is returned if folders are
				// allowed; otherwise confirming goes up, for example from "/sdcard/Music" to
				// "/sdcard".
				if (allowsFolders) {
					if (onlyOne) {
						file = browseState.getPath();
					} else {
						files.add(browseState.getPath());
					}
				} else {
					dir = new File(browseState.getPath()).getParent();
				}
			}
		}
		// The list is refreshed only when changeFolder reports that the target existed, but the
		// button label is updated in both cases.
		if (dir != null) {
			if (changeFolder(dir)) {
				refreshList();
			}
			updateSelectButton();
		} else {
			if (onlyOne) {
				finishWithFile(file, fromPlaylist);
			} else {
				finishWithFiles(files, fromPlaylist);
			}
		}
	}

	/*
	 * ============================================================ List item events ============================================================
	 */

	@Override
	public void onItemClick(AdapterView adapter, View view, int index, long id) {
		// Sets focus first, because openEntry and toggleItemSelection both work on
		// browseState.current or the same index.
		setCurrentItem(index);
		if (!openEntry(browseState.current)) {
			// A file tap in multi mode toggles the file's selection and drops the focus; in single
			// mode openEntry has already finished the activity.
			if (!onlyOne) {
				browseState.current = null;
				toggleItemSelection(index, false);
			}
		} else {
			refreshList();
		}
		updateSelectButton();
	}

	public boolean openEntry(FileItem current) {
		boolean r = true;
		// The "up" entry is a shared instance compared by identity; getItemPath maps it to the
		// current folder, so its parent is one level up.
		if (current == FolderItem.getParent()) {
			String path = getItemPath(current);
			changeFolder(new File(path).getParent());
		} else if (current instanceof FolderItem) {
			changeFolder(getItemPath(current));
		} else {
			// Returns false for files so onItemClick knows no folder change happened and no
			// refresh is needed.
			r = false;
			if (onlyOne) {
				String path = getItemPath(current);
				finishWithFile(path, false);
			}
		}
		return r;
	}

	public void migrateOptions() {
		// Rebuilds the shared children list in place from the current path, so every holder of
		// that list sees the new items.
		List children = browseState.getChildren();
		if (!children.isEmpty()) {
			children.clear();
		}
		String path = browseState.getPath();
		// The "up" entry is left out in multi mode, which changeFolder turns on only at
		// SelectionState.rootPath, so the top level has no way up.
		if (!browseState.isMultiMode()) {
			children.add(FolderItem.getParent());
		}
		// Subclasses narrow the listing by overriding listFiles2; File.listFiles returns null when
		// the path is not a readable directory.
		File[] files = listFiles2(path);
		if (files != null) {
			int len = files.length;
			for (int i = 0; i < len; i++) {
				File file = files[i];
				if (file != null) {
					// Directories become folder items, names passing the media filter become
					// PlainFileItem, and all other files become plain FileItem.
					if (FileUtils.isDirectory(file)) {
						children.add(new FolderItem(file.getName(),
								browseState));
					} else if (MediaFileFilter.isMediaFile(file.getName())) {
						children.add(new PlainFileItem(file.getName(),
								browseState));
					} else {
						children.add(new FileItem(file.getName(), browseState));
					}
				}
			}
		}
		// Any earlier mount dialog is removed first; it shows again only when the external storage
		// folder lists nothing and storage is reported unavailable.
		removeDialog(DIALOG_MOUNT_SDCARD);
		if (AppConstants.EXTERNAL_STORAGE_PATH.equals(path) && (files == null || files.length == 0)
				&& !FileUtils.isStorageAvailable()) {
			showDialog(DIALOG_MOUNT_SDCARD);
		}
		Collections.sort(children);
		// Focus and selection are cleared because the old item objects were just replaced, and
		// keeping them would point at items no longer in the list.
		browseState.current = null;
		browseState.getSelected().clear();
	}

	public void finishWithFile(String path, boolean addToPlaylist) {
		// Only this path's key and the playlist flag are set; unlike finishWithFiles, no old-mode
		// flag is added.
		Intent intent = new Intent();
		Bundle extras = new Bundle(1);
		extras.putString(EXTRA_SELECTED_FILENAME, path);
		extras.putBoolean(EXTRA_CLEAR_PLAYLIST, addToPlaylist);
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		// The watcher is stopped before finish so no folder callbacks reach an activity that is
		// closing.
		stopWatchingFolder(browseState.getPath());
		pathCache.clear();
		finish();
	}

	public void finishWithFiles(List paths, boolean addToPlaylist) {
		Intent intent = new Intent();
		Bundle extras = new Bundle(1);
		// The cast requires an ArrayList; confirmSelection always builds one.
		extras.putStringArrayList(EXTRA_SELECTED_FILENAMES,
				(ArrayList) paths);
		extras.putBoolean(EXTRA_CLEAR_PLAYLIST, addToPlaylist);
		extras.putBoolean(EXTRA_OLD_MODE, this.forceOldMode);
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		stopWatchingFolder(browseState.getPath());
		pathCache.clear();
		finish();
	}

	@Override
	public void onItemSelected(AdapterView adapter, View view, int index,
			long id) {
		setCurrentItem(index);
	}

	/*
	 * ============================================================ Selection and focus handling ============================================================
	 */

	private void toggleItemSelection(int index, boolean hasLongClicked) {
		// Bounds are checked, so an index of -1 or one past a list that was just rebuilt is
		// ignored.
		if (index >= 0
				&& browseState.getChildren() != null
				&& index < browseState.getChildren().size()) {
			FileItem item = (FileItem) browseState.getChildren().get(
					index);
			// Folders and single-pick mode are never toggled here; folders are selected through
			// the dialog's folder action instead.
			if (!onlyOne && !(item instanceof FolderItem)) {
				boolean wasSelected = (item.getState() > 0);
				// A long click always selects, while a short click flips the state: state 1 plus a
				// short click gives 0, and state 1 plus a long click stays 1.
				if (!wasSelected || hasLongClicked) {
					item.setState(1);
				} else {
					item.setState(0);
				}
			}
			// Views are redrawn on the UI thread because clicks may arrive from worker threads.
			runOnUiThread(new RefreshViewsRunnable(this));
		}
	}

	private void setCurrentItem(int index) {
		// An out-of-range index, such as -1 for no position, clears the focus instead of keeping a
		// stale item.
		if (index >= 0
				&& browseState.getChildren() != null
				&& index < browseState.getChildren().size()) {
			browseState.current = (FileItem) browseState
					.getChildren().get(index);
		} else {
			browseState.current = null;
		}
		updateSelectButton();
	}

	/**
	 * Update the select button label, depending on the selection.
	 */
	private void updateSelectButton() {
		// Update the select button in old mode
		if (!Options.openFileDialogOldMode
				&& !this.forceOldMode) {
			return;
		}
		// The label is applied through runOnUiThread because this is also called from click
		// threads.
		String label = getSelectButtonLabel(true);
		runOnUiThread(new UpdatePathRunnable(this, label));
	}

	private String getSelectButtonLabel(boolean forButton) {
		String label = null;
		// forButton only matters for a selected folder with folders allowed: the button reads
		// "select all in folder" and the dialog entry reads "select folder". An unknown type
		// yields null, and onCreateDialog then builds no dialog.
		int selectionType = browseState.getSelectionType();
		if (selectionType == SelectionState.MODE_MULTIPLE) {
			label = Strings.SELECT;
		} else if (selectionType == SelectionState.MODE_SINGLE_FOLDER
				|| selectionType == SelectionState.MODE_CURRENT_FOLDER) {
			if (allowsFolders) {
				if (forButton) {
					label = Strings.OPEN_FILE_SELECT_ALL_IN_FOLDER;
				} else {
					label = Strings.OPEN_FILE_SELECT_FOLDER;
				}
			} else {
				label = Strings.OPEN;
			}
		} else if (selectionType == SelectionState.MODE_SINGLE_FILE
				|| selectionType == SelectionState.MODE_SINGLE_OTHER
				|| selectionType == SelectionState.MODE_CURRENT_FILE
				|| selectionType == SelectionState.MODE_CURRENT_OTHER) {
			label = Strings.OPEN_FILE_SELECT_FILE;
		} else if (selectionType == SelectionState.MODE_NONE) {
			if (allowsFolders) {
				if (onlyOne) {
					label = Strings.OPEN_FILE_SELECT_THIS_FOLDER;
				} else {
					label = Strings.OPEN_FILE_SELECT_ALL_IN_FOLDER;
				}
			} else {
				label = Strings.BACK;
			}
		}
		return label;
	}

	@Override
	public void onNothingSelected(AdapterView adapter) {
		// don't do anything;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapter, View view, int index,
			long id) {
		// Returns true only when the actions dialog is shown, which consumes the long click so no
		// ordinary click follows.
		boolean rval = false;
		setCurrentItem(index);
		toggleItemSelection(index, true);
		if (browseState.current != null
				&& browseState.current != FolderItem.getParent()) {
			rval = true;
			// Removing first makes onCreateDialog run again for the current item; otherwise the
			// Activity would show its cached dialog for an older one.
			removeDialog(DIALOG_ITEM_ACTIONS);
			showDialog(DIALOG_ITEM_ACTIONS);
		}
		return rval;
	}

	// ============================================================
	// Dialogs methods
	// ============================================================

	@Override
	protected Dialog onCreateDialog(int id) {
		// get the current File Item
		FileItem fileItem = browseState.current;
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ITEM_ACTIONS:
			// if not selectable, do nothing
			if (fileItem != null && fileItem != FolderItem.getParent()) {
				String[] names;
				String selectBtnLabel = getSelectButtonLabel(false);
				if (selectBtnLabel != null) {
					// Actions are added in a fixed order; names below is filled in the same order,
					// so the i-th label shown belongs to the i-th task.
					ArrayList tasks = new ArrayList();
					tasks.add(new DisableSelectionModeAction(this,
							selectBtnLabel));
					if (allowsFolders) {
						tasks
						.add(new AddSelectionAction(
								this,
								Strings.OPEN_FILE_SELECT_ALL_IN_FOLDER));
					}
					// Adding to a playlist is offered only in add mode and only when something is
					// selected.
					if (addMode && browseState.getSelectedCount() > 0) {
						tasks.add(new AddToPlaylistAction(this,
								Strings.ADD_TO_PLAYLIST));
					}
					if (allowsFolders && !onlyOne
							&& fileItem instanceof FolderItem
							&& browseState.current != FolderItem.getParent()) {
						int state = fileItem.getState();
						tasks.add(new ToggleItemAction(this,
								(state > 0) ? Strings.DESELECT_FOLDER
										: Strings.SELECT_FOLDER,
										state, fileItem));
					}
					if (!onlyOne && browseState.getSelectedCount() > 0) {
						tasks.add(new ClearSelectionAction(this,
								Strings.DESELECT_ALL));
					}
					tasks.add(new FolderDeleteTask(this,
							Strings.DELETE_FROM_SDCARD, fileItem));
					// Needs a MediaStore query on the focused path, so sound actions appear only
					// for tracks the media database knows.
					if (contactsActions
							&& browseState.getFocusedItem() != null
							&& isInMediaStore(browseState.getFocusedItem())) {
						tasks.add(new FileActionTask(this,
								Strings.SET_MUSIC_AS));
					}
					names = new String[tasks.size()];
					Iterator iter = tasks.iterator();
					int I = 0;
					while (iter.hasNext()) {
						NamedTask r = (NamedTask) iter.next();
						names[I] = r.label;
						I++;
					}
					// The title is the item's name when nothing is selected, otherwise a generic
					// "selected" label.
					dialog = Dialogs.cancellableListDialog(
							this,
							(browseState.getSelectedCount() == 0 ? fileItem
									.getName() : Strings.SELECTED),
									names,
									new ActionDialogClickListener(this, tasks),
									new DialogCancelListener(this));
				}
			}
			break;
		case DIALOG_DELETE_CONFIRM:
			// Text depends on the count: more than one uses the plural message, exactly one names
			// the file, and zero formats the single message with an empty name.
			List selected = browseState.getSelected();
			String str = selected != null ? (selected.size() > 1 ? Strings.DELETE_FILES_CONFIRMATION
					: (selected.size() == 1 ? String
							.format(
									Strings.DELETE_FILE_CONFIRMATION,
									((FileItem) selected
											.get(0)).getName())
											: String
											.format(
													Strings.DELETE_FILE_CONFIRMATION,
													"")))
													: "";
													// The tag string is the name of the Options field
													// whose current value is passed in for the checkbox.
													dialog = Dialogs
													.taggedCheckBoxDialog(
															this,
															Strings.WARNING,
															str,
															Strings.DONT_ASK_AGAIN,
															Options.skipDeleteFromSdCardConfirmation,
															new DeleteConfirmListener(
																	this),
																	"skipDeleteFromSdCardConfirmation")
													.create();
													break;
		case DIALOG_MOUNT_SDCARD:
			dialog = Dialogs.errorDialog(this, Strings.OPENFILE_MOUNT_SDCARD);
			break;
		case DIALOG_OLD_BOOKMARKS:
			str = Strings.DELETE_OLD_BOOKMARKS_CONFIRMATION;
			dialog = Dialogs
			.taggedTwoButtonCheckBoxDialog(
					this,
					Strings.WARNING,
					str,
					Strings.DONT_ASK_AGAIN,
					Options.skipDeleteOldBookmarksConfirmation,
					new BookmarkDeleteConfirmListener(this),
					new BookmarkKeepListener(this),
					"skipDeleteOldBookmarksConfirmation")
			.create();
			break;
		}
		return dialog;
	}

	// ============================================================
	// Old bookmarks methods
	// ============================================================

	public void setupFirstRunEncoding() {
		// Starts deleting the selected items in the background; the flag is created before the
		// task starts so sendTrace can wait on it.
		deleteTask = new BlockingFlag().setAutoReset();
		List files = browseState.getSelected();
		// The focused item's path, or null without focus, is handed to the task together with the
		// selection.
		String currentFolder = browseState.current != null ? getItemPath(browseState
				.current)
				: null;
				// show the deletion status
				showStatus(Strings.DELETION);
				new DeleteFilesTask(
						this,
						files,
						currentFolder).start();
	}

	/**
	 * Three cases: with the prompt skipped and deletion enabled, bookmarks are cleaned at once;
	 * with the prompt skipped and deletion off, nothing happens; otherwise the user is asked.
	 */
	private void confirmDeleteBookmarks() {
		if (Options.skipDeleteOldBookmarksConfirmation
				&& Options.deleteOldBookMarksFromFiles) {
			sendTrace();
		} else {
			if (!Options.skipDeleteOldBookmarksConfirmation) {
				removeDialog(DIALOG_OLD_BOOKMARKS);
				showDialog(DIALOG_OLD_BOOKMARKS);
			}
		}
	}

	public void sendTrace() {
		if (deleteTask != null) {
			// Waits on the flag from setupFirstRunEncoding before reading deletedPaths.
			deleteTask.await();
			SavedBookmark bookmarks[] = BookmarkStore.getBookmarks();
			ArrayList keptBookmarks = new ArrayList();
			if (bookmarks != null) {
				int len = bookmarks.length;
				for (int i = 0; i < len; i++) {
					SavedBookmark bookmark = bookmarks[i];
					// A bookmark is kept unless its path string equals a deleted path exactly;
					// deleting "/sdcard/a.mp3" drops a bookmark for "/sdcard/a.mp3" only.
					boolean keep = true;
					String id = bookmark.getPath();
					if (id != null && deletedPaths != null) {
						Iterator iter = deletedPaths.iterator();
						while (iter.hasNext()) {
							String path = (String) iter.next();
							if (id.equals(path)) {
								keep = false;
							}
						}
					}
					if (keep) {
						keptBookmarks.add(bookmark);
					}
				}
				// The store is rewritten with the kept bookmarks only when it returned a bookmark
				// array.
				BookmarkStore.saveBookmarks((SavedBookmark[]) keptBookmarks
						.toArray(new SavedBookmark[keptBookmarks.size()]),
						false);
			}
		}
	}

	public boolean deleteRecursively(File f) {
		// Depth-first: children are handled before f itself. Only plain files are recorded, and
		// after each one the list is refreshed and the player's playlist rebuilt.
		if (f.exists()) {
			File[] children = f.listFiles();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					if (children[i].isDirectory()) {
						deleteRecursively(children[i]);
					} else {
						deletedPaths.add(children[i].getAbsolutePath());
						children[i].delete();
						refreshList();
						PlayerServiceClient.rebuildPlaylist();
					}
				}
			}
		}
		// The result is that of deleting f alone, which fails if any child could not be removed,
		// or if f did not exist.
		return f.delete();
	}

	// /////////////////////////////////////////////////////////////////
	// OnActivityResult
	// /////////////////////////////////////////////////////////////////

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_PLAYLIST:
			if (resultCode == RESULT_OK) {
				// -1 is the default used when the playlist picker returns no id; only a real id
				// starts adding tracks.
				long playlistID = data.getLongExtra("playlist_id",
						-1L);
				if (playlistID != -1L) {
					// The progress indicator is shown only while the main activity instance
					// exists.
					if (MainActivity.instance != null)
						MainActivity.instance.showProgress();
					new AddToPlaylistThread(
							this, playlistID
					).start();
				}
			}
			break;
		}
	}

	// ///////////////////////////////////////////////////////////////
	// MediaStore utilities
	// /////////////////////////////////////////////////////////////////

	private boolean isInMediaStore(FileItem item) {
		// Runs a content provider query each call, and is called from onPrepareOptionsMenu and
		// onCreateDialog.
		String path = getItemPath(item);
		int trackID = findTrackId(path);
		Log.i("SELRIZO", "TrackID = " + trackID);
		return (trackID != -1);
	}

	private String getItemPath(FileItem item) {
		// Null and the "up" entry both map to the current folder.
		String res;
		if (item == null) {
			res = browseState.getPath();
		} else {
			String name = item.getName();
			if (FolderItem.getParent().getName().equals(name)) {
				res = browseState.getPath();
			} else {
				// In multi mode an item's name is taken as a top-level path, so "sdcard" gives
				// "/sdcard"; otherwise the folder is prepended, so "a.mp3" in "/sdcard/Music"
				// gives "/sdcard/Music/a.mp3".
				res = File.separatorChar + name;
				if (!browseState.isMultiMode()) {
					res = browseState.getPath() + res;
				}
			}
		}
		return res;
	}

	// /////////////////////////////////////////////////////////////////
	// Folder watching methods
	// /////////////////////////////////////////////////////////////////

	private void watchFolder(String path) {
		try {
			// Empty paths are not watched, and a missing folder is reported while browsing goes on
			// without watching.
			if (!StringUtils.isEmpty(path)) {
				FolderWatcher.getInstance().startWatching(this, path, 500L);
			}
		} catch (FileNotFoundException e) {
			CrashReporter.report(e);
		}
	}

	private void stopWatchingFolder(String path) {
		FolderWatcher.getInstance().stopWatching(this, path);
	}

	@Override
	public void onFolderChanged(String path) {
		Log.d("SELRIZO", "Folder change registred: " + path);
		// Only changes to the folder on screen trigger a refresh; callbacks for any other path are
		// ignored.
		if (path != null && path.equals(browseState.getPath())) {
			refreshList();
		}
	}

	private boolean changeFolder(String path) {
		boolean ret = true;
		// A missing folder falls back to external storage, or to SelectionState.rootPath if that
		// is missing too, and returns false so callers know the target was not reached.
		if (path == null) {
			ret = false;
		} else {
			File dir = new File(path);
			if (!dir.exists()) {
				ret = false;
				if (new File(AppConstants.EXTERNAL_STORAGE_PATH).exists()) {
					path = AppConstants.EXTERNAL_STORAGE_PATH;
				} else {
					path = SelectionState.rootPath;
				}
			}
		}
		// Going up, such as from "/sdcard/Music/Rock" to "/sdcard/Music", stores the name of the
		// folder being left; the test compares path strings only.
		if (ret && browseState.getPath().startsWith(path)) {
			lastFolderName = FileUtils
					.getFileName(browseState.getPath());
		}
		// The old path must be unwatched before setPath replaces it, otherwise its registration
		// could no longer be found.
		stopWatchingFolder(browseState.getPath());
		browseState.setPath(path);
		watchFolder(path);
		// Multi mode is on exactly when the path equals SelectionState.rootPath, which changes how
		// getItemPath and migrateOptions build items.
		browseState.setMultiMode(SelectionState.rootPath
				.equals(browseState.getPath()));
		return ret;
	}

	@Override
	protected void onDestroy() {
		stopWatchingFolder(browseState.getPath());
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Watching stops while the activity is hidden and starts again in onRestart, so no
		// refreshes are posted in the background.
		stopWatchingFolder(browseState.getPath());
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		watchFolder(browseState.getPath());
	}

	/*
	 * ============================================================ Menu methods ============================================================
	 */

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The menu is rebuilt each time it opens, so its items follow the current focus and
		// selection.
		menu.clear();
		// Delete needs the caller's delete flag plus a focused item other than "up", or at least
		// one selected item.
		if (deleteAction
				&& (((browseState.current != null && browseState
						.current != FolderItem.getParent())) || browseState
						.getSelectedCount() > 0)) {
			menu.add(0, MENU_DELETE, 0, Strings.DELETE).setIcon(
					android.R.drawable.ic_menu_delete);
		}
		if (contactsActions
				&& (browseState.getFocusedItem() != null && isInMediaStore(browseState
						.getFocusedItem()))) {
			menu.add(1, Menu.FIRST + 1,
					1, Strings.SET_AS_DEFAULT).setIcon(
							R.drawable.ic_menu_call);
			menu.add(1, Menu.FIRST + 2,
					2, Strings.SET_AS_ALARM).setIcon(
							R.drawable.ic_menu_day);
		}
		menu.add(0, MENU_NEW_FOLDER, 0, Strings.NEW_FOLDER).setIcon(
				android.R.drawable.ic_menu_add);
		// The toggle item's label names the opposite of the current setting.
		if (Options.showMediaFoldersOnly) {
			menu.add(0, MENU_SHOW_MEDIA_FOLDERS, 1, Strings.SHOW_ALL_FOLDERS)
			.setIcon(R.drawable.ic_menu_folder);
		} else {
			menu.add(0, MENU_SHOW_MEDIA_FOLDERS, 1,
					Strings.SHOW_MEDIA_FOLDERS_ONLY).setIcon(
							R.drawable.ic_menu_folder);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_DELETE:
			// This only shows the confirmation; the dialog's listener does the deletion.
			synchronized (deleteLock) {
				removeDialog(DIALOG_DELETE_CONFIRM);
				showDialog(DIALOG_DELETE_CONFIRM);
			}
			break;
		case Menu.FIRST + 1:
			ContactRingtoneTools.setAsSound(MainActivity.instance,
					getItemPath(browseState.getFocusedItem()),
					0);
			break;
		case Menu.FIRST + 2:
			ContactRingtoneTools.setAsSound(MainActivity.instance,
					getItemPath(browseState.getFocusedItem()),
					2);
			break;
		case MENU_NEW_FOLDER:
			EditText nameText = new EditText(this);
			nameText.setSingleLine();
			ContactRingtoneTools
			.showDialogSafely(Dialogs
					.viewDialog(
							layoutView.getContext(),
							Strings.NEW_FOLDER,
							nameText,
							new CreateFolderListener(this, nameText)));
			break;
		case MENU_SHOW_MEDIA_FOLDERS:
			// The flipped option is saved at once, then the list is refreshed to apply it.
			Options.showMediaFoldersOnly = !Options.showMediaFoldersOnly;
			AppInit.saveOptions();
			refreshList();
			break;
		}
		// Returns false in every case, including after handling an item.
		return false;
	}

	// ///////////////////////////////////////////////////////////////
	// MediaStore utilities
	// /////////////////////////////////////////////////////////////////

	private int findTrackId(String path) {
		int trackId = -1;
		// Matches the exact file path in the DATA column of external audio media.
		String selectionStr = android.provider.MediaStore.Audio.Media.DATA
		+ " = ?";
		String[] selectionArgs = { path };
		String[] fields = {
				android.provider.MediaStore.Audio.Media._ID,
				android.provider.MediaStore.Audio.Media.DISPLAY_NAME };
		// Make the query.
		Cursor cur = getContentResolver().query(
				android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				fields, // Which columns to return
				selectionStr, // WHERE clause; which rows to return
				selectionArgs, // WHERE clause selection arguments
				null); // Order-by clause
		// Returns -1 when the cursor is null or has no rows; otherwise it uses the first row's _ID
		// and closes the cursor in both cases.
		if (cur != null) {
			if (cur.moveToFirst()) {
				trackId = cur
				.getInt(cur
						.getColumnIndex(android.provider.MediaStore.Audio.Media._ID));
			}
			cur.close();
		}
		return trackId;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key goes up one folder, or leaves at the root
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			String path = browseState.getPath();
			File pathFile = null;
			if (path != null) {
				pathFile = new File(path);
			}
			String parent = null;
			if (pathFile != null) {
				parent = pathFile.getParent();
			}
			// Back leaves the browser at the caller's root or at a path with no parent; with root
			// "/sdcard", back in "/sdcard/Music" goes to "/sdcard" and back in "/sdcard" finishes.
			if (parent == null || path.equals(rootPath)) {
				cancelAndFinish();
			} else {
				if (changeFolder(parent)) {
					refreshList();
				}
				updateSelectButton();
			}
			handled = true;
			break;
		}
		default:
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	/**
	 * Set in the constructor; null if the reflective lookup failed.
	 */
	Method onKeyLongPressMethod;

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean handled;
		// A long press on back leaves at once from any depth, without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelAndFinish();
			handled = true;
		} else {
			try {
				// Any exception from the superclass is reported and the key is treated as
				// unhandled.
				handled = super.onKeyLongPress(keyCode, event);
			} catch (Exception e) {
				CrashReporter.report(e);
				handled = false;
			}
		}
		return handled;
	}

	// Leaves the browser without a result
	private void cancelAndFinish() {
		stopWatchingFolder(browseState.getPath());
		// 0 is RESULT_CANCELED, so the caller gets no selected paths.
		setResult(0);
		pathCache.clear();
		finish();
	}

	public SelectionState getBrowseState() {
		return this.browseState;
	}

	protected File[] listFiles2(String path) {
		// The directory filter gets this activity, so it can call back into methods such as
		// matchesFilter.
		return (new File(path)).listFiles(new DirectoryFilter(this));
	}

	public boolean matchesFilter(File file) {
		// Null filter rejects every file, an empty array accepts all files, and otherwise the
		// absolute path must match one of the listed extensions.
		return fileFilter != null
		&& (fileFilter.length == 0 || MediaFileFilter
				.matchesAnyExtension(file.getAbsolutePath(),
						fileFilter));
	}

}
