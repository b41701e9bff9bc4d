/*
 * Builds a skin's main-screen view tree by parsing its XML layout with a pull parser. The
 * constructor applies the root element's attributes to this view and records the skin-wide values:
 * author, playlist colours, font size and progress drawables. It then recurses through the child
 * elements, creating each view by element name, applying the attributes it knows and adding the
 * view to its parent. Attribute images are decoded from files in the layout's folder. Any failure
 * while building turns into a SkinException, and the static defaults fill any playlist colour or
 * size the root leaves out.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.gui.skin.SkinSelectorController;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * A skin's layout on the main screen, read from the skin's .xml file. It is an Android layout
 * file that this class reads itself: LinearLayout, FrameLayout, TextView, ImageView, ImageButton,
 * SeekBar, ListView (the playlist), View, or a class name; with the attributes layout_width,
 * layout_height, layout_weight, layout_gravity, orientation, gravity, background, src, text,
 * textColor, textSize, padding, visibility and tag (see MusicViewController for the tags). Images
 * are files beside the layout. The root element may also give author_name, author_url, the
 * playlist's text colours text_color_a (rows), text_color_b (numbers and times), text_color_c
 * (the playing row) and font_size, and its progress bars progress_primary,
 * progress_primary_background, progress_secondary and progress_secondary_background.
 */
public class PlayerPrefs extends MusicViewController {
	/**
	 * Whether skin layouts style the playlist rows.
	 */
	public static boolean customLayoutsEnabled = true;

	/**
	 * Copied into each instance's fields at construction; the static block sets them before any
	 * instance exists.
	 */
	static int defaultTextColorA;
	static int defaultTextColorB;
	static int defaultTextColorC;
	static int defaultFontSize;

	static {
		initDefaults();
	}

	/**
	 * Folder holding the layout file; image names in the layout are resolved against it.
	 */
	private final File skinFolder;
	private String authorName = "";
	private String authorUrl = "";
	private int textColorA = defaultTextColorA;
	private int textColorB = defaultTextColorB;
	private int textColorC = defaultTextColorC;
	private int fontSize = defaultFontSize;
	/**
	 * Each of the four progress drawables stays null when the root element doesn't give it.
	 */
	private Drawable primaryDrawable;
	private Drawable primaryBackground;
	private Drawable secondaryDrawable;
	private Drawable secondaryBackground;

	public PlayerPrefs(Context context, DefaultController controller, File skinFile) throws SkinException {
		// bindViews runs only once inflateSkin has built the whole tree.
		super(context, controller, false);
		skinFolder = skinFile.getParentFile();
		inflateSkin(skinFile);
		bindViews();
	}

	/**
	 * The playlist colours and font size a skin gets when it gives none.
	 */
	public static void initDefaults() {
		defaultTextColorA = 0xFFFFD06F;
		// Calling initDefaults again changes these for later instances only; built instances keep
		// their copies.
		defaultTextColorB = 0xFFFFD06F;
		defaultTextColorC = Color.WHITE;
		defaultFontSize = 14;
	}

	/**
	 * Whether the user may change the skin's button images: only in a skin described as
	 * changeable.
	 */
	public static boolean canCustomizeIcons() {
		SkinDescriptor skin = SkinSelectorController.initialize();
		// Having no selected skin counts as changeable.
		return skin == null || skin.changeable;
	}

	private void readSkinValues(XmlPullParser parser) throws IOException {
		AttributeSet attrs = Xml.asAttributeSet(parser);
		// Author values are taken as returned. Colours, size and drawables fall back whenever the
		// value is empty.
		authorName = SkinDescriptor.getAttribute(attrs, "author_name");
		authorUrl = SkinDescriptor.getAttribute(attrs, "author_url");
		textColorA = color(attrs, "text_color_a", textColorA);
		textColorB = color(attrs, "text_color_b", textColorB);
		textColorC = color(attrs, "text_color_c", textColorC);
		String size = SkinDescriptor.getAttribute(attrs, "font_size");
		if (size.length() > 0) {
			// A non-integer size throws NumberFormatException, which inflateSkin turns into a
			// SkinException.
			fontSize = Integer.parseInt(size);
		}
		primaryDrawable = drawable(SkinDescriptor.getAttribute(attrs, "progress_primary"));
		primaryBackground = drawable(SkinDescriptor.getAttribute(attrs, "progress_primary_background"));
		secondaryDrawable = drawable(SkinDescriptor.getAttribute(attrs, "progress_secondary"));
		secondaryBackground = drawable(SkinDescriptor.getAttribute(attrs, "progress_secondary_background"));
	}

	private static int color(AttributeSet attrs, String name, int color) {
		String value = SkinDescriptor.getAttribute(attrs, name);
		// An empty value keeps the fallback; an unparsable one throws IllegalArgumentException
		// from Color.parseColor.
		return value.length() > 0 ? Color.parseColor(value) : color;
	}

	/**
	 * A colour ("#rrggbb") or an image file beside the layout; null when not given.
	 */
	private Drawable drawable(String value) throws IOException {
		if (value.length() == 0) {
			return null;
		}
		return value.startsWith("#") ? new ColorDrawable(Color.parseColor(value)) : new BitmapDrawable(getResources(), image(value));
	}

