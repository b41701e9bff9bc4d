/*
 * Base for the player screen controllers, which routes clicks, touches, seek-bar and rating events
 * from the widgets to the playback service client and the shown skin view, held in screen.
 * Subclasses build the views in initViews and provide the abstract UI hooks. Work that may start
 * off the main thread (progress callbacks, cover bitmaps, toasts) reaches the views through
 * runnables posted with runOnUiThread. nextCoverArt and previousCoverArt rotate a track's cover
 * list, whose first slot holds a copy of the cover now shown. They save the list through
 * TrackRepository and then redraw the track.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.selrizo.MainActivity;
import com.selrizo.MediaControlActivity;
import com.selrizo.Strings;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.gui.coverart.CoverArtController;
import com.selrizo.gui.coverart.GalleryController;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;
import com.selrizo.gui.lyrics.LyricsActivity;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.Timer;

public abstract class MainController extends BaseController implements View.OnClickListener, View.OnFocusChangeListener,
	View.OnLongClickListener, View.OnTouchListener, RatingBar.OnRatingBarChangeListener, SeekBar.OnSeekBarChangeListener,
	ProgressListener, RingProgressListener
{
	public static final String COVER_NUMBER_KEY = "MainController CoverNumber";
	public static Track cachedTrack = null;
	CoverView screen;
	View controlButton;
	/**
	 * When true, refreshPlaybackPosition passes false as seekTo's isBackground flag.
	 */
	private boolean transitionsLocked = false;
	/**
	 * Replaced on each startHideTimer call; a cancelled Timer cannot be scheduled again, so a new
	 * one is made each time.
	 */
	private Timer hideTimer = null;
	
	/**
	 * Stays -1 until the user first drags the seek bar, then holds SystemClock.elapsedRealtime at
	 * the latest dragged change.
	 */
	long lastSeekTime = -1;
	LockScreenSyncer syncer;
	
	/**
	 * Volatile because cover loads can finish on threads other than the UI thread.
	 */
	protected volatile OneShotTask coverLoader;
	
	public MainController(MainActivity activity)
	{
		super(activity);	
		// Runs after this class's field initializers, so playbackPosition already exists, but
		// before any subclass field initializer, so initViews must not rely on a subclass's own
		// initialized fields.
		initViews();
	}

	/**
	 * Each of the three bind methods attaches the same four listeners and silently skips a null
	 * view.
	 */
	protected void bindButtonListeners(ImageButton button)
	{
		if (button != null)
		{
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setOnTouchListener(this);
			button.setOnFocusChangeListener(this);
		}
	}

	protected void bindImageViewListeners(ImageView button)
	{
		if (button != null)
		{
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setOnTouchListener(this);
			button.setOnFocusChangeListener(this);
		}
	}
	
	protected void bindViewListeners(View button) {
		if (button != null) {
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setOnTouchListener(this);
			button.setOnFocusChangeListener(this);
		}
	}
	
	/**
	 * Attaches only click and long-click handlers; unlike the bind methods it has no null check,
	 * so button must be non-null.
	 */
	protected void bindListeners(final View button, final MainController controller)
	{
		button.setOnClickListener(controller);
		button.setOnLongClickListener(controller);
	}

	public abstract void refreshView();
	
	public abstract void updateControls();
	public abstract void initViews();
	protected abstract void updateUi();
	protected abstract void onActivityRefresh();
	
	public abstract void showMenu();
	public abstract void hideMenu();
	
	/**
	 * Any pending hide is cancelled first, so the controls hide 3500 ms after the latest call, on
	 * the Timer's own background thread.
	 */
	public void startHideTimer() {
		cancelHideTimer();
		hideTimer = new Timer();
		hideTimer.schedule(new ControlsHideTask(this), 3500);
	}
	
	/**
	 * The field keeps the cancelled Timer; cancelling a Timer again has no effect, so repeated
	 * calls are harmless.
	 */
	public void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.purge();
			hideTimer.cancel();
		}
	}
	
	public abstract void onStartPlayback();
	public abstract void onStopPlayback();
	public abstract boolean isShowingPanel();
	public abstract void onSeekStart();
	public abstract void onSeekEnd();
	public abstract void onRatingClick();
	
	@Override
	public abstract void onClick(final View button);
	@Override
	public abstract void onFocusChange(final View button, final boolean focusState);
	@Override
	public abstract boolean onLongClick(final View button);
	public abstract void onSongChanged();
	
	public void refreshActivity() {
		activity.openPlaylistsManager();
	}
	
	protected String getShuffleLabel() {
		return Options.shuffle ? Strings.SHUFFLE_IS_ON : Strings.SHUFFLE_IS_OFF;
	}
	
	protected String getRepeatLabel() {
		// Zero or negative means off, 1 means repeat all, and any other positive value, such as 2,
		// means repeat one.
		return Options.repeatType > 0
			? (Options.repeatType == 1 ? Strings.REPEAT_ALL_IS_ON : Strings.REPEAT_ONE_IS_ON)
			: Strings.REPEAT_IS_OFF;
	}
	
	public void updateMainActivity() {
		MainActivity.instance.refreshPlaybackSpeed();
	}
	
	public void onMenuAction() {
		activity.refreshPlaybackUi();
	}
	
	public void openLyrics() {
		Intent intent = new Intent(activity.getApplicationContext(), LyricsActivity.class);
		Track track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
		// With no current track nothing is started.
		if (track != null)
		{
			intent.putExtra("LYRIC_TEXT", track.getLyrics());
			activity.startActivity(intent);
		}
	}
	
	public void showCurrentMessage() {
		String message = PlayerServiceClient.createSavedBookmarkAndReturnHint();
		// A null hint means nothing is shown.
		if (message != null) {
			activity.runOnUiThread(new ShowMessageRunnable(this, message));
		}
	}
	
	protected static void animateVisibility(View button, int visibility, Animation animation) {
		if (button != null) {
			button.setVisibility(visibility);
			button.startAnimation(animation);
		}
	}

	public abstract void setButtonIcon(ImageButton button, int res);
	public abstract void setButtonText(ImageButton button, String text);
	public abstract void setTrack(Track track);
	public abstract void setTrackAnimated(Track track, boolean animate);
	public abstract void setTitle(String title);
	
	public abstract void resetButton(ImageButton button);
	public abstract void setButtonAction(ImageButton button, int buttonNumber, String action);
	public abstract void setButtonLabel(ImageButton button, String label);
	public abstract void hideButton(ImageButton button);
	public abstract void showButton(ImageButton button);
	
	public void openCoverArt() {
		Intent intent = new Intent(activity.getApplicationContext(), CoverArtController.class);
		activity.startActivityForResult(intent, 4);
	}

	@Override
	public abstract boolean onTouch(View v, MotionEvent event);

	@Override
	public void onProgress(long currentTrackTime, int currentPosition, long currentId) {
        // Only the track id is used; the time and position arguments are ignored here.
        activity.runOnUiThread(new LoadTrackRunnable(this, currentId));
	}
	
	void showCoverBitmap(final Bitmap bitmap) {
		activity.runOnUiThread(new SetCoverBitmapRunnable(this, bitmap));
	}
	
	void showIndexedCoverBitmap(final Bitmap bitmap, final int number) {
		activity.runOnUiThread(new SetIndexedCoverBitmapRunnable(this, bitmap, number));
	}

	public void onBackAction() {
		activity.pickAudioFile();
	}
	
	public void onMenuClosed() {
		activity.openMusicBrowser();
	}
	
	public void updatePlayState() {
		final boolean isPlaying = PlayerServiceClient.isPlaying();
		// Needs screen set by initViews, or this throws.
		screen.setLoading(isPlaying);
		if (Options.darFmMode) {
			if (MediaControlActivity.getVisualizer() != null) {
				MediaControlActivity.getVisualizer().setPlaying(isPlaying);
			}
		}
		// Syncing runs through startSync while playing and restartSync otherwise.
		if (isPlaying) {
			getSyncer().startSync();
		} else {
			getSyncer().restartSync();
		}		
	}

	public void showRepeatToast() {
		// The toast goes out first, then the button state is refreshed on the UI thread.
		Dialogs.postNonEmptyToast(getRepeatLabel(), activity);
		activity.runOnUiThread(new RepeatStateRunnable(this));
	}

	public void showShuffleToast() {
		Dialogs.postNonEmptyToast(getShuffleLabel(), activity);
		activity.runOnUiThread(new ShuffleStateRunnable(this));
	}

	public void refreshPanels() {
		activity.openEqualizer();
	}
	
	public void scheduleMenuRefresh() {
		new CommonHandler().post(new PostMenuRunnable(this));
	}

	@Override
	public View getView() {
		return (View) screen;
	}
	
	/**
	 * Made before initViews runs, so subclasses can read it there.
	 */
	PlaybackPosition playbackPosition = new PlaybackPosition();
	
	public PlaybackPosition getPlaybackPosition() {
		return playbackPosition;
	}

	/**
	 * The shown skin view, whose playlist colours and font the rows use when it is a PlayerPrefs.
	 */
	public Object getPrefs() {
		return screen;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// The bar counts in steps of 250 ms, so progress 40 seeks to 10000 ms. Changes made by
			// code rather than the user are ignored.
			int ms = progress * 250;
			lastSeekTime = SystemClock.elapsedRealtime();
			new Thread(new SeekTrackUpdateRunnable(this, ms)).start();
			// The service update runs on a new thread while the view seeks at once with
			// isBackground true.
			seekTo(ms, true, false);
		}
	}

	protected abstract void seekTo(int ms, boolean isBackground, boolean isBookmark);

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Calls restartSync at drag start; onStopTrackingTouch calls startSync again only while
		// playing.
		getSyncer().restartSync();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The final position is sent to the service using the same 250 ms scale as
		// onProgressChanged.
		int ms = seekBar.getProgress() * 250;
		PlayerServiceClient.seekTo(ms);
		
		if (PlayerServiceClient.isPlaying()) {
			getSyncer().startSync();
		}
	}

	public void refreshCover(final boolean force) {
		// A hidden screen is skipped unless force is true; a null screen is always skipped.
		if (screen != null && (((View) screen).isShown() || force)) {
			activity.runOnUiThread(new ToggleStateRunnable(this, force));
		}
	}

	void refreshPlaybackPosition() {
		// A zero position forces a cover refresh instead of a seek.
		if (playbackPosition.positionMs == 0) {
			refreshCover(true);
		} else {			
			seekTo(PlayerServiceClient.getCurrentPosition(), !transitionsLocked, false);
		}		
	}

	public void lockTransitions() {
		transitionsLocked = true;
	}
	
	public void unlockTransitions() {
		transitionsLocked = false;
	}
	
	/**
	 * Hands the screen's touches to the activity's swipe gestures.
	 */
	public void attachTouchListener() {
		if (screen != null) {
			((View) screen).setOnTouchListener(MainActivity.getTouchListener());
		}
	}

	public void attachClickListener() {
		if (screen != null) {
			((View) screen).setOnClickListener(MainActivity.getClickListener());
		}
	}

	public LockScreenSyncer getSyncer() {
		// Created on first use and reused afterwards.
		if (syncer == null) {
			syncer = new LockScreenSyncer();
		}
		return syncer;
	}

	public void playPlaylist(long playListId, int trackOrder, boolean startPlayback) {
		final PlaylistModel playlistModel = PlaylistManager.getInstance().getPlaylist(playListId);
		// The model is handed to the service even when null.
		PlayerServiceClient.setPlaylistModel(playlistModel);
		// A negative trackOrder keeps the service's current position.
		if (trackOrder >= 0) {
			PlayerServiceClient.setTrackByPosition(trackOrder);
		}
		
		// A missing or empty playlist only forces a cover refresh, and playback starts only when
		// there are tracks and startPlayback is true.
		if (playlistModel == null || playlistModel.size() <= 0) {
			 refreshCover(true);
		} else if (startPlayback) {
			 PlayerServiceClient.play();
		}
	}

	public void updatePlaylistName(long playListId) {
		final PlaylistModel playlistModel = PlaylistManager.getInstance().getPlaylist(playListId);
		if (playlistModel != null) {
			screen.setTitle(playlistModel.getName());
		}
	}

	public void nextCoverArt() {		
		Log.v("SELRIZO", "Arrived MainController Cover Next");
		Track track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
		if (track != null) {
			// Video files are left unchanged.
			if (!MediaFileFilter.isVideoFile(track.getPath())) {
				int i = 1;
				String []coversArray = track.getCoverArts();
				// Finds the first later entry equal to slot 0; i ends at length when there is
				// none. For ["b","a","b","c"] i becomes 2.
				for ( ;i < track.getCoverArts().length; i++) {
					if (coversArray[0].equals(coversArray[i])) {
						break;
					}
				}

				// index after the current cover's copy, or 0 when the current cover has no copy
				int coverNumber = 0;
				coverNumber = i < coversArray.length ? i + 1 : 0;
				
				long idTrack = track.getId();
				
				// A lone cover is doubled, for example ["a"] becomes ["a","a"], and coverNumber is
				// set to the length, 2, so it goes to the download branch or wraps to 1.
				if (coversArray.length == 1) {
					String value = coversArray[0];
					String []extendedArray = new String[coversArray.length+1];
					System.arraycopy(coversArray, 0, extendedArray, 0, 1);
					extendedArray[1] = value;
					coversArray = extendedArray;
					coverNumber = coversArray.length;
				}
				
				StringBuilder sb = new StringBuilder();
				// Downloads a new cover only when the gallery is on, fewer than 7 slots exist and
				// the current cover is the last one. For ["c","a","b","c"] coverNumber is 4, the
				// length, so a download "d" yields ["d","a","b","c","d"] and "d|a|b|c|d|".
				if (GalleryController.isEnabled(track.getId()) && coversArray.length < 7 && coverNumber == coversArray.length)
				{
					Dialogs.postToast(Strings.COVER_ART_LOADING, MainActivity.instance);
					String coverArt = BlurUtils.downloadCover(track, screen.getIndex());
					if (!StringUtils.isEmpty(coverArt)) {
						String []covers = new String[coversArray.length != 0 ? coversArray.length+1 : 1+1];
						sb.append(coverArt);
						covers[0] = coverArt;
						for (int j=1; j<coversArray.length; j++) {						
							sb.append("|").append(coversArray[j]);
							covers[j] = coversArray[j];
						}
						covers[covers.length - 1] = coverArt;
						sb.append("|").append(coverArt).append("|");
						track.setCoverArts(covers);
					} else {
						// On an empty download the track and stored list stay unchanged, though
						// the loading toast was already posted.
						return;
					}
				}
				else
				{
					
					// Past the end or with no copy found, rotation wraps to slot 1. For
					// ["c","a","b","c"] with the gallery off, "a" is shown next.
					if (coverNumber == coversArray.length || coverNumber == 0) {
						coverNumber = 1;
					}
					
					if (coversArray.length > 0) {
						coversArray[0] = coversArray[coverNumber];				
									
						for (int j=0; j < coversArray.length ; j++) {
							sb.append(coversArray[j]).append("|");
						}
						
						track.setCoverArts(coversArray);
					}
				}
				// Saved as the entries joined with a trailing "|"; the cache is cleared so the
				// next read returns the new list.
				TrackRepository.getInstance().updateCoverArts((sb.toString()), track.getId(), null, null, null, null);
				TrackRepository.getInstance().clearCache();
				Track trackTmp = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
				// The new covers are drawn only if the current track still has the id read at the
				// start, so a track change meanwhile isn't overwritten.
				if (trackTmp != null && idTrack == trackTmp.getId()) {
					setTrack(track);
				}				
			}
		}
	}
	
	public void previousCoverArt() {
		Log.v("SELRIZO", "Arrived MainController Cover Previous");
		Track track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
		
		if (track != null)
		{
			String []coversArray = track.getCoverArts();
			if (coversArray.length > 0) {
				int coverNumber = 0;
				// Steps one slot back from the first copy of slot 0, wrapping below slot 1 to the
				// last slot. For ["a","a","b","c"] the copy is at 1, so slot 3, "c", is shown;
				// with no copy, coverNumber stays 0 and the list is saved unchanged.
				for (int i=1; i < track.getCoverArts().length; i++) {
					if (coversArray[0].equals(coversArray[i])) {
						coverNumber = i-1;
						if (coverNumber < 1) {
							coverNumber = coversArray.length - 1;
						}
						break;
					}
				}
			
				coversArray[0] = coversArray[coverNumber];
				StringBuilder sb = new StringBuilder();
				for (int j=0; j< coversArray.length ; j++) {
					sb.append(coversArray[j]).append("|");
				}
				// Unlike nextCoverArt, this saves before updating the track and redraws without
				// checking that the track is still current.
				TrackRepository.getInstance().updateCoverArts((sb.toString()), track.getId(), null, null, null, null);
				track.setCoverArts(coversArray);
				TrackRepository.getInstance().clearCache();
				setTrack(track);
			}
		}
	}

	@Override
	public void refreshTrackInfo() {
		setTrack(TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack()));
	}

	protected OneShotTask createCoverCallback() {
		return new CoverBitmapCallback(this);
	}
	
	protected OneShotTask createIndexedCoverCallback(int number) {
		return new IndexedCoverBitmapCallback(this, number);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (fromUser) {
			Track track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
			if (track != null) {
				// The float rating is truncated, so 3.5 is stored as 3.
				track.setRating((int) rating);
			}
			// The artwork is updated even when no track was found.
			screen.getArtwork().setTrackRating(PlayerServiceClient.getCurrentTrack(), (int) rating);
		}
	}

	public void animateIn(Animation animIn, Animation animOut) {
		if (screen != null) {
			screen.setAnimations(animIn, animOut);
		}		
	}
	
	public void animateOut(Animation animIn, Animation animOut) {
		if (screen != null) {
			screen.animateSwap(animIn, animOut);
		}		
	}
	
	public void onShowControls() {
		if (screen != null) {
			screen.clearAnimation();
		}
	}
	
	public void onHideControls() {
		if (screen != null) {
			screen.resetImage();
		}
	}

	public ImageButton getControlButton()
	{
		// Returns null for a missing view or one that is not an ImageButton.
		if (controlButton != null && controlButton instanceof ImageButton)
		{
			return (ImageButton) controlButton;
		}
		return null;
	}
	
	public ImageButton assignButtonAction(ImageButton button, int buttonNumber, String action)
	{
		// A button without a tag can't form a key and gets null.
		if (button == null || button.getTag() == null)
		{
			return null;
		}
		// The config file is created first if absent, before the action is registered.
		if (!FileUtils.fileExists(FileUtils.getConfigPath()))
		{
			FileUtils.createConfig();
		}
		// The key is the button's tag followed by the selected name.
		ActionProcessor.registerButtonAction(button.getTag().toString() + CustomActionButtonsController.selectedName, buttonNumber, action);
        // Resets the shared button only when no name is selected and a real action, not
        // "ActionEmpty", was assigned.
        if (CustomActionButtonsController.selectedName.equals("") && !"ActionEmpty".equals(action)) {
        	resetButton(CustomActionButtonsController.button);
        }
        return button;
	}
}
