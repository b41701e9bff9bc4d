/*
 * Hosts a file browser fragment that is chosen by the intent's action: a folder picker, a file
 * picker, or the plain file list for any other action. The fragment is created only when
 * content_frame is empty and is reused after a recreation. Up first lets the fragment handle the
 * press, and with a parent tag it leads to MusicTabActivity. The activity is registered on
 * EventBus between onStart and onStop.
 */
package com.selrizo.gui.mediabrowser.filebrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selrizo.SelriZoActionBarActivity;
import com.selrizo.R;
import com.selrizo.gui.mediabrowser.TrackListActivity;
import com.selrizo.gui.musicbrowser.MusicTabActivity;

import unnamed.EventBus;
import unnamed.FileListFragment;
import unnamed.PickFileFragment;
import unnamed.PickFolderFragment;

public class FileListActivity extends SelriZoActionBarActivity {

	public static final String PICK_HOME_EXTRA = "pickHome";
	public static final String ONLY_MEDIA_EXTRA = "onlyMedia";
	public static final String RESULT_FILE_PATH_EXTRA = "resultFilePath";
	public static final String RESULT_FILE_PATH_ARRAY_EXTRA = "resultFilePathArray";
	public static final String FILE_FILTER_EXTRA = "fileFilter";

	/**
	 * Each action string is prefixed with the class name. PICK_MEDIA_ACTION has no branch in
	 * createFragment, so it gets the plain FileListFragment.
	 */
	public static final String PICK_FILE_ACTION = FileListActivity.class.getName() + ".PICK_FILE";
	public static final String PICK_FOLDER_ACTION = FileListActivity.class.getName() + ".PICK_FOLDER";
	public static final String PICK_MEDIA_ACTION = FileListActivity.class.getName() + ".PICK_MEDIA";

	private FileListFragment fileListFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_filelist);

		FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
		if (fragment == null) {
			// A null or unrecognised action yields a FileListFragment rather than an error.
			fileListFragment = createFragment(getIntent().getAction());
			fragmentManager.beginTransaction().add(R.id.content_frame, fileListFragment).commit();
		} else {
			fileListFragment = (FileListFragment) fragment;
		}
	}

	private FileListFragment createFragment(String action) {
		if (PICK_FOLDER_ACTION.equals(action)) {
			return new PickFolderFragment();
		} else if (PICK_FILE_ACTION.equals(action)) {
			return new PickFileFragment();
		} else {
			return new FileListFragment();
		}
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		Intent intent = super.getSupportParentActivityIntent();

		// The parent tag key is shared with TrackListActivity, so either screen can return to the
		// same MusicTabActivity tab.
		if (getIntent().hasExtra(TrackListActivity.PARENT_TAG_EXTRA)) {
			intent = new Intent(this, MusicTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(TrackListActivity.PARENT_TAG_EXTRA, getIntent().getStringExtra(TrackListActivity.PARENT_TAG_EXTRA));
		}

		return intent;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// If the fragment consumes the press, the default Up handling is skipped.
		return fileListFragment.handleBackPressed() ? true : super.onSupportNavigateUp();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Registration is paired with the unregister in onStop, so the activity receives events
		// only while it is started.
		EventBus.getInstance((Context) this).register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EventBus.getInstance((Context) this).unregister(this);
	}
}
