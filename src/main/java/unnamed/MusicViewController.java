package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.components.options.Options;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileReader;

/**
 * The player screen of DefaultController: the built-in music or plain view, or a skin layout read
 * from a skin's .xml file. Views play their part through their tag: a ButtonId name for a button
 * (buttonCover for the cover, buttonHeader for the title), and "artist", "time", "duration",
 * "progress" and "playlist".
 * <p>
 * A skin layout is an Android layout file that this class reads itself: LinearLayout,
 * FrameLayout, TextView, ImageView, ImageButton, SeekBar, ListView (the playlist), View, or a
 * class name; and the attributes layout_width, layout_height, layout_weight, layout_gravity,
 * orientation, gravity, background, src, text, textColor, textSize, padding, visibility and tag.
 * Images are files beside the layout.
 */
public class MusicViewController extends LinearLayout implements CoverView {
	final DefaultController controller;
	private final File skinFolder;
	private final float density;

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
	PlaylistListView playlist;

	/**
	 * A null skin file gives the built-in view: with the playlist when Options.showMusicView is
	 * set (dark unless "Music White" cleared Options.showDefaultMusicColor), without it for the
	 * plain view.
	 */
	public MusicViewController(Context context, DefaultController controller, File skinFile) throws SkinException {
		super(context);
		this.controller = controller;
		density = context.getResources().getDisplayMetrics().density;
		setOrientation(VERTICAL);
		playlist = new PlaylistListView(context);
		if (skinFile == null) {
			skinFolder = null;
			buildDefaultView();
		} else {
			skinFolder = skinFile.getParentFile();
			inflateSkin(skinFile);
		}
		collectViews(this);
		if (playlist.getParent() == null && skinFile == null && Options.showMusicView) {
			addView(playlist, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		refresh();
		show();
		hide();
	}

	private void buildDefaultView() {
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
		addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, Options.showMusicView ? dp(120) : 0, Options.showMusicView ? 0f : 1f));

		LinearLayout times = new LinearLayout(getContext());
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
		buttons.addView(button(ButtonId.buttonShuffle, R.drawable.shuffle_off));
		buttons.addView(button(ButtonId.buttonPrevious, R.drawable.ic_media_previous_black));
		buttons.addView(button(ButtonId.buttonPlayPause, R.drawable.ic_media_play_black));
		buttons.addView(button(ButtonId.buttonNext, R.drawable.ic_media_next_black));
		buttons.addView(button(ButtonId.buttonRepeat, R.drawable.repeat_off));
		addView(buttons);
	}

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
		return button;
	}

	/**
	 * Builds the layout of a skin file below this view; the root element's attributes apply to
	 * this view.
	 */
	private void inflateSkin(File skinFile) throws SkinException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			FileReader reader = new FileReader(skinFile);
			parser.setInput(reader);
			while (parser.next() != XmlPullParser.START_TAG) {
			}
			applyAttributes(this, parser);
			inflateChildren(this, parser);
			reader.close();
		} catch (Exception e) {
			throw new SkinException(skinFile.getName() + ": " + e.getMessage());
		}
	}

	private void inflateChildren(ViewGroup parent, XmlPullParser parser) throws Exception {
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				View view = createView(parser.getName());
				LayoutParams params = applyAttributes(view, parser);
				if (view instanceof ViewGroup && !(view instanceof PlaylistListView)) {
					inflateChildren((ViewGroup) view, parser);
				} else {
					skipElement(parser);
				}
				if (parent instanceof FrameLayout) {
					parent.addView(view, new FrameLayout.LayoutParams(params.width, params.height, params.gravity));
				} else {
					parent.addView(view, params);
				}
			}
		}
	}

	private static void skipElement(XmlPullParser parser) throws Exception {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}

	private View createView(String name) throws Exception {
		Context context = getContext();
		if (name.equals("ListView")) {
			return playlist;
		} else if (name.equals("LinearLayout")) {
			return new LinearLayout(context);
		} else if (name.equals("FrameLayout")) {
			return new FrameLayout(context);
		} else if (name.equals("TextView")) {
			return new TextView(context);
		} else if (name.equals("ImageView")) {
			return new ImageView(context);
		} else if (name.equals("ImageButton")) {
			return new ImageButton(context);
		} else if (name.equals("SeekBar")) {
			return new SeekBar(context);
		} else if (name.equals("View")) {
			return new View(context);
		}
		return (View) Class.forName(name).getConstructor(Context.class).newInstance(context);
	}

	/**
	 * Reads the element's attributes onto the view; returns its layout parameters.
	 */
	private LayoutParams applyAttributes(View view, XmlPullParser parser) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String name = parser.getAttributeName(i);
			name = name.substring(name.indexOf(':') + 1);
			String value = parser.getAttributeValue(i);
			if (name.equals("layout_width")) {
				params.width = dimension(value);
			} else if (name.equals("layout_height")) {
				params.height = dimension(value);
			} else if (name.equals("layout_weight")) {
				params.weight = Float.parseFloat(value);
			} else if (name.equals("layout_gravity")) {
				params.gravity = gravity(value);
			} else if (name.equals("orientation") && view instanceof LinearLayout) {
				((LinearLayout) view).setOrientation(value.equals("vertical") ? VERTICAL : HORIZONTAL);
			} else if (name.equals("gravity") && view instanceof LinearLayout) {
				((LinearLayout) view).setGravity(gravity(value));
			} else if (name.equals("gravity") && view instanceof TextView) {
				((TextView) view).setGravity(gravity(value));
			} else if (name.equals("background")) {
				if (value.startsWith("#")) {
					view.setBackgroundColor(Color.parseColor(value));
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(getResources(), image(value)));
				}
			} else if (name.equals("src") && view instanceof ImageView) {
				((ImageView) view).setImageBitmap(image(value));
			} else if (name.equals("text") && view instanceof TextView) {
				((TextView) view).setText(value);
			} else if (name.equals("textColor") && view instanceof TextView) {
				((TextView) view).setTextColor(Color.parseColor(value));
			} else if (name.equals("textSize") && view instanceof TextView) {
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension(value));
			} else if (name.equals("padding")) {
				int padding = dimension(value);
				view.setPadding(padding, padding, padding, padding);
			} else if (name.equals("visibility")) {
				view.setVisibility(value.equals("gone") ? GONE : value.equals("invisible") ? INVISIBLE : VISIBLE);
			} else if (name.equals("tag")) {
				view.setTag(tag(value));
			}
		}
		return params;
	}

	private static Object tag(String value) {
		try {
			return ButtonId.valueOf(value);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/**
	 * "fill_parent", "match_parent", "wrap_content", or a number with dp, dip, sp or px.
	 */
	private int dimension(String value) {
		if (value.equals("fill_parent") || value.equals("match_parent")) {
			return LayoutParams.MATCH_PARENT;
		} else if (value.equals("wrap_content")) {
			return LayoutParams.WRAP_CONTENT;
		}
		String number = value.replaceAll("[a-z]+$", "");
		float size = Float.parseFloat(number);
		return value.endsWith("px") ? (int) size : (int) (size * density + 0.5f);
	}

	private static int gravity(String value) {
		int gravity = 0;
		for (String part : value.split("\\|")) {
			if (part.equals("center")) {
				gravity |= Gravity.CENTER;
			} else if (part.equals("center_horizontal")) {
				gravity |= Gravity.CENTER_HORIZONTAL;
			} else if (part.equals("center_vertical")) {
				gravity |= Gravity.CENTER_VERTICAL;
			} else if (part.equals("left")) {
				gravity |= Gravity.LEFT;
			} else if (part.equals("right")) {
				gravity |= Gravity.RIGHT;
			} else if (part.equals("top")) {
				gravity |= Gravity.TOP;
			} else if (part.equals("bottom")) {
				gravity |= Gravity.BOTTOM;
			}
		}
		return gravity;
	}

	/**
	 * An image file beside the skin layout; "@drawable/name" means name.png.
	 */
	private Bitmap image(String value) {
		if (value.startsWith("@drawable/")) {
			value = value.substring("@drawable/".length()) + ".png";
		}
		return BitmapFactory.decodeFile(new File(skinFolder, value).getPath());
	}

	private int dp(int size) {
		return (int) (size * density + 0.5f);
	}

	/**
	 * Finds the views by their tags and hands the buttons to the controller.
	 */
	private void collectViews(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			Object tag = view.getTag();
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
			if (tag == ButtonId.buttonPlayPause) {
				playPauseButton = (ImageButton) view;
			} else if (tag == ButtonId.buttonShuffle) {
				shuffleButton = (ImageButton) view;
			} else if (tag == ButtonId.buttonRepeat) {
				repeatButton = (ImageButton) view;
			} else if (tag == ButtonId.buttonEq) {
				equalizerButton = (ImageButton) view;
			}
			if (tag instanceof ButtonId) {
				controller.bindViewListeners(view);
			}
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
			equalizerButton.setSelected(Options.isEqualizerEnabled || Options.isBassBoostEnabled);
		}
	}

	@Override
	public void show() {
		if (repeatButton != null) {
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
		if (coverImage != null) {
			coverImage.startAnimation(swipeIn);
		}
	}

	@Override
	public void setLoading(boolean loading) {
		if (playPauseButton != null) {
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
