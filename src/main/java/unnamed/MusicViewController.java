/*
 * Lays out or binds the player screen and serves it to DefaultController through CoverView. The
 * built-in constructor builds a tree of tagged views, then bindViews walks it with collectViews to
 * fill the fields by tag. That walk also hands every ButtonId-tagged view to the controller and
 * adds the playlist when no layout placed it. With builtIn false nothing is built or bound until
 * the subclass calls bindViews itself. Until then the fields stay null, and the update methods
 * check for null, so an unbound screen ignores them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.components.options.Options;

/**
 * The player screen of DefaultController: the built-in music view (with the playlist) or plain
 * view. Views play their part through their tag: a ButtonId name for a button (buttonCover for the
 * cover, buttonHeader for the title), and "artist", "time", "duration", "progress" and "playlist".
 * PlayerPrefs builds the same screen from a skin layout.
 */
public class MusicViewController extends LinearLayout implements CoverView {
	/**
	 * Receives the seek bar changes and the listeners of every ButtonId-tagged view.
	 */
	final DefaultController controller;
	final float density;

	TextView titleText;
	TextView artistText;
	TextView currentTimeText;
	TextView totalTimeText;
	ImageView coverImage;
	SeekBar progressBar;
	ImageButton playPauseButton;
	ImageButton shuffleButton;
	ImageButton repeatButton;
	ImageButton equalizerButton;
	/**
	 * Created in both constructor paths, so getArtwork returns it even when it was never added to
	 * a layout.
	 */
	PlaylistListView playlist;

	/**
	 * The built-in view: with the playlist when Options.showMusicView is set (dark unless "Music
	 * White" cleared Options.showDefaultMusicColor), without it for the plain view.
	 */
	public MusicViewController(Context context, DefaultController controller) {
		this(context, controller, true);
	}

	protected MusicViewController(Context context, DefaultController controller, boolean builtIn) {
		super(context);
		this.controller = controller;
		// Must be set before buildDefaultView, since every dp() call there multiplies by it.
		density = context.getResources().getDisplayMetrics().density;
		setOrientation(VERTICAL);
		// Made before any layout is built, so bindViews can tell from its parent whether a layout
		// already placed it.
		playlist = new PlaylistListView(context);
		if (builtIn) {
			buildDefaultView();
			bindViews();
		}
	}

