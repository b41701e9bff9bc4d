/*
 * Builds a RelativeLayout playback screen. createViews makes the buttons, labels, marquee texts,
 * strip images and either a GL view or an ImageView fallback, and layoutForOrientation arranges
 * them in one of two ways chosen by MainActivity.getOrientation(). The constructor runs
 * createViews, tagButtons and refreshAll in that order. refreshAll sets icons from
 * PlayerServiceClient and the global Options flags, then rebuilds the layout, with
 * computeLayoutMetrics supplying offsetX and offsetY before either arrangement runs. The dimmed
 * flag held by the VegaController decides whether showVisualizer replaces the controls with the
 * list panel, and also where the countdown text is centred.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.gui.main.vega.components.VegaProgressBar;

/**
 * View instances are created once and re-parented on every relayout, so references from the
 * getters stay valid across relayouts. The exceptions are the two progress bars, touchOverlay and
 * the countdown views, which are rebuilt.
 */
public class PlayerLayout extends RelativeLayout implements CoverView {
  public static final String UNSUPPORTED_DESIGN_MESSAGE = "Unsupported operation for 'Design' view";
  
  private RelativeLayout controlsLayout;
  private LinearLayout secondaryRow;
  private RelativeLayout visualizerContainer;
  private RelativeLayout infoPanel;
  private RelativeLayout contentPanel;
  protected LinearLayout timeLayout;
  private LinearLayout titleLayout;
  /**
   * Base side length in density-independent units of both circular progress bars. It is multiplied
   * by density into bigSize, so 330 at density 2 gives 660 px.
   */
  private static final int STANDARD_SIZE = 330;

  /**
   * Fixed ids used only as RelativeLayout anchors (ALIGN_*, LEFT_OF, RIGHT_OF) between siblings.
   * Each must differ from the other ids assigned in the layout methods, including the literals
   * 1001014, 1001015 and 2001011 in layoutLandscape.
   */
  private final int playPauseId;
  private final int previousId;
  private final int nextId;
  private final int coverId;
  private boolean visualizerShown = false;
  private int screenHeight;
  /**
   * Pixel side of both progress bars and of their outer bounds. It is set in the constructor
   * before refreshAll because setupSmallProgress and setupBigProgress read it.
   */
  int bigSize;
  private int screenWidth;
  private float density;
  /**
   * Dimmed state of the controller at the moment the countdown views were last positioned.
   * showCountdown compares it with the current state to decide whether to reposition them.
   */
  private boolean lastPanelState = false;
  /**
   * Chooses between glPlayer and fallbackImage. createViews builds only one of them, and
   * setBitmap, setBitmapAt and both layout methods branch on this flag, so it must be set before
   * createViews runs.
   */
  boolean glSupported;
  /**
   * Used only on the fallback path. backgroundBitmap is decoded in createViews; blurredBackground
   * is the composite shown in fallbackImage and is recycled here before being replaced.
   */
  Bitmap backgroundBitmap, blurredBackground;
  /**
   * Created on the thread that constructs the layout, so countdownHideTask posted by
   * startCountdownFlash runs on that thread's looper.
   */
  private Handler handler = new Handler();
  private Runnable countdownHideTask = new RefreshTask(this);
  /**
   * Margins computed by computeLayoutMetrics. layoutPortrait uses them for infoPanel and
   * layoutLandscape uses them for extraButton and queueView, so they must be refreshed before
   * either layout runs.
   */
  private int offsetX;
  private int offsetY;

  private DisplayMetrics displayMetrics;

  protected GlPlayerView glPlayer;
  protected ImageView fallbackImage;
  protected Context context;

  protected QueueView queueView;

  protected TimeFormatter playerInfo;

  protected ImageButton playPauseButton;
  protected ImageButton previousButton;
  protected ImageButton nextButton;
  protected ImageButton addButton;
  protected ImageButton repeatButton;
  protected ImageButton shuffleButton;
  protected ImageButton volumeButton;
  protected ImageButton extraButton;
  protected ImageButton bookmarkButton;
  protected ImageButton secondaryButton;
  protected ImageButton equalizerButton;
  protected TextView currentTimeText;
  protected TextView totalTimeText;
  protected TextView titleMarquee;
  protected TextView artistMarquee;
  protected PlaylistListView visualizer;
  private ImageButton moreButton;
  protected ImageButton musicBrowserButton;

  private TextView countdownText;
  private ImageView countdownBackground;
  private ImageView previousImage;
  private ImageView playPauseImage;
  private ImageView nextImage;
  private ImageView coverImage;
  private TextView titleText;
  private TextView subtitleText;
  private FrameLayout overlayFrame;
  private VolumeDragView touchOverlay;
  /**
   * Length of the last title passed to setTitleText; a new text size is chosen only when the
   * length changes.
   */
  private int lastTitleLength = 0;
  private VegaController controls;
  
  /**
   * The order matters. Whatever PlayerPrefs.initDefaults sets up is in place before icons are
   * chosen, and views are styled before layoutForOrientation detaches and re-attaches them.
   */
  public void refreshAll() {
    PlayerPrefs.initDefaults();
    updateButtonImages();
    layoutForOrientation();
  }

  @SuppressWarnings("deprecation")
  public PlayerLayout(Context context, VegaController controls) {
    super(context);

    this.context = context;

    ActivityManager am = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo info = am.getDeviceConfigurationInfo();
    // OpenGL ES 2.0 (or an emulator) is required for the GL player view
    glSupported = (info.reqGlEsVersion >= 0x20000
        || Build.FINGERPRINT.startsWith("generic"))
        && Build.VERSION.SDK_INT > 8;

    this.controls = controls;

    playPauseId = 1001011;
    previousId = 1001012;
    nextId = 1001013;
    coverId = 1001016;

    // Containers are created once here and reused; layoutForOrientation empties each with
    // removeAllViews before a rebuild.
    controlsLayout = ViewFactory
        .createRelativeLayout(getContext());
    secondaryRow = ViewFactory
        .createLinearLayout(getContext());
    visualizerContainer = ViewFactory
        .createRelativeLayout(getContext());
    infoPanel = ViewFactory.createRelativeLayout(getContext());
    contentPanel = ViewFactory
        .createRelativeLayout(getContext());
    timeLayout = ViewFactory
        .createLinearLayout(getContext());
    titleLayout = ViewFactory
        .createLinearLayout(getContext());

    // createViews reads glSupported and controls, both assigned above. tagButtons must follow it
    // because it tags only views that are non-null at that point.
    createViews();
    tagButtons();

    // density is read by every layout method and by updateButtonImages, so it is set before
    // refreshAll. At density 1.5, bigSize is 330 × 1.5 = 495 px.
    density = UiHelper.getScaleFactor();
    bigSize = (int) (STANDARD_SIZE * density);

    displayMetrics = new DisplayMetrics();
    displayMetrics = context.getResources().getDisplayMetrics();
    
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    
    refreshAll();
  }

  /**
   * With GL the bitmap goes straight to glPlayer. Otherwise the previous composite is recycled
   * first to free its pixels, then a new one is built from backgroundBitmap and the given bitmap
   * with an inset argument of 20, and is shown in fallbackImage.
   */
  @Override
  public void setBitmap(Bitmap bitmap) {
    if (glSupported)
      glPlayer.setBitmap(bitmap);
    else {
      if (blurredBackground != null && !blurredBackground.isRecycled())
        blurredBackground.recycle();
      blurredBackground = BlurUtils.composeWithInset(backgroundBitmap, bitmap, 20);
      fallbackImage.setImageBitmap(blurredBackground);
    }
  }

  @Override
  public void setBitmapAt(Bitmap bitmap, int position) {
    if (glSupported)
      glPlayer.setBitmapAt(bitmap, position);
    else {
      // On the fallback path only position 1 has an effect: the composite is recycled and nulled,
      // and fallbackImage is given null, leaving it empty. Other positions are ignored.
      if (position == 1) {
        if (blurredBackground != null && !blurredBackground.isRecycled()) {
          blurredBackground.recycle();
          blurredBackground = null;
        }
        fallbackImage.setImageBitmap(blurredBackground);
      }
    }
  }

