/*
 * Shows the episode list for one feed, taking the feed id, feed path, title and parent tag from
 * the launching intent. The list fragment is added only when the fragment manager does not already
 * hold one. Up navigation returns to the tab screen when a parent tag was passed. The player
 * service is bound while the activity is started.
 */
package com.selrizo.darfm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.selrizo.SelriZoActionBarActivity;
import com.selrizo.R;

import unnamed.EpisodeListFragment;
import unnamed.PlayerServiceClient;
import unnamed.StringFormatter;

public class DarfmEpisodeListActivity extends SelriZoActionBarActivity {
  public static final String EXTRA_FEED_ID = "feed_id";
  public static final String EXTRA_FEED_PATH = "feed_path";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_PARENT_TAG = "parentTag";

  private String feedPath;
  /**
   * Stays 0 when the intent carries no feed id extra.
   */
  private long feedId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.episode_list);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setIcon(R.drawable.home_icon);

    if (getIntent().hasExtra(EXTRA_TITLE)) {
      String title = getIntent().getStringExtra(EXTRA_TITLE);
      // An empty or null title extra falls back to the default string resource.
      if (TextUtils.isEmpty(title)) {
          title = getString(R.string.episodic_downloads);
      }
      actionBar.setTitle(StringFormatter.formatTitle(title));
    }
    if (getIntent().hasExtra(EXTRA_FEED_ID)) {
      this.feedId = getIntent().getLongExtra(EXTRA_FEED_ID, -1);
    }
    if (getIntent().hasExtra(EXTRA_FEED_PATH)) {
      this.feedPath = getIntent().getStringExtra(EXTRA_FEED_PATH);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    android.support.v4.app.Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_episode_list);
    // After recreation the fragment manager has already restored the fragment, so adding again
    // would stack a second copy.
    if(fragment == null) {
      EpisodeListFragment episodeListFragment = new EpisodeListFragment();
      episodeListFragment.setFeedId(feedId);
      episodeListFragment.setFeedPath(feedPath);

      fragmentManager.beginTransaction().add(R.id.fragment_episode_list, episodeListFragment).commit();
    }
  }

  @Override
  public Intent getSupportParentActivityIntent() {
    Intent intent = super.getSupportParentActivityIntent();
    if (getIntent().hasExtra(EXTRA_PARENT_TAG)) {
      // Replaces the default parent whenever the parent tag is present, and asks the tab activity
      // to open at index 1.
      intent = new Intent(this, DarfmTabActivity.class);
      // CLEAR_TOP reuses an existing tab activity in the task instead of stacking a new one.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra(EXTRA_PARENT_TAG, getIntent().getStringExtra(EXTRA_PARENT_TAG));
      intent.putExtra(DarfmTabActivity.EXTRA_SELECTED_TAB_INDEX, 1);
    }
    return intent;
  }
        
  @Override
  protected void onStart() {
      super.onStart();
      // Paired with the unbind in onStop, so the binding lasts only while the activity is visible.
      PlayerServiceClient.bind(this);
  }

  @Override
  protected void onStop() {
      super.onStop();
      PlayerServiceClient.unbind(this);
  }
}