	/**
	 * Finds the views by their tags, adds the playlist to the music view when nothing placed it,
	 * and shows the shuffle, repeat and equalizer states.
	 */
	protected void bindViews() {
		collectViews(this);
		// The parent check stops a second add. Height 0 with weight 1 gives the playlist all the
		// height left over.
		if (playlist.getParent() == null && Options.showMusicView) {
			addView(playlist, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		// These three calls paint the starting shuffle, repeat and equalizer states: refresh sets
		// shuffle, show sets repeat, hide sets equalizer.
		refresh();
		show();
		hide();
	}

	private void buildDefaultView() {
		// The built-in screen is white only with the playlist shown and showDefaultMusicColor
		// cleared. The plain view is always dark.
		boolean dark = !Options.showMusicView || Options.showDefaultMusicColor;
		int textColor = dark ? Color.WHITE : Color.BLACK;
		setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
		setPadding(dp(8), dp(8), dp(8), dp(8));

		addView(label(ButtonId.buttonHeader, 20, textColor));
		addView(label("artist", 16, textColor));
		ImageView cover = new ImageView(getContext());
		cover.setTag(ButtonId.buttonCover);
		cover.setImageResource(R.drawable.nocover_big);
		cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// With the playlist the cover is fixed at 120dp and takes no weight. In the plain view it
		// has height 0 and weight 1, so it fills the spare height.
		addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, Options.showMusicView ? dp(120) : 0, Options.showMusicView ? 0f : 1f));

		LinearLayout times = new LinearLayout(getContext());
		// Two equal-weight halves: elapsed time on the left, duration right-aligned on the right.
		times.addView(label("time", 14, textColor), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		TextView total = label("duration", 14, textColor);
		total.setGravity(Gravity.RIGHT);
		times.addView(total, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(times);
		SeekBar seek = new SeekBar(getContext());
		seek.setTag("progress");
		addView(seek);

		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setGravity(Gravity.CENTER);
		// Five buttons of equal width, 56dp high. No button is tagged buttonEq here, so
		// equalizerButton stays null in the built-in screen.
		buttons.addView(button(ButtonId.buttonShuffle, R.drawable.shuffle_off), new LayoutParams(0, dp(56), 1f));
		buttons.addView(button(ButtonId.buttonPrevious, R.drawable.ic_media_previous_black), new LayoutParams(0, dp(56), 1f));
		buttons.addView(button(ButtonId.buttonPlayPause, R.drawable.ic_media_play_black), new LayoutParams(0, dp(56), 1f));
		buttons.addView(button(ButtonId.buttonNext, R.drawable.ic_media_next_black), new LayoutParams(0, dp(56), 1f));
		buttons.addView(button(ButtonId.buttonRepeat, R.drawable.repeat_off), new LayoutParams(0, dp(56), 1f));
		addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The tag is either a ButtonId or one of the role strings that collectViews matches.
	 */
	private TextView label(Object tag, int size, int color) {
		TextView text = new TextView(getContext());
		text.setTag(tag);
		text.setTextSize(size);
		text.setTextColor(color);
		text.setSingleLine();
		return text;
	}

	private ImageButton button(ButtonId id, int image) {
		ImageButton button = new ImageButton(getContext());
		button.setTag(id);
		button.setImageResource(image);
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return button;
	}

	int dp(int size) {
		// Rounds to the nearest pixel. For example, 120dp at density 1.33 is 159.6, plus 0.5 gives
		// 160.1, truncated to 160.
		return (int) (size * density + 0.5f);
	}

	/**
	 * Finds the views by their tags and hands the buttons to the controller.
	 */
	private void collectViews(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			Object tag = view.getTag();
			// ButtonId tags are compared by identity and string tags by equals. The instanceof
			// checks keep a header or cover tag on some other kind of view from being cast.
			if (tag == ButtonId.buttonHeader && view instanceof TextView) {
				titleText = (TextView) view;
			} else if ("artist".equals(tag)) {
				artistText = (TextView) view;
			} else if ("time".equals(tag)) {
				currentTimeText = (TextView) view;
			} else if ("duration".equals(tag)) {
				totalTimeText = (TextView) view;
			} else if ("progress".equals(tag)) {
				progressBar = (SeekBar) view;
				progressBar.setOnSeekBarChangeListener(controller);
			} else if (tag == ButtonId.buttonCover && view instanceof ImageView) {
				coverImage = (ImageView) view;
			}
			// A second chain, separate from the first, so the button fields are checked whatever
			// the first chain matched.
			if (tag == ButtonId.buttonPlayPause) {
				playPauseButton = (ImageButton) view;
			} else if (tag == ButtonId.buttonShuffle) {
				shuffleButton = (ImageButton) view;
			} else if (tag == ButtonId.buttonRepeat) {
				repeatButton = (ImageButton) view;
			} else if (tag == ButtonId.buttonEq) {
				equalizerButton = (ImageButton) view;
			}
			// Every ButtonId view gets the controller's listeners, including the header and cover,
			// not only the image buttons.
			if (tag instanceof ButtonId) {
				controller.bindViewListeners(view);
			}
			// Descends into nested groups but never into the playlist, so its rows are not
			// searched for tags.
			if (view instanceof ViewGroup && !(view instanceof PlaylistListView)) {
				collectViews((ViewGroup) view);
			}
		}
	}

	public TextView getTitleView() {
		return titleText;
	}

	public TextView getArtistView() {
		return artistText;
	}

	public TextView getCurrentTimeText() {
		return currentTimeText;
	}

	public TextView getTotalTimeText() {
		return totalTimeText;
	}

	public SeekBar getProgressBar() {
		return progressBar;
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		if (coverImage != null) {
			coverImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void setBitmapAt(Bitmap bitmap, int position) {
		// Only position 1 reaches the single cover image; other positions change nothing.
		if (position == 1) {
			setBitmap(bitmap);
		}
	}

	@Override
	public void refresh() {
		if (shuffleButton != null) {
			shuffleButton.setImageResource(Options.shuffle ? R.drawable.shuffle_on : R.drawable.shuffle_off);
		}
	}

	@Override
	public void hide() {
		if (equalizerButton != null) {
			// Shown as selected when either the equalizer or bass boost is on.
			equalizerButton.setSelected(Options.isEqualizerEnabled || Options.isBassBoostEnabled);
		}
	}

	@Override
	public void show() {
		if (repeatButton != null) {
			// A repeatType of 0 or less shows off, 1 shows repeat all, and any higher value shows
			// repeat one; for example, 2 gives repeat_one.
			repeatButton.setImageResource(Options.repeatType <= 0 ? R.drawable.repeat_off
					: Options.repeatType == 1 ? R.drawable.repeat_all : R.drawable.repeat_one);
		}
	}

	@Override
	public ImageView getImageView() {
		return coverImage;
	}

	@Override
	public PlaylistListView getArtwork() {
		return playlist;
	}

	@Override
	public void stopAnimations() {
		if (coverImage != null) {
			coverImage.clearAnimation();
		}
	}

	@Override
	public int getViewState() {
		return 0;
	}

	@Override
	public void setStatusText(String text) {
		if (artistText != null) {
			artistText.setText(text);
		}
	}

	@Override
	public void resetImage() {
		// Only stops the cover's animation; the shown image stays.
		stopAnimations();
	}

	@Override
	public void animateSwap(Animation fadeIn, Animation fadeOut) {
		if (coverImage != null) {
			coverImage.startAnimation(fadeOut);
		}
	}

	@Override
	public void setAnimations(Animation swipeIn, Animation swipeOut) {
		// Starts the swipe-in on the cover at once.
		if (coverImage != null) {
			coverImage.startAnimation(swipeIn);
		}
	}

	@Override
	public void setLoading(boolean loading) {
		if (playPauseButton != null) {
			// Loading true shows the pause icon, false the play icon.
			playPauseButton.setImageResource(loading ? R.drawable.ic_media_pause_black : R.drawable.ic_media_play_black);
		}
	}

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public void setTitle(String title) {
	}
}