  /**
   * Creates the view instances that both layout methods later re-parent. Neither layout creates
   * these views again.
   */
  public void createViews() {
    playPauseButton = ViewFactory.createImageButton(context);
    nextButton = ViewFactory.createImageButton(context);
    previousButton = ViewFactory.createImageButton(context);
    currentTimeText = ViewFactory.createTextViewWithText(context, "0:00");
    totalTimeText = ViewFactory.createTextViewWithText(context, "/0:00");
    titleMarquee = ViewFactory.createTextView(context);
    artistMarquee = ViewFactory.createTextView(context);
    playerInfo = new TimeFormatter();
    repeatButton = ViewFactory.createImageButton(context);
    shuffleButton = ViewFactory.createImageButton(context);
    addButton = ViewFactory.createImageButton(context);
    secondaryButton = ViewFactory.createImageButton(context);
    equalizerButton = ViewFactory.createImageButton(context);
    moreButton = ViewFactory.createImageButton(context);
    volumeButton = ViewFactory.createImageButton(context);
    visualizer = new PlaylistListView(context);

    // Only one of glPlayer and fallbackImage exists afterwards and the other stays null, which the
    // null checks in showControls and hideControls account for. The fallback view fills its parent
    // and forwards clicks to the listener from controls.
    if (glSupported) {
      glPlayer = new GlPlayerView(context, controls);
    } else {
      fallbackImage = new ImageView(context);
      RelativeLayout.LayoutParams fallbackLayoutParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT);
      fallbackImage.setLayoutParams(fallbackLayoutParams);
      fallbackImage.setOnClickListener(controls.createClickListener());
      backgroundBitmap = BitmapFactory.decodeResource(context.getResources(),
          PlayerDrawableIds.blurBackground);
    }

