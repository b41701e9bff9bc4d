/*
 * Plays one video URI full-screen, with a subtitle line and a control overlay, and shares its
 * playback state with the app-wide PlayerService. onCreate builds the view tree, reads the URI and
 * an optional start position from the launching intent, then picks a subtitle from saved memory or
 * by searching the video's folder. onPause and onResume pass the pending-play flag and the last
 * position between each other, and when the activity finishes they save the position and may tell
 * the service to skip tracks. When playback was sent to the background, sendTrace hands the video
 * to the service's MediaPlayer. The static getInstance exposes the live activity between onCreate
 * and finish.
 */
package com.selrizo.gui.video;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.bookmark.BookmarksTabHost;
import com.selrizo.gui.openfile.OpenSupportedFileController;
import com.selrizo.gui.video.options.OptionsController;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.VideoOverlay;
import unnamed.VideoView;
import unnamed.PlaybackMemory;
import unnamed.BookmarkNavigator;
import unnamed.CodecNoticeListener;
import unnamed.ImportTask;
import unnamed.MenuClickListener;
import unnamed.ViewFactory;
import unnamed.AppInit;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;

/**
 * Main activity for playing video.
 */
public class VideoActivity extends SelriZoActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** Flag for menu. */
	private static final int MENU_SUBTITLES_ID = 0;

	/** Flag for menu. */
	private static final int MENU_SETTINGS_ID = 1;

	/** Flag for available dialogs. */
	private static final int DIALOG_HISTORY_ID = 0;

	/** Flag for available dialogs. */
	private static final int DIALOG_UNDO_ID = 1;

	/** Flag for available dialogs. */
	private static final int DIALOG_REDO_ID = 2;

	/** Flag for available dialogs. */
	private static final int DIALOG_BOOKMARKS_ID = 3;
	
	/** Name of argument for starting playback position. */
	public static final String EXTRA_POSITION = "position";

	/** Flag for activity. */
	public static final int REQUEST_SUBTITLE = 0;

	/** Result code. */
	public static final int RESULT_OK_CODE = 0;

	/** Flag for activity. */
	public static final int REQUEST_OPEN_VIDEO = 1;

	/** Result code. */
	public static final int RESULT_NONE = 0;

	/** Flag for activity. */
	public static final int REQUEST_IMPORT = 1;

	/** Instance of this class (singleton). */
	private static VideoActivity instance = null;

	/**
	 * Static forwarders that let code holding an activity reference reach private instance methods
	 * and the resumePending flag.
	 */
	public static void addToPlaylist(VideoActivity activity, String string) {
		activity.enqueuePath(string);
	}

	public static boolean isResumePending(VideoActivity a) {
		return a.resumePending;
	}

	public static void seekPreviousBookmark(VideoActivity activity) {
		activity.seekPreviousBookmark();
	}

	public static void seekNextBookmark(VideoActivity activity) {
		activity.seekNextBookmark();
	}

	public static void openBookmarks(VideoActivity activity) {
		activity.openBookmarks();		
	}

	public static void openHistory(VideoActivity activity) {
		activity.openHistory();		
	}

	/** Flag for menu. */
	private static final int MENU_SUBTITLES_ID2 = 0;

	/** Flag for menu. */
	private static final int MENU_SETTINGS_ID2 = 1;

	/**
	 * Returns the current instance of the activity.
	 * 
	 * @return Instance, or null if none is open.
	 */
	public static VideoActivity getInstance() {
		// Set in onCreate and cleared in finish, so it is null before creation and once finishing
		// has begun.
		return instance;
	}

	/** List of supported subtitle extension */
	private static final String[] SUBTITLE_EXTENSIONS = { ".srt" };

	/** List of supported extensions. */
	private static final String[] VIDEO_EXTENSIONS = { ".mp4", ".3gp", ".avi",
			".wmv", ".mpg", ".mkv" };

	/** Auto-play flag. */
	public static boolean autoPlayEnabled = false;

	/** Navigates through saved playback positions. */
	public BookmarkNavigator bookmarks;

	/** Control for displaying playback. */
	private VideoView videoView;

	/** Text view for subtitles. */
	private TextView statusView;

	/** Overlay controller. */
	private VideoOverlay overlay;

	/** Data source for this video. */
	private Uri videoUri;

	/** Full path of selected subtitle. */
	private String subtitlePath;

	/** Flag to resume playing on next activity start. */
	private boolean resumePending;

	/** Flag to show that video finished playing. */
	private boolean completed;

	/** Set when the user pressed back. */
	private boolean inBackground;

	/** Position to resume playback. */
	private int resumePosition = -1;

	/** {@inheritDoc} */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Layout: the video fills a RelativeLayout, and a vertical LinearLayout pinned to the
		// bottom holds the subtitle TextView that the overlay drives.
		super.onCreate(savedInstanceState);
		instance = this;

		final RelativeLayout container = new RelativeLayout(this);
		ViewFactory.assignId(container);

		videoView = new VideoView(this);
		ViewFactory.assignId(videoView);
		RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		playerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(videoView, playerParams);

		LinearLayout controlsLayout = new LinearLayout(this);
		controlsLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams controlsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(controlsLayout, controlsParams);

		LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		statusView = new TextView(this);
		controlsLayout.addView(statusView, statusParams);

		overlay = new VideoOverlay(this, controlsLayout, container, videoView);
		videoView.setOverlay(overlay);

		setContentView(container);

		Intent intent = getIntent();
		videoUri = intent.getData();
		// Without a data URI there is nothing to play, so the activity closes before any listener
		// or subtitle work.
		if (videoUri == null) {
			finish();
			return;
		}

		if (intent.hasExtra(EXTRA_POSITION)) {
			// A missing value would read as 0; resumePosition otherwise stays -1, which skips the
			// initial seek below.
			resumePosition = intent.getIntExtra(EXTRA_POSITION, 0);
			resumePending = true;
		}

		videoView.setVideoUri(videoUri);
		if (resumePosition >= 0) {
			videoView.seekTo(resumePosition);
		}
		videoView.setOnCompletionListener((MediaPlayer.OnCompletionListener) this);
		videoView.setOnErrorListener((MediaPlayer.OnErrorListener) this);

		// A remembered subtitle whose file no longer exists is dropped, so the folder search runs
		// in its place.
		subtitlePath = PlaybackMemory.getSubtitlePath(videoUri.getPath());
		if (subtitlePath != null && !(new File(subtitlePath).exists())) {
			subtitlePath = null;
		}

		if (subtitlePath == null) {
			// findSubtitle returns "" rather than null when nothing matches, so from here
			// subtitlePath is either a path or "". Only a real path is saved.
			subtitlePath = findSubtitle(videoUri.getPath());

			if (!subtitlePath.equals(""))
				PlaybackMemory.saveSubtitlePath(videoUri.getPath(),
						subtitlePath);
		}

		if (!subtitlePath.equals("")
				&& PlayerService.getInstance().isCallbackEnabled()) {
			// When subtitles exist and the service callback is enabled, the subtitle view starts
			// from the video's saved position rather than the beginning.
			int savedPosition = PlaybackMemory.getSavedPosition(videoUri
					.getPath());
			overlay
					.showSubtitle(statusView, subtitlePath, true,
							savedPosition);
		} else {
			overlay.showSubtitle(statusView, subtitlePath, false);
		}

		videoView.requestFocus();
		videoView.start();

		bookmarks = new BookmarkNavigator();

		PlayerService.getInstance().broadcastRefresh();
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();

		CodecNoticeListener codecNotice = new CodecNoticeListener(this);

		// When the callback is active, the user is warned that only default codecs are available,
		// then the switch is turned off and the options are saved.
		if (PlayerService.getInstance().isCallbackActive()) {
			new Dialogs();
			Dialog warningDialog = Dialogs.okDialog(this, "Notification",
					Strings.ONLY_DEFAULT_CODECS, codecNotice);
			warningDialog.show();
			PlayerService.getInstance().broadcastSwitch(false);
			AppInit.saveOptions();
		}

		String curTrackLink = TrackRepository
				.getPath(PlayerService.getCurrentTrackId());
		if (curTrackLink == null) {
			finish();
			return;
		}

		Uri curUri = Uri.parse(curTrackLink);
		// The activity closes when the service's current track is no longer this video.
		if (!videoUri.equals(curUri)) {
			finish();
		}

		if (PlayerService.mediaPlayer == null) {
			finish();
		} else if (inBackground == true
				&& PlayerService.getInstance().getCallbackInt() == 1
				|| !PlayerService.mediaPlayer.isPlaying()) {
			inBackground = false;
			videoView.seekTo(resumePosition);
			if (resumePending) {
				videoView.start();
			} else {
				overlay.showTimeout(3600000);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		// resumePending records whether the video was playing at pause time. It is left unchanged
		// when any service callback flag is set.
		if (PlayerService.getInstance().isAnyCallbackTrue() == false) {
			if (videoView.isPlaying()) {
				resumePending = true;
				videoView.pause();
			} else {
				resumePending = false;
			}
		}

		// Captured on every pause so that onResume can seek back to it.
		resumePosition = videoView.getCurrentPosition();

		if (isFinishing()) {
			// The position is saved before PlaybackMemory.clear() runs.
			PlaybackMemory.savePosition(videoUri.getPath(), videoView
					.getPlaybackPosition());
			PlaybackMemory.clear();
		}

		// Completion has already stopped the player in onCompletion. Otherwise the overlay flags
		// choose between skipTrackTo(true) and skipTrackTo(false), and playback restarts only if
		// the video was playing.
		if (isFinishing() && !completed) {
			videoView.pause();
			videoView.stop();
			if (overlay.skipOnExit) {
				PlayerService.getInstance().skipTrackTo(true);
				if (resumePending) {
					PlayerService.getInstance().play();
				}
			} else if (overlay.finishRequested) {
				PlayerService.getInstance().skipTrackTo(false);
				if (resumePending) {
					PlayerService.getInstance().play();
				}
			}
		}

		// Back was pressed in callback mode 1 while the video was playing, so playback moves to
		// the service player.
		if (resumePending && inBackground
				&& PlayerService.getInstance().getCallbackInt() == 1) {
			sendTrace();
			PlayerService.getInstance().resumeNotification();
		}

		super.onPause();
	}

	public void setResumePending(boolean resumePending) {
		this.resumePending = resumePending;
	}

	private void sendTrace() {
		// Loads this video into the service's MediaPlayer. If setup fails, the error is reported,
		// the service state is set to error, and the method returns before seeking or starting.
		PlayerService.getInstance().selectSystemPlayer();
		try {
			PlayerService.mediaPlayer.setDataSource(PlayerService.getInstance(), videoUri);
			PlayerService.mediaPlayer.prepare();
			PlayerService.setStatePlaying();
		} catch (Exception e) {
			CrashReporter.report(e);
			PlayerService.setStateError();
			return;
		}
		// Resumes from the position captured in onPause and plays only if the video was playing
		// then.
		PlayerService.mediaPlayer.seekTo(resumePosition);
		if (resumePending) {
			PlayerService.mediaPlayer.start();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void finish() {
		// Cleared here so getInstance() returns null once the activity is finishing.
		instance = null;
		super.finish();
	}

	/** {@inheritDoc} */
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// Cleared first because this runs before every menu display, and re-adding without
		// clearing would duplicate the items.
		menu.clear();
		menu.add(Menu.NONE, MENU_SUBTITLES_ID2, Menu.NONE,
				Strings.SUBTITLES_MENU_ELEMENTS).setIcon(
				android.R.drawable.ic_menu_add);
		menu.add(Menu.NONE, MENU_SETTINGS_ID2, Menu.NONE,
				Strings.SETTINGS_MENU_ELEMENTS).setIcon(
				android.R.drawable.ic_menu_preferences);
		return super.onPrepareOptionsMenu(menu);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case MENU_SUBTITLES_ID2:
			overlay.showOptions();
			break;
		case MENU_SETTINGS_ID2:
			startActivity(new Intent(VideoActivity.this,
					OptionsController.class));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case REQUEST_SUBTITLE:
			// RESULT_OK here is Activity.RESULT_OK, not RESULT_OK_CODE. An empty filename turns
			// subtitles off without saving. A real file is saved for this video and rewinds
			// playback to 0 so the subtitles start in sync.
			if (resultCode == RESULT_OK && data.hasExtra("selected_filename")) {
				String selectedFile = data.getStringExtra("selected_filename");
				if (selectedFile != null) {
					subtitlePath = selectedFile;
					if (subtitlePath.equals("")) {
						overlay.showSubtitle(statusView, subtitlePath, false);
					} else {
						PlaybackMemory.saveSubtitlePath(videoUri.getPath(),
								subtitlePath);
						videoView.resetPosition(0);
						overlay.showSubtitle(statusView, subtitlePath, true);
					}
				}
			}
			break;
		// REQUEST_IMPORT and REQUEST_OPEN_VIDEO share the value 1, so a result from
		// openSupportedVideos also lands here.
		case REQUEST_IMPORT:
			showProgress();
			// The Thread is used only as a Runnable: posting it to a Handler runs ImportTask on
			// this thread's looper, and no new thread is started.
			Thread importThread = new Thread(new ImportTask(this, data));
			new Handler().removeCallbacks(importThread);
			new Handler().post(importThread);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** {@inheritDoc} */
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog;
		String accept = Strings.UNDO;
		String decline = Strings.REDO;
		String title = Strings.BOOKMARKS;
		String close = Strings.HISTORY;
		// Only the history dialog is built here. It lists the undo, redo, bookmarks and history
		// labels in that order, and every other id falls through to the superclass.
		switch (id) {
		case DIALOG_HISTORY_ID:
			dialog = Dialogs.listDialog(this, Strings.HISTORY, new String[] {
					accept, decline, title, close }, new MenuClickListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/** {@inheritDoc} */
	@Override
	public void onBackPressed() {
		// Set before deciding, so that onPause and onResume can tell a back press from other
		// pauses.
		inBackground = true;

		if (PlayerService.getInstance().getCallbackInt() == 1) {
			// In callback mode 1 the task goes to the background instead of finishing, which lets
			// onPause hand playback to the service.
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Set before finish() so that the finishing branch in onPause skips its stop-and-skip
		// step. The event is then passed on to the service's own completion listener.
		completed = true;
		videoView.pause();
		videoView.stop();
		finish();
		PlayerService.getInstance().onCompletionListener.onCompletion(mp);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion. Playback is restarted with a pause then start.
		videoView.pause();
		videoView.start();
		return true;
	}

	/** Open a file picker for supported video files. */
	public void openSupportedVideos() {
		Intent intent = new Intent(this, OpenSupportedFileController.class);
		intent.putExtra(OpenSupportedFileController.EXTRA_ONLY_ONE, true);
		intent.putExtra(OpenSupportedFileController.EXTRA_FILES,
				VIDEO_EXTENSIONS);
		intent.putExtra(OpenSupportedFileController.EXTRA_FORCE_OLD, true);
		startActivityForResult(intent, REQUEST_OPEN_VIDEO);
	}

	/** Open a file picker for subtitles in the folder of the video. */
	public void openSupportedSubtitles() {
		Intent i = new Intent(this, OpenSupportedFileController.class);
		i.putExtra(OpenSupportedFileController.EXTRA_ONLY_ONE, true);
		i.putExtra(OpenSupportedFileController.EXTRA_FILES,
				SUBTITLE_EXTENSIONS);
		i.putExtra(OpenSupportedFileController.EXTRA_ROOT,
				videoUri.getPath().substring(0, videoUri.getPath().lastIndexOf("/")));
		i.putExtra(OpenSupportedFileController.EXTRA_FORCE_OLD, true);
		startActivityForResult(i, REQUEST_SUBTITLE);
	}

	/**
	 * Search subtitle files with the first supported subtitle extension in the
	 * video file folder. If the name of a found subtitle contains a word that
	 * also occurs in the video filename then this subtitle is returned.
	 * 
	 * @param videoPath
	 *            Path to video.
	 * @return Found subtitle, or an empty string.
	 */
	private String findSubtitle(final String videoPath) {
		// Example: for "/sd/film/Movie.2010.mp4", dirPath is "/sd/film/" and fileName is
		// "Movie.2010". A name with no dot after the last '/' gives nameEnd < nameStart and
		// returns "".
		int nameStart = videoPath.lastIndexOf('/') + 1;
		int nameEnd = videoPath.lastIndexOf('.');
		if (nameEnd < nameStart) {
			return "";
		}
		String dirPath = videoPath.substring(0, nameStart);
		String fileName = videoPath.substring(nameStart, nameEnd);
		File subtitleDir = new File(dirPath);
		if (!subtitleDir.isDirectory()) {
			return "";
		}
		String[] subtitlesList = subtitleDir.list();
		for (int i = 0; i < subtitlesList.length; i++) {
			File subtitle = new File(subtitleDir, subtitlesList[i]);
			if (!subtitle.isFile()) {
				continue;
			}
			// Only the first extension is checked, without regard to case. Directory entries come
			// in the order File.list gives, and the first match wins.
			if (subtitlesList[i].toLowerCase()
					.endsWith(SUBTITLE_EXTENSIONS[0])) {
				List<String> subtitleWords = splitWords(subtitlesList[i]);
				if (subtitleWords.isEmpty()) {
					return "";
				}
				for (String word : subtitleWords) {
					// Matching is a case-sensitive substring test. For example, "Movie.srt" splits
					// to ["Movie"], which is found in "Movie.2010", so "/sd/film/Movie.srt" is
					// returned.
					if (fileName.contains(word)) {
						return dirPath + subtitlesList[i];
					}
				}
			}
		}
		return "";
	}

	/**
	 * Split specified string into words separated by separator characters.
	 * A word at the very end of the string is not included.
	 * 
	 * @param sequence
	 *            String to split.
	 * @return List of words.
	 */
	private List<String> splitWords(final String sequence) {
		List<String> words = new LinkedList<String>();
		int currentIndex = 0;
		String word = "";
		// Example: "movie.en.srt" yields ["movie", "en"]. The trailing "srt" is still in word when
		// the loop ends and is never added, which also drops the extension.
		while (currentIndex < sequence.length()) {
			char c = sequence.charAt(currentIndex);
			if (isSeparator(c)) {
				// Runs of consecutive separators, as in "a..b", produce no empty words.
				if (!word.equals("")) {
					words.add(word);
					word = "";
				}
			} else {
				word = word + sequence.charAt(currentIndex);
			}
			currentIndex = currentIndex + 1;
		}
		return words;
	}

	/**
	 * Check whether specified character is a separator, i.e. neither a Latin
	 * letter, a digit nor a basic Cyrillic letter.
	 * 
	 * @param c
	 *            Char to check.
	 * @return True if character is separator, false otherwise.
	 */
	private boolean isSeparator(final char c) {
		// Anything outside these ranges splits words, including spaces, dots, underscores, hyphens
		// and accented Latin letters.
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
				|| (c >= '0' && c <= '9')
				|| (c >= '\u0430' && c <= '\u044f')
				|| (c >= '\u0410' && c <= '\u042f')) {
			return false;
		} else {
			return true;
		}
	}

	/** Seek to previous saved position. */
	private void seekPreviousBookmark() {
		// The current position is recorded before stepping back, so that the navigator can later
		// return to it.
		bookmarks.recordPosition(videoView.getCurrentPosition());
		int prevPosition = bookmarks.previousPosition();
		if (prevPosition >= 0) {
			videoView.seekTo(prevPosition);
		} else {
			// With no earlier position, the video rewinds and finishes with finishRequested set,
			// which makes onPause call skipTrackTo(false).
			videoView.seekTo(0);
			overlay.finishRequested = true;
			finish();
		}
	}

	/** Seek to next saved position. */
	private void seekNextBookmark() {
		// A negative result means there is no later position, and playback is left where it is.
		int nextPosition = bookmarks.nextPosition();
		if (nextPosition >= 0) {
			videoView.seekTo(nextPosition);
		}
	}

	/** Open the bookmarks tab. */
	private void openBookmarks() {
		final Intent intent = new Intent(this, BookmarksTabHost.class);
		// Both tab openers use the same extra key, with 0 for bookmarks and 1 for history.
		intent.putExtra("com.selrizo.BookmarksTabHost", 0);
		startActivity(intent);		
	}

	/** Open the history tab. */
	private void openHistory() {
		final Intent intent = new Intent(this, BookmarksTabHost.class);
		intent.putExtra("com.selrizo.BookmarksTabHost", 1);
		startActivity(intent);		
	}

	/**
	 * Add single file to current playlist and play it.
	 * 
	 * @param path
	 *            Path of the file to add.
	 */
	private void enqueuePath(final String path) {
    	List<String> tracksPaths = new ArrayList<String>();
    	tracksPaths.add(path);
    	PlaylistModel currentPlaylist = PlayerService.getInstance().getCurrentPlaylist();
    	PlaylistModel searchResults;
		// Without a current playlist, a new "inbox" playlist is created from the path. Otherwise
		// the path is turned into track ids and the current playlist's tracks are replaced with
		// them.
		if (currentPlaylist == null) {
			searchResults = PlaylistManager.getInstance().createPlaylistNow("inbox", tracksPaths);
		} else {
			List<String> tracksIds = TrackRepository.getInstance().getIdsByPath(tracksPaths);
			searchResults = PlaylistManager.getInstance().replaceTracks(currentPlaylist, tracksIds);			
		}
    	
    	PlayerService.getInstance().playPlaylist(searchResults);
    	// Playback starts at the last index of the playlist now current in the service.
    	int trackIndex = PlayerService.getInstance().getCurrentPlaylist().size() - 1;
    	PlayerService.getInstance().playTrackAt(trackIndex);
	}
}
