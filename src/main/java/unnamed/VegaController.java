/*
 * Drives the player screen. It builds a PlayerLayout, reacts to clicks, long presses and touches
 * on its buttons, and keeps the progress bar, time texts, title and cover art in step with
 * PlayerServiceClient. updateControls goes through onSeekStart, which posts a UI refresh and calls
 * setTrack, and setTrack cancels any earlier cover load before starting a new one. updateUi
 * recomputes duration and position and calls seekTo, which also starts or stops the time blinker,
 * advances the bookmark position and counts plays. onTouch swaps pressed and normal images and
 * hands touches outside a button's circle to the big progress bar.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.playlists.playback.PlaylistQueue;

public class VegaController extends MainController {

    public static final String UNSUPPORTED_DESIGN_MESSAGE = "Unsupported method call for new 'Design'";

    /**
     * Same object as screen, cast to PlayerLayout; initViews replaces both together.
     */
    PlayerLayout view;
    /**
     * One pending indexed cover load per slot. loadCoverArt uses the index directly, so it must be
     * 0 to 2, and cancels the slot's previous task before replacing it.
     */
    protected volatile OneShotTask[] coverTasks = new OneShotTask[] { null, null, null };
    private boolean dimmed = false;
    private final BlinkTask blinker = new BlinkTask(this);
    /**
     * Last track whose play count seekTo handled; -1 until the first one, so each track is counted
     * at most once in a row.
     */
    private long lastTrackId = -1;

    /**
     * Flipped by a click on the volume button, saved through ProgressUtils and shown by
     * updateRepeatIcon.
     */
    private boolean repeatEnabled;
    /**
     * While set and an overlay view exists, onTouch sends every event to the overlay instead of
     * the buttons.
     */
    public boolean longPressActive;

    /**
     * Created lazily by scheduleOverlayHide together with hideRunnable, so the same runnable is
     * reused for every delayed hide.
     */
    private Handler handler = null;
    private Runnable hideRunnable = null;
    boolean trackComplete;

    public VegaController(MainActivity main) {
        super(main);
        // Needs MainController's constructor to have set screen to a PlayerLayout; any other type
        // makes this cast throw ClassCastException.
        view = (PlayerLayout) screen;
    }

    @Override
    public void hideMenu() {
        screen.getArtwork().clearCacheAndRefresh();
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void updateControls() {
        ((PlayerLayout)screen).refreshAll();

        // Registers this controller as seek listener only when none is set, so repeated
        // updateControls calls keep an existing listener.
        if (view.getBigProgressBar() != null && view.getBigProgressBar().getSeekListener() == null) {
            view.getBigProgressBar().setOnSeekBarChangeListener(this);
        }

        ActionProcessor.loadActions();
        // Reuses onSeekStart to post a UI refresh and reload the current track's cover.
        onSeekStart();
    }

    @Override
    public void onSeekStart() {
        // Posts to the main looper, so the refresh runs on the UI thread whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(new UiRefreshTask(this));
        AppInit.clearCache();

        long trackId = PlayerServiceClient.getCurrentTrack();
        Track track = TrackRepository.getInstance().getTrack(trackId);
        // The looked-up track goes straight to setTrack, which returns early while screen is null.
        setTrack(track);
    }

    @Override
    public void initViews() {

        // Clears the old layout's children before a new layout replaces it.
        if (view != null)
            view.removeAllViews();

        screen = new PlayerLayout(activity.getApplicationContext(), this);
        // This local shadows the field until the assignment below; the binding task gets the new
        // layout as an argument.
        PlayerLayout view = (PlayerLayout) screen;

        // Binds listeners on a new background thread, while this thread goes on to store the
        // layout in the field.
        new Thread(new BindListenersTask(this, view)).start();

        this.view = view;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity against the layout's buttons. The first match wins,
        // and any other view reaches the generic button branch.
        if (view == this.view.getVolumeButton()) {
            repeatEnabled = !repeatEnabled;
            ProgressUtils.setRepeat(this.view.getContext(), repeatEnabled);
            updateRepeatIcon((ImageView) view);

        } else if (view == this.view.getSecondaryRow()) {
            this.view.showVisualizer();
        } else if (view == this.view.getInfoPanel()) {
            this.view.showVisualizer();
        } else if (view == this.view.getExtraButton()) {
            togglePanel();
        } else if (view == this.view.getMoreButton() && Options.selectMusicOrFileBrowser) {
            // Removes every more-button token from both stored action strings before the chooser
            // is shown.
            Options.actionMusicBrowser = stripMoreLabel(Options.actionMusicBrowser);
            Options.actionOpenFiles = stripMoreLabel(Options.actionOpenFiles);
            Dialogs.openWithDialog(activity, Strings.SELECT_ACTION, Strings.SELECT_BROWSER).show();
        } else {
            controlButton = view;

            // In customize mode a tagged button opens image selection instead of running its
            // action, and an untagged button does nothing.
            if (Options.enableCustomButtonsMode && MainActivity.isCustomizeMode && getControlButton() != null) {
                if (view.getTag() != null) {
                    MainActivity.instance.selectButtonImage(getControlButton(), "");
                }
            } else {
                // Outside customize mode each click runs its action on a new thread.
                new Thread(new ButtonActionTask(this, view)).start();
            }

        }
    }

    /**
     * Splits on single spaces and rejoins the tokens that do not contain the more-button id, each
     * followed by one space. With id M, "A M B" becomes "A B " with a trailing space. Tokens that
     * merely contain M are dropped too. A label without M is returned unchanged, and a null label
     * throws NullPointerException at contains.
     */
    public String stripMoreLabel(String label) {
        if (label.contains(ButtonId.buttonMore.toString())) {
            String[] tokens = label.split(" ");
            StringBuilder ret = new StringBuilder();
            for (int i = 0; i < tokens.length; ++i) {
                String token = tokens[i];
                if (!token.contains(ButtonId.buttonMore.toString())) {
                    ret.append(token).append(" ");
                }
            }
            label = ret.toString();
        }
        return label;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on the volume button shows the countdown and overlay only while repeat is
        // off, and it sets longPressActive so that onTouch routes later events to the overlay. Any
        // other view runs its long-press action on the UI thread.
        if (view == this.view.getVolumeButton()) {
            if (!repeatEnabled) {
                longPressActive = true;
                this.view.showCountdown(ProgressUtils.currentLevel);
                this.view.showOverlay();
            }
        } else {
            activity.runOnUiThread(new LongPressActionTask(this, view));
        }
        // Returning true consumes the long press, so Android fires no click after it.
        return true;
    }

    @Override
    protected void updateUi() {
        // Hides the queue panel with argument 0 before the resync.
        resetPanel();

        DebugTimer dt = new DebugTimer("force sync", false);
        long trackId = PlayerServiceClient.getCurrentTrack();
        Track track = TrackRepository.getInstance().getTrack(trackId);
        // Prefers the repository duration. When the track is null or its duration is zero, the
        // service value is divided by 1000, so 215000 gives 215 and duration is kept in seconds.
        int duration;
        if (track != null && track.getDuration() != 0) {
            duration = (int) track.getDuration();
        } else {
            duration = PlayerServiceClient.getDuration() / 1000;
        }
        int pos = PlayerServiceClient.getCurrentPosition();

        if (screen != null) {
            if (screen.getArtwork() != null) {
                screen.getArtwork().refresh();
            }

            if (view.getBigProgressBar() != null) {
                // Four bar steps per second: a 215-second track gives a max of 860, which matches
                // setSeekProgress dividing milliseconds by 250.
                view.getBigProgressBar().setMax(duration * 4);
            }

            int trackPosition = PlayerServiceClient.getPlaylistPosition();
            PlaylistQueue queue = PlayerServiceClient.getPlaylistQueue();

            // Refreshes queue indexes only when the service's playlist position is known (not -1)
            // and equals the queue's own position.
            if (queue != null && trackPosition != -1 && trackPosition == queue.getPosition())
                screen.getArtwork().getAdapter().updatePlaylistQueueIndexes();

            // Stored before seekTo, which reads both duration and durationText.
            playbackPosition.duration = duration;
            playbackPosition.durationText = TimeFormatter.format(playbackPosition.duration);
            // forced makes seekTo set the progress bar, and allowBGSet makes it take the position
            // from the bookmark model.
            seekTo(pos, true, true);
            updatePlayState();
            showTrackInfo(track);
            dt.finish();
        }
    }

    /**
     * Converts milliseconds to 250 ms bar steps: pos 61000 gives 244. The bar is only written when
     * it is visible and the step differs from its current progress.
     */
    public void setSeekProgress(int pos) {
        if (view.getBigProgressBar() != null && view.getBigProgressBar().getVisibility() == View.VISIBLE) {
            if (view.getBigProgressBar().getProgress() != pos / 250) {
                view.getBigProgressBar().setProgress(pos / 250);
            }
        } else if (view.getBigProgressBar() != null && view.getBigProgressBar().getVisibility() == View.VISIBLE) {
            if (view.getBigProgressBar().getProgress() != pos / 250) {
                view.getBigProgressBar().setProgress(pos / 250);
            }
        }
    }

    /**
     * Last whole second and duration seen by seekTo. The bookmark and play-count work runs only
     * when either of them changes.
     */
    private int lastSecond;
    private long lastDuration;

    @Override
    protected void seekTo(int pos, boolean forced, boolean allowBGSet) {
        // Only forced calls move the progress bar here.
        if (forced)
            setSeekProgress(pos);

        // Whole seconds, truncated: 61999 ms gives 61.
        int sec = (int) (pos / 1000);

        view.getCurrentTimeText().setText(view.getPlayerInfo().update(pos).toString());
        view.getTotalTimeText().setText("/" + playbackPosition.durationText);

        // The time text blinks while paused and stays steady otherwise; start and stop ignore
        // repeated calls.
        if (PlayerServiceClient.isPaused()) {
            blinker.start();
        } else {
            blinker.stop();
        }

        // Positions 61200 and 61800 share second 61, so the second call skips everything below
        // while the duration is unchanged.
        if (sec != lastSecond || lastDuration != playbackPosition.duration) {
            if(lastDuration != playbackPosition.duration) {
                lastDuration = playbackPosition.duration;
            }

            lastSecond = sec;
            int playlistPosition;
            // Needs a playlist id other than -1 and a non-negative playlist position, which the
            // condition also captures.
            if (PlayerServiceClient.getPlaylistId() != -1 && (playlistPosition = PlayerServiceClient.getPlaylistPosition()) >= 0) {
                long trackId = PlayerServiceClient.getCurrentTrack();
                // Forced calls and undefined or paused states show the stored bookmark position;
                // otherwise the live position is used.
                if (allowBGSet || PlayerServiceClient.isUndefinedState() || PlayerServiceClient.isPaused()) {
                    // Compares against a fresh read of the current track, so a track change since
                    // the read above skips the update.
                    if (trackId == PlayerServiceClient.getCurrentTrack()) {
                        int newPos = PlayerServiceClient.getBookmarkModelPosition(trackId);
                        view.updatePosition(playlistPosition, newPos);
                    }
                } else {
                    // Only moves the stored position forward while playing
                    if (pos > PlayerServiceClient.getBookmarkModelMaxPosition()) {
                        // Writes only if both the service's current track and the bookmark model's
                        // track still equal the id read above.
                        if (trackId == PlayerServiceClient.getCurrentTrack() && trackId == PlayerServiceClient.getBookmarkModelCurrentTrackId()) {
                            PlayerServiceClient.setBookmarkModelMaxPosition(pos);
                            view.updatePosition(playlistPosition, pos);
                        }
                    }
                }

                // Counts a play once per track when the second reaches within 3 of the duration.
                // With duration 215 this happens from second 212 on. A zero duration never counts.
                if(trackId != lastTrackId && sec >= lastDuration - 3 && lastDuration > 0) {
                    if(screen.getArtwork() != null && trackId != -1) {
                        screen.getArtwork().incrementPlayCount(trackId);
                    }

                    // Set even with no artwork or an id of -1, so the same track is not checked
                    // again.
                    lastTrackId = trackId;
                }
            }
        }
    }

    @Override
    protected void onActivityRefresh() {

    }

    protected void showTrackInfo(final Track song) {
        // Returns without change when there is no layout or no track.
        if(view == null || song == null) { return; }
        String title = song.getTitle();
        String subtitle = song.getTag(view.getContext());
        // An empty title leaves this empty spannable, which clears the title view.
        SpannableString titleSpannable = new SpannableString("");
        
        if(!StringUtils.isEmpty(title)) {
            titleSpannable = new SpannableString(title);
             
            // All three spans cover the whole title: bold, 1.1 times size and white.
            titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
            titleSpannable.setSpan(new RelativeSizeSpan(1.1f), 0, title.length(), 0);
            titleSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), 0);
        }
        
        view.getTitleView().setText(titleSpannable, TextView.BufferType.SPANNABLE);
        
        SpannableString artistSpannable = new SpannableString(subtitle);
        artistSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, subtitle.length(), 0);
        view.getArtistView().setText(artistSpannable, TextView.BufferType.SPANNABLE);
        
        // Both typefaces are created from assets on every call.
        Typeface font = Typeface.createFromAsset(view.getContext().getAssets(), "HeliosC.otf");
        Typeface fontBold = Typeface.createFromAsset(view.getContext().getAssets(), "HeliosC-Bold.otf");
        
        view.getTitleView().setTypeface(fontBold);
        view.getArtistView().setTypeface(font);
        
        // Posted to a Handler on the calling thread's looper, so the task runs after this method
        // returns.
        TrackCompleteTask trackComplete = new TrackCompleteTask(this, song);
        Handler handler = new Handler();
        handler.post(trackComplete);
    }

    @Override
    public void onStopPlayback() {
        view.hideVisualizer();
    }

    @Override
    public boolean isShowingPanel() {
        return view.isPanelVisible();
    }

    @Override
    public void onStartPlayback() {
        view.getArtwork().syncPlayingTrack();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Scales the hit radii below.
        float density = UiHelper.getScaleFactor();

        // During a long press with an overlay present, the overlay gets the event and false is
        // returned.
        if(longPressActive && this.view.getOverlayView() != null) {
            this.view.getOverlayView().onTouchEvent(motionEvent);
            return false;
        }

        // Circle centre in the touched view's own coordinates, the same frame as getX and getY.
        int halfWidth = view.getWidth() / 2;
        int halfHeight = view.getHeight() / 2;

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            if (view == this.view.getPlayPauseButton()) {
                // Radius of 84 scale units, for example 168 px at a factor of 2.0. A press outside
                // it is consumed with true and leaves the image unchanged.
                int isWithinRadius = (int)(42 * 2 * density);
                if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                    return true;
                }

                // The pressed image matches the current play state.
                if (PlayerServiceClient.isPlaying()) {
                    this.view.getPlayPauseButton().setImageResource(PlayerDrawableIds.PLAY_PAUSE_PLAYING_PRESSED);
                } else {
                    this.view.getPlayPauseButton().setImageResource(PlayerDrawableIds.PLAY_PAUSE_PAUSED_PRESSED);
                }
            }

            if (view == this.view.getMoreButton()) {
                // The more button uses a radius of 24 scale units; outside it the press is
                // consumed unchanged.
                int isWithinRadius = (int)(12 * 2 * density);
                if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                    return true;
                }

                this.view.getMoreButton().setImageResource(PlayerDrawableIds.MORE_PRESSED);
            }

            // The result of MainActivity.getOrientation() chooses between compact images with a 42
            // radius and full images with 54 or 53 radii. The bookmark press image exists only in
            // the second mode.
            if(MainActivity.getOrientation() == 1) {
                if (view == this.view.getNextButton()) {
                    int isWithinRadius = (int)((42) * density);
                    if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                        // Outside the circle the touch goes to the progress bar and is consumed,
                        // so no pressed image is set.
                        forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                        return true;
                    }
                    
                    this.view.getNextButton().setImageResource(PlayerDrawableIds.NEXT_COMPACT_PRESSED);
                }

                if (view == this.view.getPreviousButton()) {
                    int isWithinRadius = (int)((42) * density);
                    if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                        forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                        return true;
                    }
                    
                    this.view.getPreviousButton().setImageResource(PlayerDrawableIds.PREVIOUS_COMPACT_PRESSED);
                }
            } else {
                if (view == this.view.getNextButton()) {
                    int isWithinRadius = (int)((54) * density);
                    if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                        forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                        return true;
                    }
                    
                    this.view.getNextButton().setImageResource(PlayerDrawableIds.NEXT_PRESSED);
                }

                if (view == this.view.getPreviousButton()) {
                    int isWithinRadius = (int)((53) * density);
                    if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                        forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                        return true;
                    }
                    
                    this.view.getPreviousButton().setImageResource(PlayerDrawableIds.PREVIOUS_PRESSED);
                }

                if (view == this.view.getBookmarkButton()) {
                    this.view.getBookmarkButton().setImageResource(PlayerDrawableIds.BOOKMARK_PRESSED);
                }
            }
            
            break;
            
        case MotionEvent.ACTION_MOVE:
            if (view == this.view.getNextButton() || view == this.view.getPreviousButton()) {
                // Moves use radius 42 in both modes and hand anything outside it to the progress
                // bar.
                int isWithinRadius = (int)((42) * density);
                if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                    forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                    return true;
                }
            }
            
            if(view == this.view.getMoreButton()) {
                // Each move event on the more button posts another reset to its normal image after
                // 400 ms.
                new Handler().postDelayed(new PlayButtonResetTask(this), 400);
            }
            break;
        case MotionEvent.ACTION_UP:
            // The cast requires RelativeLayout parameters and throws ClassCastException for any
            // other type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int margin = params.bottomMargin;
            int width = view.getWidth();
            int height = view.getHeight();
            // Resets images only when the release point falls outside a box of the button's size,
            // centred horizontally on the display and ending bottomMargin above the display
            // bottom. For example, a 1080x1920 display, a 200x100 button and a margin of 50 give x
            // from 440 to 640 and y from 1770 to 1870.
            if (motionEvent.getX() > (this.view.getContext().getResources().getDisplayMetrics().widthPixels / 2 + width / 2) || motionEvent.getX() < (this.view.getContext().getResources().getDisplayMetrics().widthPixels / 2 - width / 2) || motionEvent.getY() < (this.view.getContext().getResources().getDisplayMetrics().heightPixels - margin - height) || motionEvent.getY() > (this.view.getContext().getResources().getDisplayMetrics().heightPixels - margin)) {
                if (view == this.view.getPlayPauseButton()) {
                    if (PlayerServiceClient.isPlaying()) {
                        this.view.getPlayPauseButton().setImageResource(PlayerDrawableIds.PLAY_PAUSE_PLAYING);
                    } else {
                        this.view.getPlayPauseButton().setImageResource(PlayerDrawableIds.PLAY_PAUSE_PAUSED);
                    }
                }
                
                if (view == this.view.getMoreButton()) {
                    int isWithinRadius = (int)(12 * 2 * density);
                    if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                        // A release outside the more button's circle is consumed without restoring
                        // its image.
                        return true;
                    }
                    
                    this.view.getMoreButton().setImageResource(PlayerDrawableIds.MORE);
                }
                
                if(MainActivity.getOrientation() == 1) {
                    if (view == this.view.getNextButton()) {
                        int isWithinRadius = (int)((42) * density);
                        if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                            // Hands the touch to the bar but still restores the normal image
                            // before consuming it.
                            forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                            this.view.getNextButton().setImageResource(PlayerDrawableIds.NEXT_COMPACT);
                            return true;
                        }
                        
                        this.view.getNextButton().setImageResource(PlayerDrawableIds.NEXT_COMPACT);
                    }
                    
                    if (view == this.view.getPreviousButton()) {
                        int isWithinRadius = (int)((42) * density);
                        if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                            forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                            this.view.getPreviousButton().setImageResource(PlayerDrawableIds.PREVIOUS_COMPACT);
                            return true;
                        }
                        
                        this.view.getPreviousButton().setImageResource(PlayerDrawableIds.PREVIOUS_COMPACT);
                    }
                } else {
                    if (view == this.view.getNextButton()) {
                        int isWithinRadius = (int)((54) * density);
                        if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                            forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                            this.view.getNextButton().setImageResource(PlayerDrawableIds.NEXT);
                            return true;
                        }
                        
                        this.view.getNextButton().setImageResource(PlayerDrawableIds.NEXT);
                    }
                    
                    if (view == this.view.getPreviousButton()) {
                        int isWithinRadius = (int)((53) * density);
                        if(!isWithinRadius(isWithinRadius, halfWidth, halfHeight, (int)motionEvent.getX(), (int)motionEvent.getY())) {
                            forwardTouch(view, motionEvent, this.view.getBigProgressBar());
                            this.view.getPreviousButton().setImageResource(PlayerDrawableIds.PREVIOUS);
                            return true;
                        }
                        
                        this.view.getPreviousButton().setImageResource(PlayerDrawableIds.PREVIOUS);
                    }

                    if (view == this.view.getBookmarkButton()) {
                        this.view.getBookmarkButton().setImageResource(PlayerDrawableIds.BOOKMARK);
                    }
                }
            }
            break;
        }
        return false;
    }

    // Moves the touch into the target view's coordinates and hands it to the progress bar
    public void forwardTouch(View parent, final MotionEvent me, final View view) {
        // Adds the source view's global top-left to the local point, then subtracts the target's.
        // A touch at (10,5) in a view at (300,1500) over a target at (0,1400) becomes (310,105).
        // The event is changed in place before it is dispatched to the big progress bar.
        Rect rect1 = new Rect();
        parent.getGlobalVisibleRect(rect1);
        float x = rect1.left + me.getX();
        float y = rect1.top + me.getY();

        Rect rect2 = new Rect();
        view.getGlobalVisibleRect(rect2);
        me.setLocation(x - rect2.left, y - rect2.top);

        this.view.getBigProgressBar().onTouchEvent(me);
    }

    /**
     * Euclidean distance, truncated to int and compared inclusively. The point (30,40) from centre
     * (0,0) is 50 away, so it is inside a radius of 50.
     */
    public boolean isWithinRadius(int radius, int circleX, int circleY, int motionX, int motionY) {
        int distance = (int)(Math.sqrt((motionX - circleX) * (motionX - circleX) + (motionY - circleY) * (motionY - circleY)));
        return distance <= radius;
    }
    
    @Override
    public void setTrack(Track track) {
        Log.v("SELRIZO", "Cover art updated");
        if (screen == null)
            return;
        // The background cover is requested at the full display size.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Cancels the previous track's pending load before starting a new one.
        if (coverLoader != null) {
            coverLoader.cancel();
        }
        coverLoader = createCoverCallback();
        BlurUtils.loadCoverAsync(coverLoader, 0, track, width, height);
    }

    public void loadCoverArt(Track track, int index) {
        if (screen == null)
            return;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Indexed covers use the display size less 100 px each way, so 1080x1920 gives 980x1820.
        int width = metrics.widthPixels - 100;
        int height = metrics.heightPixels - 100;
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        if (coverTasks[index] != null) {
            coverTasks[index].cancel();
        }
        coverTasks[index] = createIndexedCoverCallback(index);
        BlurUtils.loadCoverAsync(coverTasks[index], 0, track, width, height);
        Log.v("SELRIZO", "Cover art updated");
    }

    public void setDimmed(boolean b) {
        this.dimmed = b;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void setTrackComplete(boolean b) {
        trackComplete = b;
    }

    public boolean isTrackComplete() {
        return trackComplete;
    }

    public void updateCompleteView() {
        // Only acts when a current track exists; the extra button is shown if the track is
        // complete and removed from layout otherwise.
        if (PlayerServiceClient.getCurrentTrack() != -1) {
            if(trackComplete)
                view.getExtraButton().setVisibility(View.VISIBLE);
            else
                view.getExtraButton().setVisibility(View.GONE);
        }
    }

    public void hideCompleteButton() {
        view.getExtraButton().setVisibility(View.GONE);
    }

    public void togglePanel() {
        // Opens the queue only when it is GONE; any other visibility, INVISIBLE included, hides it
        // with argument 1, while resetPanel passes 0.
        if(view.getQueueView().getVisibility() == View.GONE) {
            view.getQueueView().show();
        } else {
            view.getQueueView().hide(1);
        }
    }

    public void resetPanel() {
        view.getQueueView().hide(0);
    }

    @Override
    public void onSeekEnd() {
    }
    
    @Override
    public void onRatingClick() {
    }

    @Override
    public void setTrackAnimated(Track t, boolean cond) {
    }
    
    @Override
    public void setButtonText(ImageButton btn, String txt) {
    }

    @Override
    public void resetButton(ImageButton control) {
    }

    @Override
    public void hideButton(ImageButton control){
    }

    @Override
    public void setButtonLabel(ImageButton control, String label) {
    }

    @Override
    public void showButton(ImageButton control) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setButtonAction(final ImageButton button, final int action, final String title) {
        // The button setup runs on the UI thread, whichever thread calls this.
        activity.runOnUiThread(new ButtonSetupTask(this, button, action, title));
    }

    @Override
    public void setButtonIcon(final ImageButton button, final int resourceId) {
    }

    @Override
    public void onSongChanged() {
    }

    private void updateRepeatIcon(final ImageView view) {
        if(repeatEnabled) {
            view.setImageResource(PlayerDrawableIds.REPEAT_ON);
        } else {
            view.setImageResource(PlayerDrawableIds.REPEAT_OFF);
        }
    }

    public View.OnClickListener createClickListener() {
        return new ShowPanelClickListener(VegaController.this);
    }

    public void scheduleOverlayHide() {
        // The first call creates the handler and runnable. Each call posts another hide 667 ms
        // later and leaves earlier posts in place.
        if(handler == null) {
            handler = new Handler();
            hideRunnable = new HideOverlayTask(this);
        }

        handler.postDelayed(hideRunnable, 667);
    }

    public void showOverlay() {
        view.getSubtitleView().setVisibility(View.VISIBLE);
    }

    public void showPosition(long current) {
        // A fresh formatter per call writes the position into the layout's title text.
        TimeFormatter format = new TimeFormatter();
        format.update(current); 

        view.setTitleText(format.toString());
    }

    public void showSignedOffset(long offset) {
        TimeFormatter format = new TimeFormatter();
        format.update(Math.abs(offset));

        // Prefix from the offset's sign: -5000 gives "[-" plus the formatted 5000 and "]", and
        // zero gets no sign.
        String op = offset == 0 ? "" : offset < 0 ? "-" : "+";

        String text = "[" + op + format.toString() + "]";

        view.getSubtitleView().setText(text);
    }
}
