/*
 * Builds a black media-control strip: a title line on top, and below it a row holding a cover
 * image and previous, play/pause and next buttons. The constructor runs four steps in order:
 * initViews creates the buttons and cover view, then listeners and tags are attached, then
 * buildLayout assembles the views. getInstance hands out one shared instance that is created on
 * the first call. Each button click starts a new thread running DispatchViewActionRunnable with
 * the clicked view. setCover, setTitle and setPlaying update what the strip shows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;

public class PlayerControlView extends LinearLayout implements View.OnClickListener
{
  /**
   * Set by the first getInstance call; later calls return it and ignore the context they pass.
   */
  private static PlayerControlView instance;

  protected ImageButton playPauseButton;
  protected ImageButton previousButton;
  protected ImageButton nextButton;

  protected LinearLayout.LayoutParams buttonLayoutParams;
  private static ImageView coverView;

  TextView titleView;
  private LinearLayout controlsLayout;
  private Bitmap coverBitmap = null;

  Context context;
  public PlayerControlView(Context context)
  {
    super(context);
    this.context = context;

    // initViews must come first because the three steps after it dereference the buttons and
    // coverView it creates.
    initViews();
    setButtonListeners();
    setButtonTags();
    buildLayout();
  }


public static PlayerControlView getInstance(Context context)
  {
    if(instance == null)
    {
      instance = new PlayerControlView(context);
    }
    return instance;
  }

  public void setButtonListeners()
  {
    playPauseButton.setOnClickListener(this);
    previousButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
  }

  public void buildLayout()
  {
    this.removeAllViews();

    setOrientation(LinearLayout.VERTICAL);

    // setTitle writes into this view, so it can only be used once buildLayout has run.
    titleView = ViewFactory.createTextViewWithText(context, "");

    addView(titleView);

    LinearLayout layout = ViewFactory.createLinearLayout(context);
    layout.setOrientation(HORIZONTAL);
    coverView.setBackgroundColor(Color.BLACK);
    layout.addView(coverView);

    // The button row is built only on the first getControlsLayout call and then reused from
    // controlsLayout.
    View v = getControlsLayout();
    v.setBackgroundColor(Color.BLACK);
    layout.addView(v);

    addView(layout);

    setBackgroundColor(Color.BLACK);
  }

  public LinearLayout getControlsLayout()
  {
    if(controlsLayout == null)
    {
      LinearLayout layout = ViewFactory.createLinearLayout(context);
      controlsLayout = ViewFactory.createLinearLayout(context);

      layout.setOrientation(HORIZONTAL);
      controlsLayout.setOrientation(VERTICAL);

      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      // All three buttons have MATCH_PARENT width and weight 1, so the row's width is split
      // equally: in a 300-pixel row, each button gets 100.
      lp.weight = 1;

      playPauseButton.setLayoutParams(lp);
      previousButton.setLayoutParams(lp);
      nextButton.setLayoutParams(lp);

      // The order of these calls sets the left-to-right order: previous, play/pause, next.
      layout.addView(previousButton);
      layout.addView(playPauseButton);
      layout.addView(nextButton);
      controlsLayout.addView(layout);
    }
    return controlsLayout;
  }

  protected void initViews()
  {
    playPauseButton = ViewFactory.createImageButton(context);
    previousButton = ViewFactory.createImageButton(context);
    nextButton = ViewFactory.createImageButton(context);
    coverView = ViewFactory.createImageButton(context);

    previousButton.setImageResource(R.drawable.black_appwidget_prev);
    nextButton.setImageResource(R.drawable.black_appwidget_next);
    playPauseButton.setImageResource(R.drawable.black_appwidget_play);

    // The default cover uses the same scaleBitmap arguments as setCover, so the default and later
    // covers are scaled alike.
    coverBitmap =ImageUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.nocover_custom_m), 50, 65);
    coverView.setImageBitmap(coverBitmap);

    coverView.setBackgroundResource(R.raw.cold_light_transparent);
    previousButton.setBackgroundResource(R.raw.cold_light_transparent);
    nextButton.setBackgroundResource(R.raw.cold_light_transparent);
    playPauseButton.setBackgroundResource(R.raw.cold_light_transparent);
  }

  public void setCover(Bitmap art)
  {
    // The old bitmap goes to recycleIfNotCached only while it is still live and is not the
    // incoming art, so passing the current cover back in does not recycle it before it is scaled.
    if(coverBitmap != null && !coverBitmap.isRecycled() && coverBitmap != art)
    {
      BlurUtils.recycleIfNotCached(coverBitmap);
    }

    coverBitmap =ImageUtils.scaleBitmap(art, 50, 65);
    coverView.setImageBitmap(coverBitmap);
  }

  /**
   * Every click starts a separate thread.
   */
  @Override
  public void onClick(final View view)
  {
    // Dispatch the action off the UI thread
    new Thread(new DispatchViewActionRunnable(this, view)).start();
  }

  /**
   * DispatchViewActionRunnable passes on only the clicked view, so these tags are what tells the
   * three buttons apart.
   */
  public void setButtonTags()
  {
    // The null checks let this run before initViews, when the buttons are not yet created.
    if(playPauseButton != null)
    {
      playPauseButton.setTag(ButtonId.buttonPlayPause);
    }

    if(previousButton !=  null)
    {
      previousButton.setTag(ButtonId.buttonPrevious);
    }

    if(nextButton != null)
    {
      nextButton.setTag(ButtonId.buttonNext);
    }
  }

  public void setTitle(String title)
  {
    titleView.setText(title);
  }

  public void setPlaying(boolean playing)
  {
    // true shows the pause icon and false the play icon, which is also the icon set in initViews.
    if(playing)
    {
      playPauseButton.setImageResource(R.drawable.black_appwidget_pause);
    }
    else
    {
      playPauseButton.setImageResource(R.drawable.black_appwidget_play);
    }
  }
}