    queueView = new QueueView(context, controls);
    previousImage = ViewFactory.createImageView(context);
    playPauseImage = ViewFactory.createImageView(context);
    nextImage = ViewFactory.createImageView(context);
    extraButton = ViewFactory.createImageButton(context);
    bookmarkButton = ViewFactory.createImageButton(context);
    coverImage = ViewFactory.createImageView(context);
    titleText = ViewFactory.createTextView(context);
    subtitleText = ViewFactory.createTextView(context);
  }

  public void onBitmapLoaded(Bitmap bitmap) {
  }

  public GlPlayerView getGlPlayer() {
    return glPlayer;
  }

  public void updateButtonImages() {
    // true shows the pause icons. The argument is PlayerServiceClient.isPlaying(), not a loading
    // state.
    setLoading(PlayerServiceClient.isPlaying());
    // Orientation 1 uses the Alt drawables and sets volumeButton's icon. The other branch sets
    // bookmarkButton's icon instead, matching which of the two each arrangement places.
    if (MainActivity.getOrientation() == 1) {
      previousButton.setImageResource(PlayerDrawableIds.previousIconAlt);
      nextButton.setImageResource(PlayerDrawableIds.nextIconAlt);
      volumeButton.setImageResource(PlayerDrawableIds.volumeIconAlt);
      coverImage.setImageResource(PlayerDrawableIds.coverIconAlt);
    } else {
      previousButton.setImageResource(PlayerDrawableIds.previousIcon);
      nextButton.setImageResource(PlayerDrawableIds.nextIcon);
      bookmarkButton.setImageResource(PlayerDrawableIds.bookmarkIcon);
      coverImage.setImageResource(PlayerDrawableIds.coverIcon);
    }

    extraButton.setImageResource(PlayerDrawableIds.extraIcon);
    moreButton.setImageResource(PlayerDrawableIds.moreIcon);
    addButton.setImageResource(PlayerDrawableIds.moreIcon);
    previousImage.setImageResource(PlayerDrawableIds.previousImageIcon);
    playPauseImage.setImageResource(PlayerServiceClient.isPlaying() ? PlayerDrawableIds.pauseIconSmall
        : PlayerDrawableIds.playIconSmall);
    nextImage.setImageResource(PlayerDrawableIds.nextImageIcon);

    // These three set state icons from the global Options: hide sets the equalizer icon, show sets
    // the repeat icon and refresh sets the shuffle icon.
    hide();
    show();
    refresh();

    // Every colour has alpha 0, so this single drawable gives each listed view a fully transparent
    // background in place of the platform's default button frame. The same instance is shared by
    // all of them.
    GradientDrawable gradientDrawable = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00ffffff,
            0x00ffffff, 0x00ffffff, 0x00ffffff });
    playPauseButton.setBackgroundDrawable(gradientDrawable);
    playPauseImage.setBackgroundDrawable(gradientDrawable);
    equalizerButton.setBackgroundDrawable(gradientDrawable);
    previousImage.setBackgroundDrawable(gradientDrawable);
    extraButton.setBackgroundDrawable(gradientDrawable);
    bookmarkButton.setBackgroundDrawable(gradientDrawable);
    moreButton.setBackgroundDrawable(gradientDrawable);
    nextButton.setBackgroundDrawable(gradientDrawable);
    addButton.setBackgroundDrawable(gradientDrawable);
    secondaryButton.setBackgroundDrawable(gradientDrawable);
    previousButton.setBackgroundDrawable(gradientDrawable);
    repeatButton.setBackgroundDrawable(gradientDrawable);
    nextImage.setBackgroundDrawable(gradientDrawable);
    shuffleButton.setBackgroundDrawable(gradientDrawable);
    volumeButton.setBackgroundDrawable(gradientDrawable);

    // Sizes are raw pixels scaled by density, e.g. 40 × 2 = 80 px. The −5 top padding pulls the
    // subtitle up toward the title.
    subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * density);
    titleText.setPadding(0, 0, 0, 0);
    subtitleText.setPadding(0, -5, 0, 0);
    titleText.setTypeface(Typeface.DEFAULT_BOLD);
    subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
    titleText.setTextColor(Color.WHITE);
    subtitleText.setTextColor(Color.WHITE);
    titleLayout.setBackgroundResource(PlayerDrawableIds.titleBackground);

    currentTimeText.setSingleLine();
    currentTimeText.setTextColor(Colors.colorHighlight);
    totalTimeText.setSingleLine();
    totalTimeText.setTextColor(Color.parseColor("#808080"));

    timeLayout.setGravity(Gravity.RIGHT);
    timeLayout.setOrientation(LinearLayout.HORIZONTAL);
  }

  /**
   * Only the shuffle icon is touched, chosen from the global Options.shuffle flag.
   */
  @Override
  public void refresh() {
    shuffleButton.setImageResource(Options.shuffle ? PlayerDrawableIds.shuffleOnIcon
        : PlayerDrawableIds.shuffleOffIcon);
  }

  /**
   * Despite its name, this only sets the equalizer icon. Bass boost takes priority over the
   * equalizer flag when both are on.
   */
  @Override
  public void hide() {
    if (Options.isBassBoostEnabled) {
      equalizerButton.setImageResource(PlayerDrawableIds.bassBoostIcon);
    } else if (Options.isEqualizerEnabled) {
      equalizerButton.setImageResource(PlayerDrawableIds.equalizerOnIcon);
    } else {
      equalizerButton.setImageResource(PlayerDrawableIds.equalizerOffIcon);
    }
  }

  /**
   * Maps Options.repeatType 0, 1 and 2 to the off, all and one repeat icons. Any other value
   * leaves the current icon unchanged.
   */
  @Override
  public void show() {
    switch (Options.repeatType) {
    case 0:
      repeatButton.setImageResource(PlayerDrawableIds.repeatOffIcon);
      break;
    case 1:
      repeatButton.setImageResource(PlayerDrawableIds.repeatAllIcon);
      break;
    case 2:
      repeatButton.setImageResource(PlayerDrawableIds.repeatOneIcon);
      break;
    }
  }

  /**
   * Recreated by every layoutForOrientation call, so references obtained from the getters go stale
   * after a relayout.
   */
  private VegaProgressBar bigCircularProgressBar;
  private VegaProgressBar smallCircularProgressBar;

  /**
   * Rebuilds the whole tree. Every container is emptied first so the reused views have no parent
   * when re-added, because adding a view that still has a parent throws. The countdown and touch
   * overlay references are cleared because their views were just detached; showCountdown and
   * showOverlay rebuild them on next use.
   */
  public void layoutForOrientation() {
    removeAllViews();
    secondaryRow.removeAllViews();
    infoPanel.removeAllViews();
    contentPanel.removeAllViews();
    titleLayout.removeAllViews();
    timeLayout.removeAllViews();
    touchOverlay = null;
    countdownText = null;

    // Must run before the layout methods, which read offsetX and offsetY.
    computeLayoutMetrics();

    // getOrientation() == 1 selects layoutLandscape with the large and medium progress drawables;
    // any other value selects layoutPortrait. Big-bar shader offsets are scaled by density here,
    // small-bar ones inside setupSmallProgress.
    if (MainActivity.getOrientation() == 1) {
      setupSmallProgress(215, 0, 34, 20, PlayerDrawableIds.progressFillLarge,
          PlayerDrawableIds.progressTrackLarge);
      setupBigProgress(138, 135, 0,
          (int) (-10 * density), (int) (-21 * density),
          PlayerDrawableIds.progressFillMedium, PlayerDrawableIds.progressTrackMedium);
      layoutLandscape();
    } else {
      setupSmallProgress(125, 0, 44, 37, PlayerDrawableIds.progressFillPortrait,
          PlayerDrawableIds.progressTrackPortrait);
      setupBigProgress(129, 91, -37,
          (int) (-10 * density), (int) (-9 * density),
          PlayerDrawableIds.progressFillSmall, PlayerDrawableIds.progressTrackSmall);
      layoutPortrait();
    }
  }

  /**
   * Builds a fresh small ring bar, bigSize square, with constructor argument 250 and the given arc
   * offsets. shiftX and shiftY are in density-independent units and are scaled here. The inner
   * bounds are inset by 94 × density per side: at density 2, bigSize 660 gives an inner rectangle
   * from 188 to 472. Initial progress comes from ProgressUtils.getLevel.
   */
  public void setupSmallProgress(int arcOffset1, int arcOffset2, int shiftX,
      int shiftY, int progressFill, int progressTrack) {
    int diameter = (int) (94 * density);
    smallCircularProgressBar = new VegaProgressBar(context, 250, arcOffset1,
        arcOffset2, bigSize, bigSize / 2, bigSize / 2, false);
    smallCircularProgressBar.setTrackResId(progressTrack);
    smallCircularProgressBar.setFillResId(progressFill);
    smallCircularProgressBar.setShaderOffset((int) (shiftX * density),
        (int) (shiftY * density));
    smallCircularProgressBar.setInnerBounds(new RectF(diameter, diameter,
        bigSize - diameter, bigSize - diameter));
    smallCircularProgressBar.setOuterBounds(new RectF(0, 0, bigSize,
        bigSize));
    smallCircularProgressBar.setProgress(ProgressUtils.getLevel(context));
    smallCircularProgressBar.setDrawingCacheEnabled(true);
  }

  /**
   * Builds a fresh big ring bar. Unlike setupSmallProgress, shiftX and shiftY arrive already in
   * pixels, and the duration argument fills the constructor slot that receives 250 there. The
   * inner rectangle is inset by 60 × density, e.g. 120 to 540 at density 2 with bigSize 660. No
   * initial progress is set.
   */
  public void setupBigProgress(int duration, int arcOffset1, int arcOffset2,
      int shiftX, int shiftY, int fillRes, int trackRes) {
    bigCircularProgressBar = new VegaProgressBar(context, duration,
        arcOffset1, arcOffset2, bigSize, bigSize / 2, bigSize / 2, true);
    bigCircularProgressBar.setTrackResId(trackRes);
    bigCircularProgressBar.setFillResId(fillRes);
    bigCircularProgressBar.setShaderOffset(shiftX, shiftY);
    int inset = (int) (60 * density);
    bigCircularProgressBar.setInnerBounds(new RectF(inset, inset, bigSize - inset,
        bigSize - inset));
    bigCircularProgressBar.setOuterBounds(new RectF(0, 0, bigSize, bigSize));
  }

  /**
   * Arrangement for any orientation other than 1: the artwork panel sits on the left, the cover
   * with ring controls on the right, and the info panel along the top. Widgets are positioned
   * relative to one another through the fixed ids.
   */
  public void layoutPortrait() {
    setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));

    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    coverLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    coverLayoutParams.addRule(CENTER_VERTICAL);
    coverImage.setLayoutParams(coverLayoutParams);
    coverImage.setPadding(0, 0, 0, 0);
    coverImage.setId(coverId);
    addView(coverImage);

    // Exactly one of the two content views exists, per glSupported.
    if (glSupported)
      contentPanel.addView(glPlayer);
    else
      contentPanel.addView(fallbackImage);

    titleLayout.addView(titleText);
    titleLayout.addView(subtitleText);
    RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
        (int) (200 * density), (int) (200 * density));
    titleLayoutParams.addRule(CENTER_HORIZONTAL);
    titleLayoutParams.addRule(CENTER_VERTICAL);
    titleLayout.setLayoutParams(titleLayoutParams);
    titleLayout.setOrientation(LinearLayout.VERTICAL);
    titleLayout.setGravity(Gravity.CENTER);
    // Starts GONE and this class never changes that; getTitleLayout exposes it to other code.
    titleLayout.setVisibility(View.GONE);

    contentPanel.addView(titleLayout);

    DisplayMetrics metrics = MainActivity.getDisplayMetrics();
    
    // The width leaves room for the status bar height and 282 dp. A 1920 px wide screen with a 50
    // px status bar at density 2 gives 1920 − 50 − 564 = 1306 px.
    RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
        metrics.widthPixels
            - UiHelper.getStatusBarHeight(MainActivity.instance)
            - (int) (282 * density),
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    contentLayoutParams.addRule(ALIGN_PARENT_LEFT);
    contentLayoutParams.addRule(CENTER_VERTICAL);
    contentPanel.setLayoutParams(contentLayoutParams);

    addView(contentPanel);

    // Read back after contentPanel.addView, which converts params of any other class into
    // RelativeLayout params, so the cast holds. The rules are added to that existing object.
    RelativeLayout.LayoutParams fallbackImageLayoutParams = null;

    if (glSupported)
      fallbackImageLayoutParams = (RelativeLayout.LayoutParams) glPlayer
          .getLayoutParams();
    else
      fallbackImageLayoutParams = (RelativeLayout.LayoutParams) fallbackImage
          .getLayoutParams();

    fallbackImageLayoutParams.addRule(ALIGN_PARENT_LEFT);
    fallbackImageLayoutParams.addRule(CENTER_VERTICAL);

    RelativeLayout.LayoutParams bigProgressLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Anchored to the cover's bottom-right corner, then pulled 43 dp left and 50 dp up. The
    // explicit width and height override the sizes passed to the constructor.
    bigProgressLayoutParams.addRule(ALIGN_BOTTOM, coverId);
    bigProgressLayoutParams.addRule(ALIGN_RIGHT, coverId);
    bigProgressLayoutParams.rightMargin = (int) (43 * density);
    bigProgressLayoutParams.bottomMargin = (int) (50 * density);
    bigProgressLayoutParams.height = (int) bigSize;
    bigProgressLayoutParams.width = (int) bigSize;
    bigCircularProgressBar.setLayoutParams(bigProgressLayoutParams);
    bigCircularProgressBar.setPadding(0, 0, 0, 0);
    addView(bigCircularProgressBar);

    RelativeLayout.LayoutParams playPauseLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    playPauseLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    playPauseLayoutParams.addRule(CENTER_VERTICAL);
    playPauseLayoutParams.setMargins(0, 0, (int) (95 * density), 0);
    playPauseButton.setLayoutParams(playPauseLayoutParams);
    playPauseButton.setPadding(0, 0, 0, 0);
    addView(playPauseButton);
    // The id is assigned after addView. RelativeLayout resolves anchor ids during measurement, so
    // the siblings below still find it.
    playPauseButton.setId(playPauseId);

    RelativeLayout.LayoutParams nextLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Next, previous, the small ring and bookmark hang off playPauseButton; shuffle, repeat and
    // the equalizer hang off nextButton; moreButton hangs off previousButton. Moving an anchor
    // moves its dependents with it.
    nextLayoutParams.addRule(ALIGN_BOTTOM, playPauseId);
    nextLayoutParams.addRule(ALIGN_LEFT, playPauseId);
    nextLayoutParams.bottomMargin = (int) (185 * density);
    nextLayoutParams.leftMargin = (int) (90 * density);
    nextButton.setPadding(0, 0, 0, 0);
    nextButton.setLayoutParams(nextLayoutParams);
    nextButton.setId(nextId);
    addView(nextButton);

    RelativeLayout.LayoutParams prevLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    prevLayoutParams.addRule(ALIGN_TOP, playPauseId);
    prevLayoutParams.addRule(ALIGN_RIGHT, playPauseId);
    prevLayoutParams.topMargin = (int) (180 * density);
    prevLayoutParams.rightMargin = (int) (100 * density);
    previousButton.setLayoutParams(prevLayoutParams);
    previousButton.setPadding(0, 0, 0, 0);
    previousButton.setId(previousId);
    addView(previousButton);

    RelativeLayout.LayoutParams smallProgressLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    smallProgressLayoutParams.addRule(ALIGN_TOP, playPauseId);
    smallProgressLayoutParams.addRule(ALIGN_LEFT, playPauseId);
    smallProgressLayoutParams.leftMargin = (int) (-62 * density);
    smallProgressLayoutParams.topMargin = (int) (-54 * density);
    smallProgressLayoutParams.height = (int) bigSize;
    smallProgressLayoutParams.width = (int) bigSize;
    smallCircularProgressBar.setLayoutParams(smallProgressLayoutParams);
    smallCircularProgressBar.setPadding(0, 0, 0, 0);
    addView(smallCircularProgressBar);

    RelativeLayout.LayoutParams shuffleLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Shuffle, repeat and equalizer share this anchor and left margin and are stacked by bottom
    // margins of 110, 70 and 30 dp, i.e. 40 dp apart.
    shuffleLayoutParams.addRule(ALIGN_BOTTOM, nextId);
    shuffleLayoutParams.addRule(ALIGN_LEFT, nextId);
    shuffleLayoutParams.leftMargin = (int) (180 * density);
    shuffleLayoutParams.bottomMargin = (int) (110 * density);
    shuffleButton.setLayoutParams(shuffleLayoutParams);
    shuffleButton.setPadding(0, 0, 0, 0);
    addView(shuffleButton);

    RelativeLayout.LayoutParams repeatLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    repeatLayoutParams.addRule(ALIGN_BOTTOM, nextId);
    repeatLayoutParams.addRule(ALIGN_LEFT, nextId);
    repeatLayoutParams.leftMargin = (int) (180 * density);
    repeatLayoutParams.bottomMargin = (int) (70 * density);
    repeatButton.setLayoutParams(repeatLayoutParams);
    repeatButton.setPadding(0, 0, 0, 0);
    addView(repeatButton);

    // A 65 dp strip inset by offsetX on the left, and by offsetX plus 307 dp on the right to clear
    // the controls column. With offsetX 52 at density 1, the right margin is 359 px.
    RelativeLayout.LayoutParams infoPanelLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        (int) (65 * density));
    infoPanelLayoutParams.addRule(ALIGN_PARENT_LEFT);
    infoPanelLayoutParams.leftMargin = offsetX;
    infoPanelLayoutParams.rightMargin = (int) (307 * density) + offsetX;
    infoPanelLayoutParams.topMargin = offsetY;
    infoPanel.setLayoutParams(infoPanelLayoutParams);
    // The cast requires infoPanelBackground to be a nine-patch resource; any other drawable type
    // throws ClassCastException.
    NinePatchDrawable infoPanelBackgroundDrawable = (NinePatchDrawable) getResources()
        .getDrawable(PlayerDrawableIds.infoPanelBackground);
    infoPanel.setBackgroundDrawable(infoPanelBackgroundDrawable);

    RelativeLayout.LayoutParams equalizerLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    equalizerLayoutParams.addRule(ALIGN_BOTTOM, nextId);
    equalizerLayoutParams.addRule(ALIGN_LEFT, nextId);
    equalizerLayoutParams.leftMargin = (int) (180 * density);
    equalizerLayoutParams.bottomMargin = (int) (30 * density);
    equalizerButton.setLayoutParams(equalizerLayoutParams);
    equalizerButton.setPadding(0, 0, 0, 0);
    addView(equalizerButton);

    RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    moreLayoutParams.addRule(ALIGN_TOP, previousId);
    moreLayoutParams.addRule(ALIGN_LEFT, previousId);
    moreLayoutParams.leftMargin = (int) (300 * density);
    moreLayoutParams.topMargin = (int) (60 * density);
    moreButton.setPadding(0, 0, 0, 0);
    moreButton.setLayoutParams(moreLayoutParams);
    addView(moreButton);

    RelativeLayout.LayoutParams titleMarqueeLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleMarqueeLayoutParams.addRule(CENTER_IN_PARENT);
    titleMarqueeLayoutParams.addRule(ALIGN_PARENT_TOP);
    titleMarqueeLayoutParams.topMargin = (int) (5 * density);
    // A marquee scrolls only while its view is selected, hence setSelected(true). It repeats twice
    // and then stops.
    titleMarquee.setEllipsize(TruncateAt.MARQUEE);
    titleMarquee.setMarqueeRepeatLimit(2);
    titleMarquee.setHorizontallyScrolling(true);
    titleMarquee.setSingleLine(true);
    titleMarquee.setSelected(true);
    titleMarquee.setFocusableInTouchMode(true);
    titleMarquee.setLayoutParams(titleMarqueeLayoutParams);
    infoPanel.addView(titleMarquee);

    artistMarquee.setEllipsize(TruncateAt.MARQUEE);
    artistMarquee.setMarqueeRepeatLimit(2);
    artistMarquee.setHorizontallyScrolling(true);
    artistMarquee.setSingleLine(true);
    artistMarquee.setSelected(true);
    artistMarquee.setFocusableInTouchMode(true);

    // Added without new params, so infoPanel gives it RelativeLayout params (defaults, or a
    // conversion of those a landscape pass set), which makes the cast below valid. The title sits
    // 5 dp from the top and the artist 30 dp.
    infoPanel.addView(artistMarquee);

    RelativeLayout.LayoutParams artistMarqueeParams = (LayoutParams) artistMarquee
        .getLayoutParams();
    artistMarqueeParams.addRule(CENTER_IN_PARENT);
    artistMarqueeParams.addRule(ALIGN_PARENT_TOP);
    artistMarqueeParams.topMargin = (int) (30 * density);

    addView(infoPanel);

    timeLayout.addView(currentTimeText);
    timeLayout.addView(totalTimeText);
    RelativeLayout.LayoutParams timeLayoutLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    timeLayoutLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    timeLayoutLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    timeLayoutLayoutParams.bottomMargin = (int) (12 * density);
    timeLayoutLayoutParams.rightMargin = (int) (100 * density);
    timeLayout.setLayoutParams(timeLayoutLayoutParams);
    addView(timeLayout);

    RelativeLayout.LayoutParams bookmarkLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    bookmarkLayoutParams.addRule(ALIGN_RIGHT, playPauseId);
    bookmarkLayoutParams.addRule(ALIGN_BOTTOM, playPauseId);
    bookmarkLayoutParams.bottomMargin = (int) (197 * density);
    bookmarkLayoutParams.rightMargin = (int) (53 * density);
    bookmarkButton.setLayoutParams(bookmarkLayoutParams);
    // The bookmark button is placed only in this arrangement; layoutLandscape places volumeButton
    // instead.
    this.addView(bookmarkButton);

    // removeAllViews dropped the visualizer container, so while the controller is still dimmed it
    // is rebuilt on top of the fresh layout.
    if (controls.isDimmed()) {
      showVisualizer();
    }
  }

  /**
   * Arrangement for getOrientation() == 1. The artwork panel sits on top, the cover, rings and
   * buttons are anchored at the bottom centre, and the title plus a row of artist and time run
   * along the bottom edge. The layout wraps its content instead of filling the parent.
   */
  public void layoutLandscape() {
    setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT));

    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    coverLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    coverLayoutParams.addRule(CENTER_HORIZONTAL);
    coverImage.setLayoutParams(coverLayoutParams);
    coverImage.setId(coverId);
    coverImage.setPadding(0, 0, 0, 0);
    addView(coverImage);

    if (glSupported)
      contentPanel.addView(glPlayer);
    else
      contentPanel.addView(fallbackImage);

    DisplayMetrics metrics = MainActivity.getDisplayMetrics();
    // The height is the screen height minus the status bar and 282 dp: 1920 − 50 − 564 = 1306 px
    // at density 2.
    RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        metrics.heightPixels
            - UiHelper.getStatusBarHeight(MainActivity.instance)
            - (int) (282 * density));
    contentLayoutParams.addRule(ALIGN_PARENT_TOP);
    contentLayoutParams.addRule(CENTER_HORIZONTAL);
    contentPanel.setLayoutParams(contentLayoutParams);

    addView(contentPanel);

    RelativeLayout.LayoutParams bigProgressLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    bigProgressLayoutParams.addRule(ALIGN_BOTTOM, coverId);
    bigProgressLayoutParams.addRule(ALIGN_LEFT, coverId);
    bigProgressLayoutParams.bottomMargin = (int) (45 * density);
    bigProgressLayoutParams.leftMargin = (int) (75 * density);
    bigProgressLayoutParams.height = (int) bigSize;
    bigProgressLayoutParams.width = (int) bigSize;
    bigCircularProgressBar.setLayoutParams(bigProgressLayoutParams);
    bigCircularProgressBar.setPadding(0, 0, 0, 0);
    addView(bigCircularProgressBar);

    RelativeLayout.LayoutParams playPauseLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    playPauseLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    playPauseLayoutParams.addRule(CENTER_HORIZONTAL);
    // RelativeLayout adds an anchor's side margin when placing RIGHT_OF and LEFT_OF neighbours, so
    // these negative margins pull nextButton 35 dp and previousButton 70 dp toward this button. At
    // density 2, previous's right edge lands at this button's left edge − (−140 + 40), i.e. 100 px
    // to its right.
    playPauseLayoutParams.setMargins((int) (-70 * density), 0,
        (int) (-35 * density), (int) (120 * density));
    playPauseButton.setLayoutParams(playPauseLayoutParams);
    playPauseButton.setPadding(0, 0, 0, 0);
    addView(playPauseButton);
    playPauseButton.setId(playPauseId);

    RelativeLayout.LayoutParams nextLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    nextLayoutParams.addRule(ALIGN_TOP, playPauseId);
    nextLayoutParams.addRule(RIGHT_OF, playPauseId);
    nextLayoutParams.bottomMargin = (int) (210 * density);
    nextButton.setLayoutParams(nextLayoutParams);
    nextButton.setPadding(0, 0, 0, 0);
    nextButton.setId(nextId);
    addView(nextButton);

    RelativeLayout.LayoutParams prevLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    prevLayoutParams.addRule(ALIGN_BOTTOM, playPauseId);
    prevLayoutParams.addRule(LEFT_OF, playPauseId);
    prevLayoutParams.bottomMargin = (int) (-50 * density);
    prevLayoutParams.rightMargin = (int) (20 * density);
    previousButton.setLayoutParams(prevLayoutParams);
    previousButton.setPadding(0, 0, 0, 0);
    previousButton.setId(previousId);
    addView(previousButton);

    RelativeLayout.LayoutParams smallProgressLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    smallProgressLayoutParams.addRule(ALIGN_TOP, playPauseId);
    smallProgressLayoutParams.addRule(ALIGN_RIGHT, playPauseId);
    smallProgressLayoutParams.height = (int) bigSize;
    smallProgressLayoutParams.width = (int) bigSize;
    smallProgressLayoutParams.topMargin = (int) (-43 * density);
    smallProgressLayoutParams.rightMargin = (int) (-52 * density);
    smallCircularProgressBar.setLayoutParams(smallProgressLayoutParams);
    smallCircularProgressBar.setPadding(0, 0, 0, 0);
    addView(smallCircularProgressBar);

    // Despite its name, this params object positions volumeButton. That button gets the literal id
    // 2001011 so moreButton can anchor to it.
    RelativeLayout.LayoutParams shuffleLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    shuffleLayoutParams.addRule(ALIGN_TOP, playPauseId);
    shuffleLayoutParams.addRule(ALIGN_RIGHT, playPauseId);
    shuffleLayoutParams.rightMargin = (int) (180 * density);
    shuffleLayoutParams.topMargin = (int) (35 * density);
    volumeButton.setLayoutParams(shuffleLayoutParams);
    volumeButton.setPadding(0, 0, 0, 0);
    volumeButton.setId(2001011);
    addView(volumeButton);

    RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    moreLayoutParams.addRule(ALIGN_BOTTOM, 2001011);
    moreLayoutParams.addRule(ALIGN_RIGHT, 2001011);
    moreLayoutParams.rightMargin = (int) (95 * density);
    moreLayoutParams.bottomMargin = (int) (42 * density);
    moreButton.setLayoutParams(moreLayoutParams);
    moreButton.setPadding(0, 0, 0, 0);
    addView(moreButton);

    // The params named for repeat go to equalizerButton (id 1001014). The next ones, named for the
    // equalizer, go to repeatButton (id 1001015), which aligns its bottom with the equalizer.
    RelativeLayout.LayoutParams repeatLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    repeatLayoutParams.addRule(LEFT_OF, previousId);
    repeatLayoutParams.addRule(ALIGN_BOTTOM, previousId);
    repeatLayoutParams.rightMargin = (int) (-20 * density);
    repeatLayoutParams.bottomMargin = (int) (-20 * density);
    equalizerButton.setLayoutParams(repeatLayoutParams);
    equalizerButton.setPadding(0, 0, 0, 0);
    equalizerButton.setId(1001014);
    addView(equalizerButton);

    RelativeLayout.LayoutParams equalizerLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    equalizerLayoutParams.addRule(RIGHT_OF, nextId);
    equalizerLayoutParams.addRule(ALIGN_BOTTOM, 1001014);
    equalizerLayoutParams.leftMargin = (int) (-40 * density);
    repeatButton.setLayoutParams(equalizerLayoutParams);
    repeatButton.setPadding(0, 0, 0, 0);
    repeatButton.setId(1001015);
    addView(repeatButton);

    // The params named repeat2 put shuffleButton right of nextButton, 95 dp above the bottom edge.
    RelativeLayout.LayoutParams repeat2LayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    repeat2LayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    repeat2LayoutParams.addRule(RIGHT_OF, nextId);
    repeat2LayoutParams.bottomMargin = (int) (95 * density);
    repeat2LayoutParams.leftMargin = (int) (-40 * density);
    shuffleButton.setLayoutParams(repeat2LayoutParams);
    shuffleButton.setPadding(0, 0, 0, 0);
    addView(shuffleButton);

    RelativeLayout.LayoutParams titleMarqueeLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleMarqueeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    titleMarqueeLayoutParams.addRule(ALIGN_PARENT_LEFT);
    titleMarqueeLayoutParams.bottomMargin = (int) (24 * density);
    titleMarqueeLayoutParams.leftMargin = (int) (5 * density);
    titleMarquee.setEllipsize(TruncateAt.MARQUEE);
    titleMarquee.setMarqueeRepeatLimit(2);
    titleMarquee.setHorizontallyScrolling(true);
    titleMarquee.setSingleLine(true);
    titleMarquee.setSelected(true);
    titleMarquee.setFocusableInTouchMode(true);
    titleMarquee.setLayoutParams(titleMarqueeLayoutParams);
    addView(titleMarquee);

    // LinearLayout params because the artist view now lives in secondaryRow. Weight 1 lets it take
    // the width left over after timeLayout.
    LinearLayout.LayoutParams artistMarqueeParams = new LinearLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    artistMarqueeParams.gravity = Gravity.LEFT;
    artistMarqueeParams.weight = 1;
    artistMarqueeParams.rightMargin = (int) (3 * density);

    artistMarquee.setEllipsize(TruncateAt.MARQUEE);
    artistMarquee.setMarqueeRepeatLimit(2);
    artistMarquee.setHorizontallyScrolling(true);
    artistMarquee.setSingleLine(true);
    artistMarquee.setSelected(true);
    artistMarquee.setFocusableInTouchMode(true);
    artistMarquee.setLayoutParams(artistMarqueeParams);
    secondaryRow.addView(artistMarquee);

    timeLayout.addView(currentTimeText);
    timeLayout.addView(totalTimeText);
    LinearLayout.LayoutParams timeLayoutLayoutParams = new LinearLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    timeLayoutLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
    timeLayoutLayoutParams.leftMargin = (int) (1 * density);
    timeLayout.setLayoutParams(timeLayoutLayoutParams);

    secondaryRow.addView(timeLayout);

    RelativeLayout.LayoutParams secondaryRowLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    secondaryRowLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    secondaryRowLayoutParams.addRule(ALIGN_PARENT_LEFT);
    secondaryRowLayoutParams.bottomMargin = (int) (1 * density);
    secondaryRowLayoutParams.leftMargin = (int) (5 * density);
    secondaryRowLayoutParams.rightMargin = (int) (5 * density);
    secondaryRow.setLayoutParams(secondaryRowLayoutParams);

    addView(secondaryRow);

    // extraButton is added hidden in the top-right corner, inset by offsetY and offsetX less 10
    // and 11 scaled units. UiHelper.getScaleFactor() is the same factor stored in density.
    RelativeLayout.LayoutParams extraButtonLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    extraButtonLayoutParams.addRule(ALIGN_PARENT_TOP);
    extraButtonLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    extraButtonLayoutParams.topMargin = offsetY
        - (int) (10 * UiHelper.getScaleFactor());
    extraButtonLayoutParams.rightMargin = offsetX
        - (int) (11 * UiHelper.getScaleFactor());
    extraButton.setLayoutParams(extraButtonLayoutParams);
    extraButton.setVisibility(View.GONE);
    this.addView(extraButton);

    // queueView is placed only in this arrangement, at contentPanel's bottom-left with the same
    // offsets as extraButton.
    RelativeLayout.LayoutParams extraLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    extraLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    extraLayoutParams.addRule(ALIGN_PARENT_LEFT);
    extraLayoutParams.bottomMargin = offsetY
        - (int) (10 * UiHelper.getScaleFactor());
    extraLayoutParams.leftMargin = offsetX
        - (int) (11 * UiHelper.getScaleFactor());
    queueView.setLayoutParams(extraLayoutParams);
    contentPanel.addView(queueView);

    if (controls.isDimmed()) {
      showVisualizer();
    }
  }
  
  public void applyPlaybackMode(int repeatType) {
    if (PlayerServiceClient.isPaused()) {
      if (repeatType == 0) {
        repeatType++;
      } else if (repeatType == 1) {
        repeatType = 0;
      }
    }

    if (PlayerServiceClient.isPlaying() && repeatType != 0) {
    }
  }

  /**
   * The first call builds a transparent full-size frame (0xffffff has alpha 0) holding a
   * VolumeDragView, given the on-screen centre of volumeButton. For example, a 96 × 96 button at
   * (400, 900) gives (448, 948). Later calls only make the existing pair visible.
   * layoutForOrientation nulls touchOverlay, so the first call after a relayout builds a new pair.
   */
  public void showOverlay() {
    if (touchOverlay == null) {
      int[] location = new int[2];
      volumeButton.getLocationOnScreen(location);
      location[0] += volumeButton.getWidth() / 2;
      location[1] += volumeButton.getHeight() / 2;
      overlayFrame = new FrameLayout(context);
      overlayFrame.setBackgroundColor(0xffffff);
      touchOverlay = new VolumeDragView(context, this, location);
      LayoutParams layoutParams = new LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      overlayFrame.setLayoutParams(layoutParams);
      touchOverlay.setLayoutParams(layoutParams);
      overlayFrame.addView(touchOverlay);
      addView(overlayFrame);
    } else {
      overlayFrame.setVisibility(View.VISIBLE);
      touchOverlay.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Requires a showOverlay call since the last layoutForOrientation; otherwise touchOverlay is
   * null and this throws NullPointerException.
   */
  public void hideOverlay() {
    touchOverlay.setVisibility(View.GONE);
    overlayFrame.setVisibility(View.GONE);
  }

  /**
   * Shows countValue both as the small ring's progress and as large text. The text and its
   * backdrop are created on first use, and again after each relayout clears countdownText. They
   * share one params object, 165 dp square and 50 px from the top without density scaling. The
   * typeface is loaded from assets on each creation.
   */
  @SuppressWarnings("deprecation")
  public void showCountdown(int countValue) {
    smallCircularProgressBar.setProgress(countValue);

    if (countdownText == null) {
      lastPanelState = controls.isDimmed();

      countdownBackground = new ImageView(context);
      countdownBackground
          .setImageResource(PlayerDrawableIds.titleBackground);
      int backgroundSize = (int) (165 * density);
      RelativeLayout.LayoutParams backgroundPanelLayoutParams = new RelativeLayout.LayoutParams(
          backgroundSize, backgroundSize);

      // Orientation 1 centres horizontally by rule. Otherwise a left margin is computed from
      // current view widths, which are 0 until the views have been laid out.
      if (MainActivity.getOrientation() == 1) {
        backgroundPanelLayoutParams.addRule(CENTER_HORIZONTAL);
      } else {
        centerCountdown(backgroundPanelLayoutParams);
      }
      backgroundPanelLayoutParams.topMargin = 50;
      addView(countdownBackground, backgroundPanelLayoutParams);
      countdownBackground.setVisibility(View.GONE);

      countdownText = new TextView(context);
      countdownText.setTextSize(64);
      Typeface typeface = Typeface.createFromAsset(context.getAssets(),
          "HeliosC-Bold.otf");
      countdownText.setTypeface(typeface);
      countdownText.setTextColor(Color.WHITE);
      countdownText.setGravity(Gravity.CENTER);
      addView(countdownText, backgroundPanelLayoutParams);
      countdownText.setVisibility(View.GONE);
    }

    // Runs when the dimmed state changed since placement, because centerCountdown uses a different
    // reference width in each state. Re-adding the text applies the changed params. The backdrop
    // was added with the same params object, so its margin changes too.
    if (lastPanelState != controls.isDimmed()) {
      RelativeLayout.LayoutParams layoutParams = (LayoutParams) countdownText
          .getLayoutParams();

      if (MainActivity.getOrientation() == 0) {
        centerCountdown(layoutParams);
      }

      removeView(countdownText);
      addView(countdownText, layoutParams);
      lastPanelState = controls.isDimmed();
    }

    countdownBackground.setVisibility(View.VISIBLE);
    countdownText.setVisibility(View.VISIBLE);
    countdownText.setText(Integer.toString(countValue));
  }

  /**
   * Centres the 165 dp box in the free area: the visualizer width when dimmed, otherwise this
   * layout's width minus the cover's. At density 2, a 1280 px layout and a 400 px cover give (1280
   * − 400) / 2 − 165 = 275 px. ALIGN_PARENT_LEFT makes that margin count from the left edge.
   */
  private void centerCountdown(RelativeLayout.LayoutParams layoutParams) {
    if (controls.isDimmed()) {
      int x = visualizer.getWidth() / 2 - (int) (165 * density) / 2;
      layoutParams.leftMargin = x;
    } else {
      int x = ((getWidth() - coverImage.getWidth()) / 2)
          - (int) (165 * density) / 2;
      layoutParams.leftMargin = x;
    }

    layoutParams.addRule(ALIGN_PARENT_LEFT);
  }

  /**
   * The countdown views exist only after the first showCountdown since the last relayout, so there
   * may be nothing to hide.
   */
  public void hideCountdown() {
    if (countdownText != null) {
      countdownText.setVisibility(View.GONE);
      countdownBackground.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the current level from ProgressUtils, then schedules countdownHideTask for one second
   * later. Removing any pending post first makes repeated calls restart the second instead of
   * stacking runs.
   */
  public void startCountdownFlash() {
    showCountdown(ProgressUtils.currentLevel);
    handler.removeCallbacks(countdownHideTask);
    handler.postDelayed(countdownHideTask, 1000);
  }

  // Computes the margins that place overlays inside the scaled artwork area.
  public void computeLayoutMetrics() {
    // Orientation here comes from pixel size (1 when width < height), independently of
    // MainActivity.getOrientation(). A square fitting the free space is scaled by 1.030 / 1.04,
    // and the offsets centre it plus a translation of 21 / 475.3846 of its size (21 / 437.75 in
    // orientation 0).
    float heightScaleFactor = 1;
    DisplayMetrics metrics = MainActivity.getDisplayMetrics();
    int currentWidth = metrics.widthPixels;
    int currentHeight = metrics.heightPixels;
    int orientation = currentWidth < currentHeight ? 1 : 0;
    int widthDifference = (int) (((orientation == 1) ? 277 : 306) * UiHelper.getScaleFactor());

    // In orientation 0, 306 scaled units come off the width. In orientation 1, 277 units come off
    // the height instead, along with the status bar.
    if (orientation == 0) {
      currentWidth -= widthDifference;
    }

    int availableHeight;
    if (orientation == 1) {
      availableHeight = currentHeight
          - UiHelper.getStatusBarHeight(MainActivity.instance)
          - widthDifference;
    } else {
      availableHeight = currentHeight
          - UiHelper.getStatusBarHeight(MainActivity.instance);
    }

    float widthScaleFactor;

    // The smaller side wins: its factor stays 1 and the other factor becomes the ratio. In both
    // branches, factor × side therefore equals the smaller dimension.
    if (currentWidth <= availableHeight) {
      widthScaleFactor = 1;
      heightScaleFactor = currentWidth * 1f / availableHeight;
    } else {
      widthScaleFactor = availableHeight * 1f / currentWidth;
    }

    float scaledSize;
    if (currentWidth <= availableHeight) {
      scaledSize = 1.030f * widthScaleFactor * currentWidth / 1.04f;
    } else {
      scaledSize = 1.030f * heightScaleFactor * availableHeight / 1.04f;
    }

    int translation = ((orientation == 1) ? (int) (scaledSize * 21 / 475.3846f)
        : (int) (scaledSize * 21 / 437.7500f));

    // Example at scale 1 with a 1080 × 1920 screen and a 50 px status bar. Orientation is 1 and
    // the available height is 1920 − 50 − 277 = 1593. scaledSize ≈ 1069.6, so translation = 47 and
    // offsetX = (int)((1080 − 1069.6) / 2) + 47 = 52. offsetY = 47 + (int)((1593 − 1069.6) / 2) =
    // 308.
    offsetX = (int) ((currentWidth - widthScaleFactor * 1.030f * currentWidth / 1.04f) / 2f)
        + translation;
    offsetY = translation
        + (int) ((availableHeight - heightScaleFactor * 1.030f * availableHeight / 1.04f) / 2f);
  }

  /**
   * Returns a new wrap-content RelativeLayout that is not attached to anything.
   */
  public RelativeLayout createEmptyLayout() {
    RelativeLayout emptyLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    emptyLayout.setLayoutParams(emptyLayoutParams);
    return emptyLayout;
  }

  /**
   * The null checks cover views that may not exist: only one of glPlayer and fallbackImage is
   * created, and this class never assigns musicBrowserButton. Views are made visible whether or
   * not the current arrangement attached them. queueView is not included.
   */
  public void showControls() {
    if (equalizerButton != null)
      equalizerButton.setVisibility(View.VISIBLE);
    if (bookmarkButton != null) {
      bookmarkButton.setVisibility(View.VISIBLE);
    }
    if (moreButton != null)
      moreButton.setVisibility(View.VISIBLE);
    if (musicBrowserButton != null)
      musicBrowserButton.setVisibility(View.VISIBLE);
    if (nextButton != null)
      nextButton.setVisibility(View.VISIBLE);
    if (addButton != null)
      addButton.setVisibility(View.VISIBLE);
    if (secondaryButton != null)
      secondaryButton.setVisibility(View.VISIBLE);
    if (playPauseButton != null)
      playPauseButton.setVisibility(View.VISIBLE);
    if (previousButton != null)
      previousButton.setVisibility(View.VISIBLE);
    if (repeatButton != null)
      repeatButton.setVisibility(View.VISIBLE);
    if (shuffleButton != null)
      shuffleButton.setVisibility(View.VISIBLE);
    if (volumeButton != null)
      volumeButton.setVisibility(View.VISIBLE);
    if (glPlayer != null)
      glPlayer.setVisibility(View.VISIBLE);
    if (fallbackImage != null)
      fallbackImage.setVisibility(View.VISIBLE);
    if (contentPanel != null)
      contentPanel.setVisibility(View.VISIBLE);
    if (titleMarquee != null)
      titleMarquee.setVisibility(View.VISIBLE);
    if (secondaryRow != null)
      secondaryRow.setVisibility(View.VISIBLE);
    if (infoPanel != null)
      infoPanel.setVisibility(View.VISIBLE);
    if (artistMarquee != null)
      artistMarquee.setVisibility(View.VISIBLE);
    if (coverImage != null)
      coverImage.setVisibility(View.VISIBLE);
    if (bigCircularProgressBar != null)
      bigCircularProgressBar.setVisibility(View.VISIBLE);
    if (smallCircularProgressBar != null)
      smallCircularProgressBar.setVisibility(View.VISIBLE);
  }
  
  /**
   * Reports the controller's dimmed flag, which showVisualizer sets and hideVisualizer clears.
   */
  public boolean isPanelVisible() {
    return controls.isDimmed();
  }

  /**
   * Hides queueView as well, which showControls does not make visible again.
   */
  public void hideControls() {
    if (equalizerButton != null)
      equalizerButton.setVisibility(View.GONE);
    if (queueView != null)
      queueView.setVisibility(View.GONE);
    if (bookmarkButton != null) {
      bookmarkButton.setVisibility(View.GONE);
    }
    if (moreButton != null)
      moreButton.setVisibility(View.GONE);
    if (musicBrowserButton != null)
      musicBrowserButton.setVisibility(View.GONE);
    if (nextButton != null)
      nextButton.setVisibility(View.GONE);
    if (addButton != null)
      addButton.setVisibility(View.GONE);
    if (secondaryButton != null)
      secondaryButton.setVisibility(View.GONE);
    if (playPauseButton != null)
      playPauseButton.setVisibility(View.GONE);
    if (previousButton != null)
      previousButton.setVisibility(View.GONE);
    if (repeatButton != null)
      repeatButton.setVisibility(View.GONE);
    if (shuffleButton != null)
      shuffleButton.setVisibility(View.GONE);
    if (volumeButton != null)
      volumeButton.setVisibility(View.GONE);
    if (glPlayer != null)
      glPlayer.setVisibility(View.GONE);
    if (fallbackImage != null)
      fallbackImage.setVisibility(View.GONE);
    if (contentPanel != null)
      contentPanel.setVisibility(View.GONE);
    if (titleMarquee != null)
      titleMarquee.setVisibility(View.GONE);
    if (secondaryRow != null)
      secondaryRow.setVisibility(View.GONE);
    if (infoPanel != null)
      infoPanel.setVisibility(View.GONE);
    if (artistMarquee != null)
      artistMarquee.setVisibility(View.GONE);
    if (coverImage != null)
      coverImage.setVisibility(View.GONE);
    if (bigCircularProgressBar != null)
      bigCircularProgressBar.setVisibility(View.GONE);
    if (smallCircularProgressBar != null)
      smallCircularProgressBar.setVisibility(View.GONE);
  }

  public void showVisualizer() {
    hideControls();
    // Emptying both containers and detaching visualizerContainer first lets this run again while
    // already shown without re-adding a view that still has a parent.
    visualizerContainer.removeAllViews();
    controlsLayout.removeAllViews();
    removeView(visualizerContainer);

    DisplayMetrics metrics = MainActivity.getDisplayMetrics();
    if (MainActivity.getOrientation() == 1) {
      int screenWidth = metrics.widthPixels;
      // The strip is 126 dp thick, 252 px at density 2. In this branch it runs along the bottom,
      // and each of the three images is a third of the screen width, e.g. 1080 / 3 = 360 px.
      int currentVisualizerWidth = (int) (126 * density);

      ImageView back = new ImageView(context);
      back.setImageResource(PlayerDrawableIds.visualizerBackground);
      back.setScaleType(ScaleType.FIT_XY);
      back.setLayoutParams(new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT));
      visualizerContainer.addView(back);

      // LinearLayout params are set here, but addView into the RelativeLayout converts them to
      // RelativeLayout params. That is why the cast after each addView succeeds, and why rules and
      // margins must go on the converted object.
      visualizer.setLayoutParams(new LinearLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT));
      visualizerContainer.addView(visualizer);
      RelativeLayout.LayoutParams visualizerParams = (LayoutParams) visualizer
          .getLayoutParams();
      visualizerParams.addRule(ALIGN_PARENT_TOP);
      visualizerParams.addRule(CENTER_HORIZONTAL);
      // A bottom margin equal to the strip height keeps the list above the strip.
      visualizerParams.bottomMargin = currentVisualizerWidth;

      final ImageView shadow = ViewFactory
          .createImageView(context);
      shadow.setBackgroundColor(Color.BLACK);
      controlsLayout.addView(shadow);
      RelativeLayout.LayoutParams shadowParams = (LayoutParams) shadow
          .getLayoutParams();
      shadowParams.height = currentVisualizerWidth;
      shadowParams.width = screenWidth;
      shadowParams.addRule(ALIGN_PARENT_BOTTOM);

      previousImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3,
          currentVisualizerWidth));
      controlsLayout.addView(previousImage);
      RelativeLayout.LayoutParams leftParams = (LayoutParams) previousImage
          .getLayoutParams();
      leftParams.height = currentVisualizerWidth;
      leftParams.width = screenWidth / 3;
      // The −29 dp margin pushes the three images partly below the bottom edge, by 58 px at
      // density 2.
      leftParams.bottomMargin = (int) (-29 * density);
      leftParams.addRule(ALIGN_PARENT_BOTTOM);
      leftParams.addRule(ALIGN_PARENT_LEFT);

      playPauseImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3,
          currentVisualizerWidth));
      controlsLayout.addView(playPauseImage);
      RelativeLayout.LayoutParams centerParams = (LayoutParams) playPauseImage
          .getLayoutParams();
      centerParams.height = currentVisualizerWidth;
      centerParams.width = screenWidth / 3;
      centerParams.bottomMargin = (int) (-29 * density);
      centerParams.addRule(ALIGN_PARENT_BOTTOM);
      centerParams.addRule(CENTER_HORIZONTAL);

      nextImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3,
          currentVisualizerWidth));
      controlsLayout.addView(nextImage);
      RelativeLayout.LayoutParams rightParams = (LayoutParams) nextImage
          .getLayoutParams();
      rightParams.height = currentVisualizerWidth;
      rightParams.width = screenWidth / 3;
      rightParams.bottomMargin = (int) (-29 * density);
      rightParams.addRule(ALIGN_PARENT_BOTTOM);
      rightParams.addRule(ALIGN_PARENT_RIGHT);

      visualizerContainer.addView(controlsLayout);
      RelativeLayout.LayoutParams controlsParams = (LayoutParams) controlsLayout
          .getLayoutParams();
      controlsParams.addRule(ALIGN_PARENT_BOTTOM);
    } else {
      // The same structure turned sideways: the strip runs down the right edge and each image is a
      // third of the screen height. previous is at the bottom, play/pause centred and next at the
      // top.
      int currentVisualizerWidth = (int) (126 * density);
      int height = metrics.heightPixels;

      ImageView back = new ImageView(context);
      back.setImageResource(PlayerDrawableIds.visualizerBackground);
      back.setScaleType(ScaleType.FIT_XY);
      back.setLayoutParams(new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT));
      visualizerContainer.addView(back);

      visualizer.setLayoutParams(new LinearLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT));
      visualizerContainer.addView(visualizer);
      RelativeLayout.LayoutParams visualizerParams = (LayoutParams) visualizer
          .getLayoutParams();
      visualizerParams.addRule(ALIGN_PARENT_TOP);
      visualizerParams.addRule(CENTER_VERTICAL);
      visualizerParams.rightMargin = currentVisualizerWidth;

      final ImageView shadow = ViewFactory
          .createImageView(context);
      shadow.setBackgroundColor(Color.BLACK);
      controlsLayout.addView(shadow);
      RelativeLayout.LayoutParams shadowParams = (LayoutParams) shadow
          .getLayoutParams();
      shadowParams.height = height;
      shadowParams.width = currentVisualizerWidth;
      shadowParams.addRule(ALIGN_PARENT_RIGHT);

      previousImage.setLayoutParams(new LinearLayout.LayoutParams(
          currentVisualizerWidth, height / 3));
      controlsLayout.addView(previousImage);
      RelativeLayout.LayoutParams leftParams = (LayoutParams) previousImage
          .getLayoutParams();
      leftParams.height = height / 3;
      leftParams.width = currentVisualizerWidth;
      leftParams.addRule(ALIGN_PARENT_BOTTOM);
      leftParams.addRule(ALIGN_PARENT_RIGHT);

      playPauseImage.setLayoutParams(new LinearLayout.LayoutParams(
          currentVisualizerWidth, height / 3));
      controlsLayout.addView(playPauseImage);
      RelativeLayout.LayoutParams centerParams = (LayoutParams) playPauseImage
          .getLayoutParams();
      centerParams.height = height / 3;
      centerParams.width = currentVisualizerWidth;
      centerParams.addRule(ALIGN_PARENT_RIGHT);
      centerParams.addRule(CENTER_VERTICAL);

      nextImage.setLayoutParams(new LinearLayout.LayoutParams(
          currentVisualizerWidth, height / 3));
      controlsLayout.addView(nextImage);
      RelativeLayout.LayoutParams rightParams = (LayoutParams) nextImage
          .getLayoutParams();
      rightParams.height = height / 3;
      rightParams.width = currentVisualizerWidth;
      rightParams.addRule(ALIGN_PARENT_TOP);
      rightParams.addRule(ALIGN_PARENT_RIGHT);

      visualizerContainer.addView(controlsLayout);
      RelativeLayout.LayoutParams controlsParams = (LayoutParams) controlsLayout
          .getLayoutParams();
      controlsParams.addRule(ALIGN_PARENT_BOTTOM);
    }

    // Added last so it draws above the hidden controls. Setting the dimmed flag is what makes
    // later relayouts and showCountdown treat the visualizer as shown.
    addView(visualizerContainer);
    visualizerShown = true;
    controls.setDimmed(true);
  }

  /**
   * Reverses showVisualizer by restoring the controls, detaching the list and strip, and clearing
   * the dimmed flag. The background image stays in visualizerContainer until the next
   * showVisualizer empties it.
   */
  public void hideVisualizer() {
    showControls();
    controlsLayout.removeAllViews();
    visualizerContainer.removeView(visualizer);
    visualizerContainer.removeView(controlsLayout);
    removeView(visualizerContainer);
    visualizerShown = false;
    controls.setDimmed(false);
  }

  public void setTrackTitle(String text) {
  }

  public void setTitle(String title) {
  }

  public void setArtistText(String artist) {
  }

  public boolean isButtonActive(ImageButton button) {
    return false;
  }

  public void setButtonLabel(ImageButton button, String text) {
  }

  @Override
  public ImageView getImageView() {
    return null;
  }

  public void onViewAttached(View view) {
  }

  public void onViewDetached(View view) {
  }

  public void onPauseUi() {
  }

  public void onResumeUi() {
  }

  public ImageButton getPlayPauseButton() {
    return playPauseButton;
  }

  public ImageButton getMoreButton() {
    return moreButton;
  }

  public ImageButton getPreviousButton() {
    return previousButton;
  }

  public ImageButton getNextButton() {
    return nextButton;
  }

  public ImageView getAddButton() {
    return addButton;
  }

  public ImageView getRepeatButton() {
    return repeatButton;
  }

  public ImageView getShuffleButton() {
    return shuffleButton;
  }

  public ImageView getEqualizerButton() {
    return equalizerButton;
  }

  public ImageView getVolumeButton() {
    return volumeButton;
  }

  /**
   * Null until showOverlay runs, and null again after each layoutForOrientation.
   */
  public View getOverlayView() {
    return touchOverlay;
  }

  public ImageView getSecondaryButton() {
    return secondaryButton;
  }

  /**
   * Returns the list view that showVisualizer displays; it is the same instance across relayouts.
   */
  @Override
  public PlaylistListView getArtwork() {
    return visualizer;
  }

  public TextView getCurrentTimeText() {
    return currentTimeText;
  }

  public TextView getTotalTimeText() {
    return totalTimeText;
  }

  public TimeFormatter getPlayerInfo() {
    return playerInfo;
  }

  public TextView getTitleView() {
    return titleMarquee;
  }

  public TextView getArtistView() {
    return artistMarquee;
  }

  @Override
  public void stopAnimations() {
  }

  @Override
  public int getViewState() {
    return 0;
  }

  @Override
  public void setStatusText(String text) {
  }

  @Override
  public void resetImage() {
  }

  public int getIndex() {
    return 0;
  }

  @Override
  public void animateSwap(Animation fadeIn, Animation fadeOut) {
  }

  @Override
  public void setAnimations(Animation swipeIn, Animation swipeOut) {
  }

  /**
   * true selects the pause icons for both the big button and the strip image, false the play
   * icons. updateButtonImages passes PlayerServiceClient.isPlaying().
   */
  @Override
  public void setLoading(boolean loading) {
    if (loading) {
      playPauseButton.setImageResource(PlayerDrawableIds.pauseIcon);
      playPauseImage.setImageResource(PlayerDrawableIds.pauseIconSmall);
    } else {
      playPauseButton.setImageResource(PlayerDrawableIds.playIcon);
      playPauseImage.setImageResource(PlayerDrawableIds.playIconSmall);
    }
  }

  public ImageView getPreviousImage() {
    return previousImage;
  }

  public ImageView getPlayPauseImage() {
    return playPauseImage;
  }

  public ImageView getNextImage() {
    return nextImage;
  }

  public ImageButton getExtraButton() {
    return extraButton;
  }

  public ImageButton getBookmarkButton() {
    return bookmarkButton;
  }

  public View getSecondaryRow() {
    return secondaryRow;
  }

  public View getInfoPanel() {
    return infoPanel;
  }

  public View getTitleLayout() {
    return titleLayout;
  }

  public View getTimeLayout() {
    return timeLayout;
  }

  public View getDetailsLayout() {
    return contentPanel;
  }

  /**
   * Text size depends only on character count: 4 → 80, 5 → 70, 6 or 7 → 50, 8 → 45, and anything
   * else (including empty, 1–3 or 9+) → 30, each times density in px. A 5-letter title at density
   * 2 gets 140 px. Resizing is skipped while the length equals the previous one. The title must
   * not be null, since length() is called on it.
   */
  public void setTitleText(String trackTitle) {
    titleText.setText(trackTitle);
    int length = trackTitle.length();
    if (lastTitleLength != length) {
      lastTitleLength = length;

      switch (length) {
      case 4:
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80 * density);
        break;
      case 5:
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70 * density);
        break;
      case 6:
      case 7:
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * density);
        break;
      case 8:
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * density);
        break;

      default:
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * density);
        break;
      }
    }
  }

  public TextView getSubtitleView() {
    return subtitleText;
  }

  public QueueView getQueueView() {
    return queueView;
  }

  /**
   * Tags each control with its ButtonId constant. The strip images reuse the tags of the previous,
   * play/pause and next buttons, so code reading tags treats each pair alike. extraButton and
   * secondaryButton get no tag. musicBrowserButton is tagged only if other code assigned it before
   * this runs.
   */
  public void tagButtons() {
    if (playPauseButton != null)
      playPauseButton.setTag(ButtonId.buttonPlayPause);
    if (equalizerButton != null)
      equalizerButton.setTag(ButtonId.buttonEq);
    if (musicBrowserButton != null)
      musicBrowserButton.setTag(ButtonId.buttonMusicBrowser);
    if (shuffleButton != null)
      shuffleButton.setTag(ButtonId.buttonShuffle);
    if (repeatButton != null)
      repeatButton.setTag(ButtonId.buttonRepeat);
    if (previousButton != null)
      previousButton.setTag(ButtonId.buttonPrevious);
    if (nextButton != null)
      nextButton.setTag(ButtonId.buttonNext);
    if (addButton != null)
      addButton.setTag(ButtonId.buttonAdd);
    if (moreButton != null)
      moreButton.setTag(ButtonId.buttonMore);
    if (volumeButton != null)
      volumeButton.setTag(ButtonId.buttonVolume);
    if (previousImage != null)
      previousImage.setTag(ButtonId.buttonPrevious);
    if (playPauseImage != null)
      playPauseImage.setTag(ButtonId.buttonPlayPause);
    if (nextImage != null)
      nextImage.setTag(ButtonId.buttonNext);
    if (bookmarkButton != null)
      bookmarkButton.setTag(ButtonId.buttonBookmark);
  }

  public void updatePosition(int index, long position) {
  }

  /**
   * Returns the bar built by the latest layoutForOrientation; each relayout replaces it with a new
   * instance.
   */
  public VegaProgressBar getBigProgressBar() {
    return bigCircularProgressBar;
  }
  
  public VegaProgressBar getSmallProgressBar() {
    return smallCircularProgressBar;
  }

}