	/**
	 * Builds the layout of a skin file below this view; the root element's attributes apply to
	 * this view.
	 */
	private void inflateSkin(File skinFile) throws SkinException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			FileReader reader = new FileReader(skinFile);
			try {
				parser.setInput(reader);
				// Skips any leading events up to the root element's start tag.
				while (parser.next() != XmlPullParser.START_TAG) {
				}
				// The root's returned layout parameters are discarded; only its view attributes
				// apply to this view.
				applyAttributes(this, parser);
				readSkinValues(parser);
				// Reads events up to the root's end tag.
				inflateChildren(this, parser);
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// Every failure, whether parsing, a missing image or a bad number, becomes a
			// SkinException prefixed with the file name.
			throw new SkinException(skinFile.getName() + ": " + e.getMessage());
		}
	}

	private void inflateChildren(ViewGroup parent, XmlPullParser parser) throws Exception {
		int event;
		// Stops at the current element's end tag. Each child's own end tag is consumed by the
		// recursion or by skipElement, so it never ends this loop early. Text events are ignored.
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				View view = createView(parser.getName());
				LayoutParams params = applyAttributes(view, parser);
				// The playlist is a ViewGroup, but any elements inside it are skipped, so it keeps
				// its own rows.
				if (view instanceof ViewGroup && !(view instanceof PlaylistListView)) {
					inflateChildren((ViewGroup) view, parser);
				} else {
					skipElement(parser);
				}
				if (parent instanceof FrameLayout) {
					// FrameLayout children get FrameLayout params built from width, height and
					// gravity, so any layout_weight is dropped.
					parent.addView(view, new FrameLayout.LayoutParams(params.width, params.height, params.gravity));
				} else {
					parent.addView(view, params);
				}
			}
		}
	}

	private static void skipElement(XmlPullParser parser) throws Exception {
		// Starts at 1 because the element's start tag is already read. Example:
		// <ImageView><a/></ImageView> goes to 2 at a's start, 1 at its end, and 0 at ImageView's
		// end, then returns.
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
			// Returns the existing playlist view rather than a new one. A layout may therefore
			// hold one ListView element, because adding the same view again throws and ends
			// inflation with a SkinException.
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
		// Any other name must be a full class name with a public constructor taking a Context;
		// otherwise reflection throws and the skin fails to load.
		return (View) Class.forName(name).getConstructor(Context.class).newInstance(context);
	}

	/**
	 * Reads the element's attributes onto the view; returns its layout parameters.
	 */
	private LayoutParams applyAttributes(View view, XmlPullParser parser) throws IOException {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String name = parser.getAttributeName(i);
			// Drops any namespace prefix, so android:text becomes text. With no colon, indexOf
			// gives -1 and the whole name is kept. Unknown names are ignored.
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
					// A non-colour background is an image file beside the layout.
					view.setBackgroundDrawable(drawable(value));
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
				// One value sets all four sides.
				int padding = dimension(value);
				view.setPadding(padding, padding, padding, padding);
			} else if (name.equals("visibility")) {
				// Any value other than gone or invisible makes the view visible.
				view.setVisibility(value.equals("gone") ? GONE : value.equals("invisible") ? INVISIBLE : VISIBLE);
			} else if (name.equals("tag")) {
				// A tag matching a ButtonId constant is stored as that enum value; any other tag
				// is stored as the plain string.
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
		// Strips a trailing lowercase unit, so 12dp gives 12, and a bare number stays as it is.
		String number = value.replaceAll("[a-z]+$", "");
		float size = Float.parseFloat(number);
		// Only px is taken as pixels, truncated. Any other unit, or none, is scaled by density and
		// rounded, so sp ignores the user's font scale. Example: 7dp at density 1.5 gives 7 × 1.5
		// + 0.5 = 11.0, so 11.
		return value.endsWith("px") ? (int) size : (int) (size * density + 0.5f);
	}

	private static int gravity(String value) {
		int gravity = 0;
		// Parts joined by | are ORed together, so center_vertical|right gives CENTER_VERTICAL |
		// RIGHT. Unknown parts are ignored, and an empty value gives 0.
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
	private Bitmap image(String value) throws IOException {
		if (value.startsWith("@drawable/")) {
			value = value.substring("@drawable/".length()) + ".png";
		}
		// The name resolves against the skin folder; BitmapFactory returns null for a file it
		// cannot decode.
		InputStream in = new BufferedInputStream(new FileInputStream(new File(skinFolder, value)));
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// Closed even when decoding throws.
			in.close();
		}
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorUrl() {
		return authorUrl;
	}

	public int getTextColorA() {
		return textColorA;
	}

	public int getTextColorB() {
		return textColorB;
	}

	public int getTextColorC() {
		return textColorC;
	}

	public int getFontSize() {
		return fontSize;
	}

	public Drawable getPrimaryDrawable() {
		return primaryDrawable;
	}

	public Drawable getPrimaryBackground() {
		return primaryBackground;
	}

	public Drawable getSecondaryDrawable() {
		return secondaryDrawable;
	}

	public Drawable getSecondaryBackground() {
		return secondaryBackground;
	}
}
