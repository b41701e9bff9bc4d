/*
 * Shows a mini player bar above an activity's content and keeps it in step with playback. onCreate
 * inflates the bar and gives each control a click listener object built around this activity. It
 * also registers playbackReceiver for metadata, play-state and file-system-scan broadcasts, and
 * unregisters it in onDestroy, so the receiver spans the whole activity lifetime rather than just
 * the visible period. On every resume a PlayPauseListener for this activity is handed to
 * PlayerServiceClient. updateNowPlayingText reads the current track from MediaLibrary, loads its
 * cover, writes the title line and enables or disables the controls depending on whether a track
 * was found.
 */
package com.selrizo.gui.mediabrowser;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selrizo.SelriZoActionBarActivity;
import com.selrizo.SelriZoApplication;
import com.selrizo.R;
import com.selrizo.playback.PlayerService;
import com.selrizo.tagger.FileSystemObserverService;

import unnamed.CoverArtClickListener;
import unnamed.CoverArtUrls;
import unnamed.MediaLibrary;
import unnamed.NextClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.PlayPauseListener;
import unnamed.PlaybackReceiver;
import unnamed.PlayerServiceClient;
import unnamed.PreviousClickListener;
import unnamed.StopClickListener;
import unnamed.StringUtils;
import unnamed.Track;

public class MiniPlayerActionBarActivity extends SelriZoActionBarActivity {

	/**
	 * Created with the field, so it exists before onCreate registers it; the same instance must
	 * reach unregisterReceiver in onDestroy.
	 */
	private final BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);
	protected ImageView coverArt;
	public ImageButton playPauseButton;
	protected ImageButton previousButton;
	protected ImageButton nextButton;
	protected ImageButton stopButton;
	protected TextView titleView;
	protected RelativeLayout miniPlayerLayout;
	public View scanIndicator;
	protected boolean active;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_miniplayer_actionbar);

		coverArt = (ImageView) findViewById(R.id.mini_player_cover_art);
		previousButton = (ImageButton) findViewById(R.id.player_previous_button);
		playPauseButton = (ImageButton) findViewById(R.id.player_play_pause_button);
		nextButton = (ImageButton) findViewById(R.id.player_next_button);
		stopButton = (ImageButton) findViewById(R.id.player_stop_button);
		titleView = (TextView) findViewById(R.id.player_title);
		miniPlayerLayout = (RelativeLayout) findViewById(R.id.miniPlayerLayout);
		scanIndicator = (View) findViewById(R.id.scan_indicator);

		// A TextView must be selected before a marquee ellipsis will scroll its text.
		titleView.setSelected(true);

		coverArt.setOnClickListener(new CoverArtClickListener(this));

		previousButton.setOnClickListener(new PreviousClickListener(this));

		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		nextButton.setOnClickListener(new NextClickListener(this));

		stopButton.setOnClickListener(new StopClickListener(this));

		// This sets only the initial state of the indicator; the scan-started and scan-finished
		// actions are added to the receiver's filter below.
		if (FileSystemObserverService.isScanning(this)) {
			scanIndicator.setVisibility(View.VISIBLE);
		} else {
			scanIndicator.setVisibility(View.GONE);
		}

		// Only these four actions reach playbackReceiver, so any new broadcast that should refresh
		// the bar has to be added here.
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.selrizo.metachanged");
		filter.addAction("com.selrizo.playstatechanged");
		filter.addAction("com.selrizo.FILE_SYSTEM_SCANNING_FINISHED");
		filter.addAction("com.selrizo.FILE_SYSTEM_SCANNING_STARTED");

		registerReceiver(playbackReceiver, filter);
	}


	@Override
	public void onResume() {
		super.onResume();

		// A new listener tied to this activity is handed over on every resume, not only at
		// creation.
		PlayerServiceClient.setListener(new PlayPauseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(playbackReceiver);
	}

	/**
	 * GONE hides the layout and also removes the space it takes in the parent.
	 */
	public void setMiniPlayerVisible(boolean isActive) {
		if (isActive) {
			miniPlayerLayout.setVisibility(View.VISIBLE);
		} else {
			miniPlayerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The icon depends only on what PlayerServiceClient.isPlaying() reports at the moment of the
	 * call.
	 */
	private void updatePlayPauseIcon() {
		if (PlayerServiceClient.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.player_play_pause_selector);
		} else {
			playPauseButton.setImageResource(R.drawable.pause_button_selector);
		}
	}

	/**
	 * A static entry point that lets a holder of an activity reference trigger the private icon
	 * update.
	 */
	public static void refreshPlayPause(MiniPlayerActionBarActivity activity) {
			activity.updatePlayPauseIcon();
	}

	public void updateNowPlayingText() {
		// Set the titles and artwork
		String artistName = "";
		String trackName = "";

		// getTrack may return null. loadCoverArt is called before the null check because it
		// handles a null track itself.
		Track track = MediaLibrary.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
		loadCoverArt(track);

		if(track != null) {
			// If both the title and the tag are empty, the name comes from the getTitle overload
			// that takes the PlayerService instance. Otherwise each non-empty value is used as it
			// is.
			if (StringUtils.isEmpty(track.getTitle()) && StringUtils.isEmpty(track.getTag(PlayerService.getInstance()))) {
				trackName = track.getTitle(PlayerService.getInstance());
			} else {
				if (!StringUtils.isEmpty(track.getTitle())) {
					trackName = track.getTitle();
				}
				if (!StringUtils.isEmpty(track.getTag(PlayerService.getInstance()))) {
					artistName = track.getTag(PlayerService.getInstance());
				}
			}

			setControlsEnabled(true);
		} else {
			// With no track the title reads as the unknown string and every control is disabled,
			// so the user cannot press play on nothing.
			trackName = getString(R.string.unknown);
			setControlsEnabled(false);
		}

		// For example, title "Song" with tag "Band" gives "Song - Band". An empty title with tag
		// "Band" gives just "Band", and an empty tag gives just the title.
		if (trackName.equals("")) {
			titleView.setText(artistName);
		} else if (artistName.equals("")) {
			titleView.setText(trackName);
		} else {
			titleView.setText(trackName + " - " + artistName);
		}
	}

	private void setControlsEnabled(boolean enabled) {
		coverArt.setEnabled(enabled);
		playPauseButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
		stopButton.setEnabled(enabled);
		previousButton.setEnabled(enabled);
	}

	/**
	 * A null track produces an empty URL, which the loader answers with the image set by
	 * showImageForEmptyUri.
	 */
	private void loadCoverArt(Track track) {

		int coverSize = CoverArtUrls.getCoverSize();

		String url;
		if (null != track) {
			url = CoverArtUrls.buildUrl(track.getAlbumKey());
		} else {
			url = "";
		}

		ImageLoader imageLoader = ((SelriZoApplication) getApplication()).getImageLoader();

		// The same value from getCoverSize is used for the loading, empty-URI and failure images.
		// The result is cached both in memory and on disk.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(coverSize)
				.showImageForEmptyUri(coverSize)
				.showImageOnFail(coverSize)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY);

		DisplayImageOptions options = builder.build();

		imageLoader.displayImage(url, coverArt, options);
	}



}
