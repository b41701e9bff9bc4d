/*
 * Base for track-list screens that sit under the mini player. onCreate takes the action-bar title
 * from the intent and places the subclass's fragment into content_frame once, reusing the restored
 * fragment after a recreation. When the intent carries a parent tag, Up goes to MusicTabActivity
 * with that tag instead of the default parent. The activity is registered on EventBus from onStart
 * to onStop.
 */
package com.selrizo.gui.mediabrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.selrizo.R;

import com.selrizo.gui.musicbrowser.MusicTabActivity;

import unnamed.EventBus;
import unnamed.MediaLibrary;

public abstract class TrackListActivity extends MiniPlayerActionBarActivity {

	/**
	 * These are intent extra keys; FileListActivity also reads PARENT_TAG_EXTRA.
	 */
	public static final String PARENT_TAG_EXTRA = "parentTag";
	public static final String TITLE_EXTRA = "title";

	protected String title;
	protected Fragment contentFragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionbar = getSupportActionBar();

		actionbar.setDisplayHomeAsUpEnabled(true);

		title = getString(R.string.tracks);

		// Without the extra the title stays as the tracks string. An extra that is present but
		// empty falls back to the same string.
		if (getIntent().hasExtra(TITLE_EXTRA)) {
			title = getIntent().getStringExtra(TITLE_EXTRA);

			if(TextUtils.isEmpty(title)){
				title = getString(R.string.tracks);
			}

			String name = title;

			if (!TextUtils.isEmpty(title)) {
				if (title.contains("Artist:")
						|| title.contains("Album:")
						|| title.contains("Genre:")) {
					// The prefix is cut at the first space, so "Artist: Foo Bar" shows as "Foo
					// Bar". For "Artist:X", which has no space, indexOf gives -1 and the whole
					// string is kept.
					name = title.substring(title.indexOf(" ") + 1);
				}
			}

			actionbar.setTitle(MediaLibrary.fixEncoding(name));
		}

		FragmentManager fragmentManager = getSupportFragmentManager();

		// After a recreation the fragment manager has already restored the fragment, and adding
		// another would stack a second copy. contentFragment is set here, before a subclass's
		// onCreate continues after super.
		contentFragment = fragmentManager.findFragmentById(R.id.content_frame);

		if (contentFragment == null) {
			contentFragment = createContentFragment();
			fragmentManager.beginTransaction()
					.add(R.id.content_frame, contentFragment)
					.commit();
		}

	}

	@Override
	public Intent getSupportParentActivityIntent() {
		Intent intent = super.getSupportParentActivityIntent();

		// Without a parent tag, the parent intent comes from super unchanged.
		if (getIntent().hasExtra(PARENT_TAG_EXTRA)) {
			intent = new Intent(this, MusicTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(PARENT_TAG_EXTRA, getIntent().getStringExtra(PARENT_TAG_EXTRA));
		}

		return intent;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// With a parent tag, this returns to the media browser tab for that tag and finishes the
		// activity. Otherwise it defers to super.onSupportNavigateUp().
		if (getIntent().hasExtra(PARENT_TAG_EXTRA)) {
			Intent intent = new Intent(this, MusicTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(PARENT_TAG_EXTRA, getIntent().getStringExtra(PARENT_TAG_EXTRA));
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onSupportNavigateUp();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Register here and unregister in onStop, so events are received only while the activity
		// is started.
		EventBus.getInstance((Context) this).register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EventBus.getInstance((Context) this).unregister(this);
	}

	/**
	 * This is called only when content_frame holds no fragment yet.
	 */
	protected abstract Fragment createContentFragment();
}
