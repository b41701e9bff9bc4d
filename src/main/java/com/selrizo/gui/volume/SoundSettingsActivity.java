/*
 * Builds a sound-settings screen in code: four rotary knobs for balance, a level setting, bass and
 * treble, an image label under each, and two image toggle buttons, all placed in one
 * RelativeLayout. Each knob starts from a value read from Options or ProgressUtils and gets a
 * listener that is handed this activity. onStart decodes the bitmaps, creates the views, adds them
 * to the layout and only then sets their layout rules, because those rules are edited on the
 * params the layout assigns at addView. onPause copies the treble knob value back into Options and
 * saves the options.
 */
package com.selrizo.gui.volume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.AngleConverter;
import unnamed.AppInit;
import unnamed.BalanceListener;
import unnamed.BassListener;
import unnamed.PlayerDrawableIds;
import unnamed.GaplessClickListener;
import unnamed.MonoClickListener;
import unnamed.ProgressUtils;
import unnamed.RotaryKnob;
import unnamed.RotaryKnobCompact;
import unnamed.RotaryKnobLarge;
import unnamed.TrebleListener;
import unnamed.VolumeListener;

public class SoundSettingsActivity
  extends SelriZoActivity
{
  /**
   * Toggle buttons whose LevelListDrawable shows the off image at level 0 and the on image at
   * level 1.
   */
  private ImageButton gaplessButton;
  private ImageButton monoButton;
  // Sliders
  private RotaryKnobLarge balanceSlider; // top left
  private RotaryKnobCompact stereoSlider; // below balance
  private RotaryKnob bassSlider; // right, below treble
  private RotaryKnob trebleSlider; // top right
  // Bitmaps
  private Bitmap trackBitmap;
  /**
   * Normal and pressed knob images; the bass pair is also given to the treble knob.
   */
  private Bitmap balanceKnob;
  private Bitmap balanceKnobPressed;
  private Bitmap stereoKnob;
  private Bitmap stereoKnobPressed;
  private Bitmap bassKnob;
  private Bitmap bassKnobPressed;
  private Bitmap bassLabelImage;
  private Bitmap trebleLabelImage;
  private Bitmap balanceLabelImage;
  private Bitmap stereoLabelImage;
  /**
   * The off images also fix each toggle's size, and the mono off height is used to lift the
   * gapless button above the mono one.
   */
  private Bitmap gaplessOffImage;
  private Bitmap gaplessOnImage;
  private Bitmap monoOffImage;
  private Bitmap monoOnImage;
  // Labels
  private ImageView bassLabel;
  private ImageView trebleLabel;
  private ImageView stereoLabel;
  private ImageView balanceLabel;
  private ImageView extraLabel; // never assigned or used
  // Layout
  private RelativeLayout.LayoutParams layoutParams;
  /**
   * Set to this activity in onStart and used to construct every view.
   */
  public Context context;
  /**
   * Screen size in pixels, filled in onStart before any positioning; every screen-relative margin
   * divides its width or height.
   */
  private DisplayMetrics displayMetrics;
  /**
   * Root view passed to setContentView; rebuilt on each onStart.
   */
  private RelativeLayout rootLayout;
  
  /**
   * Static accessors that read a given instance's knob fields directly, so they return null until
   * that instance's onStart has created the knobs.
   */
  public static RotaryKnobLarge getBalanceSlider(SoundSettingsActivity paramSoundEffectsController)
  {
    return paramSoundEffectsController.balanceSlider;
  }
  
  public static RotaryKnobCompact getStereoSlider(SoundSettingsActivity paramSoundEffectsController)
  {
    return paramSoundEffectsController.stereoSlider;
  }
  
  public static RotaryKnob getBassSlider(SoundSettingsActivity paramSoundEffectsController)
  {
    return paramSoundEffectsController.bassSlider;
  }
  
  public static RotaryKnob getTrebleSlider(SoundSettingsActivity paramSoundEffectsController)
  {
    return paramSoundEffectsController.trebleSlider;
  }

/**
 * Only sets the title; the view tree is built in onStart, so it is rebuilt each time the activity
 * starts again.
 */
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTitle(Strings.EDIT_VOLUME);
  }
  
  protected void onStart()
  {
    super.onStart();
    this.context = this;
    
    this.displayMetrics = new DisplayMetrics();
    // Metrics must be filled before positionSliders and applyToggleStates, which divide
    // widthPixels and heightPixels.
    getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

    // Bitmaps must be decoded before the create steps, which read their sizes and hand them to the
    // views.
    initialize();
    createSliders();
    createLabels();
    createToggleButtons();
    
    // buildLayout must run before the positioning steps: getLayoutParams returns the
    // RelativeLayout.LayoutParams the layout assigns in addView, and is null for a view not yet
    // added.
    buildLayout();
    positionSliders();
    positionLabels();
    applyToggleStates();
    
    setContentView(this.rootLayout);
  }
  
  
/**
 * Decodes every image resource again on each onStart; later steps read widths and heights from
 * these bitmaps for sizing and margins.
 */
private void initialize()
  {
    this.trackBitmap = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.knobTrack);
    this.balanceKnob = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.balanceKnob);
    this.balanceKnobPressed  = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.balanceKnobPressed);
    this.stereoKnob = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.stereoKnob);
    this.stereoKnobPressed = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.stereoKnobPressed);
    this.bassKnob = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.bassKnob);
    this.bassKnobPressed = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.bassKnobPressed);
    this.balanceLabelImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.balanceLabel);
    this.bassLabelImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.bassLabel);
    this.trebleLabelImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.trebleLabel);
    this.stereoLabelImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.stereoLabel);
    this.gaplessOffImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.gaplessOff);
    this.gaplessOnImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.gaplessOn);
    this.monoOffImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.monoOff);
    this.monoOnImage = BitmapFactory.decodeResource(getResources(), PlayerDrawableIds.monoOn);
  }
  
  private void createSliders()
  {
    // The start angle is derived from the stored balance through AngleConverter; the listener
    // receives this activity.
    this.balanceSlider = new RotaryKnobLarge(this.context, AngleConverter.balanceToAngle((double) Options.nativeLibBalance), this.balanceKnob, this.balanceKnobPressed, this.trackBitmap);
    this.balanceSlider.setListener(new BalanceListener(this));
    // Ids 1 to 4 are distinct so the BELOW and ALIGN_LEFT rules in positionSliders and
    // positionLabels can point at each knob; a rule needs the anchor's id.
    this.balanceSlider.setId(1);
    
    // Start angle comes from the level that ProgressUtils reads for this activity.
    this.stereoSlider = new RotaryKnobCompact(this.context, AngleConverter.levelToAngle((double) ProgressUtils.getLevel(this)), this.stereoKnob, this.stereoKnobPressed, this.trackBitmap);
    this.stereoSlider.setListener(new VolumeListener(this));
    this.stereoSlider.setId(2);
    
    this.bassSlider = new RotaryKnob(this.context, AngleConverter.bassToAngle((double) Options.nativeLibBassEffectLevel), this.bassKnob, this.bassKnobPressed, this.trackBitmap);
    this.bassSlider.setListener(new BassListener(this));
    this.bassSlider.setId(3);
    
    // Treble is stored as an angle already, so Options.nativeLibTrebleAngle is passed unconverted.
    this.trebleSlider = new RotaryKnob(this.context, Options.nativeLibTrebleAngle, this.bassKnob, this.bassKnobPressed, this.trackBitmap);
    this.trebleSlider.setListener(new TrebleListener(this));
    this.trebleSlider.setId(4);
  }
  
  private void createLabels()
  {
    this.bassLabel = new ImageView(this.context);
    this.bassLabel.setImageBitmap(this.bassLabelImage);
    
    this.trebleLabel = new ImageView(this.context);
    this.trebleLabel.setImageBitmap(this.trebleLabelImage);
    
    this.stereoLabel = new ImageView(this.context);
    this.stereoLabel.setImageBitmap(this.stereoLabelImage);
    
    this.balanceLabel = new ImageView(this.context);
    this.balanceLabel.setImageBitmap(this.balanceLabelImage);
  }
  
  private void createToggleButtons()
  {
    // applyToggleStates picks level 0 or 1 from Options; levels outside 0 and 1 match no image.
    LevelListDrawable levelListDrawable = new LevelListDrawable();
    levelListDrawable.addLevel(0, 0, new BitmapDrawable(getResources(), this.gaplessOffImage));
    levelListDrawable.addLevel(1, 1, new BitmapDrawable(getResources(), this.gaplessOnImage));
    
    this.gaplessButton = new ImageButton(this.context);
    this.gaplessButton.setImageDrawable(levelListDrawable);
    // Minimum and maximum width and height are both set to the off image's size, pinning the
    // button to it; with zero padding the image fills the button.
    this.gaplessButton.setAdjustViewBounds(true);
    this.gaplessButton.setMinimumWidth(this.gaplessOffImage.getWidth());
    this.gaplessButton.setMaxWidth(this.gaplessOffImage.getWidth());
    this.gaplessButton.setMinimumHeight(this.gaplessOffImage.getHeight());
    this.gaplessButton.setMaxHeight(this.gaplessOffImage.getHeight());
    this.gaplessButton.setPadding(0, 0, 0, 0);
    this.gaplessButton.setOnClickListener(new GaplessClickListener(this));
    
    // Same setup as the gapless button, with the mono images.
    LevelListDrawable monoToogleDisplay = new LevelListDrawable();
    monoToogleDisplay.addLevel(0, 0, new BitmapDrawable(getResources(), this.monoOffImage));
    monoToogleDisplay.addLevel(1, 1, new BitmapDrawable(getResources(), this.monoOnImage));
    
    this.monoButton = new ImageButton(this.context);
    this.monoButton.setImageDrawable(monoToogleDisplay);
    this.monoButton.setAdjustViewBounds(true);
    this.monoButton.setMinimumWidth(this.monoOffImage.getWidth());
    this.monoButton.setMaxWidth(this.monoOffImage.getWidth());
    this.monoButton.setMinimumHeight(this.monoOffImage.getHeight());
    this.monoButton.setMaxHeight(this.monoOffImage.getHeight());
    this.monoButton.setPadding(0, 0, 0, 0);
    this.monoButton.setOnClickListener(new MonoClickListener(this));
  }
  
  private void buildLayout()
  {
    this.rootLayout = new RelativeLayout(this.context);
    this.rootLayout.setBackgroundColor(-15461356);
    // Labels are added first; children draw in the order added, so where a label's negative top
    // margin pulls it over a knob, the knob is drawn on top.
    this.rootLayout.addView(this.bassLabel);
    this.rootLayout.addView(this.trebleLabel);
    this.rootLayout.addView(this.stereoLabel);
    this.rootLayout.addView(this.balanceLabel);
    this.rootLayout.addView(this.stereoSlider);
    this.rootLayout.addView(this.balanceSlider);
    this.rootLayout.addView(this.bassSlider);
    this.rootLayout.addView(this.trebleSlider);
    this.rootLayout.addView(this.gaplessButton);
    this.rootLayout.addView(this.monoButton);
  }
  
  private void positionSliders()
  {
    this.layoutParams = ((RelativeLayout.LayoutParams)this.trebleSlider.getLayoutParams());
    // Treble goes at the top right: rule 11 is ALIGN_PARENT_RIGHT, the right margin is
    // widthPixels/48 (e.g. 1080/48 = 22 px) and the top margin a seventh of the balance knob
    // height.
    this.layoutParams.setMargins(0, this.balanceKnob.getHeight() / 7, this.displayMetrics.widthPixels / 48, 0);
    this.layoutParams.addRule(11);
    
    this.layoutParams = ((RelativeLayout.LayoutParams)this.bassSlider.getLayoutParams());
    this.layoutParams.addRule(11);
    // Rule 3 is BELOW, here the treble knob; the top gap is heightPixels/25, e.g. 1920/25 = 76 px.
    this.layoutParams.addRule(3, this.trebleSlider.getId());
    this.layoutParams.setMargins(0, this.displayMetrics.heightPixels / 25, this.displayMetrics.widthPixels / 48, 0);
    
    this.layoutParams = ((RelativeLayout.LayoutParams)this.balanceSlider.getLayoutParams());
    // Balance has no rules, so it sits at the top left; the negative left margin, e.g. -1080/48 =
    // -22 px, shifts it partly past the left edge.
    this.layoutParams.setMargins(-this.displayMetrics.widthPixels / 48, this.displayMetrics.heightPixels / 52, 0, 0);
    
    this.layoutParams = ((RelativeLayout.LayoutParams)this.stereoSlider.getLayoutParams());
    this.layoutParams.addRule(3, this.balanceSlider.getId());
    // Stereo sits BELOW balance, with a top gap of (int)(1920/6.2) = 309 px on a 1920 px tall
    // screen.
    this.layoutParams.setMargins(this.displayMetrics.widthPixels / 48, (int)(this.displayMetrics.heightPixels / 6.2D), 0, 0);
  }
    
    private void positionLabels()
    {
      // Each label is placed BELOW (3) its knob and ALIGN_LEFT (5) with it, then shifted right by
      // half the width difference to center it: a 200 px knob and a 120 px label give (200-120)/2
      // = 40 px; the negative top margin pulls the label up onto the knob's lower edge.
      this.layoutParams = ((RelativeLayout.LayoutParams)this.trebleLabel.getLayoutParams());
      this.layoutParams.addRule(3, this.trebleSlider.getId());
      this.layoutParams.addRule(5, this.trebleSlider.getId());
      this.layoutParams.setMargins((this.bassKnob.getWidth() - this.trebleLabelImage.getWidth()) / 2, -this.bassKnob.getHeight() / 20, 0, 0);
      
      this.layoutParams = ((RelativeLayout.LayoutParams)this.bassLabel.getLayoutParams());
      this.layoutParams.addRule(3, this.bassSlider.getId());
      this.layoutParams.addRule(5, this.bassSlider.getId());
      this.layoutParams.setMargins((this.bassKnob.getWidth() - this.bassLabelImage.getWidth()) / 2, -this.bassKnob.getHeight() / 20, 0, 0);
      
      this.layoutParams = ((RelativeLayout.LayoutParams)this.balanceLabel.getLayoutParams());
      this.layoutParams.addRule(3, this.balanceSlider.getId());
      this.layoutParams.addRule(5, this.balanceSlider.getId());
      this.layoutParams.setMargins((this.balanceKnob.getWidth() - this.balanceLabelImage.getWidth()) / 2, -this.balanceKnob.getHeight() / 8, 0, 0);
      
      this.layoutParams = ((RelativeLayout.LayoutParams)this.stereoLabel.getLayoutParams());
      this.layoutParams.addRule(3, this.stereoSlider.getId());
      this.layoutParams.addRule(5, this.stereoSlider.getId());
      this.layoutParams.setMargins((this.stereoKnob.getWidth() - this.stereoLabelImage.getWidth()) / 2, -this.stereoKnob.getHeight() / 14, 0, 0);
    }
      
      private void applyToggleStates()
      {
      // Level 1 shows the on image when gapless playback is set, else level 0 shows the off image.
      if (Options.gaplessPlayback) {
        this.gaplessButton.setImageLevel(1);
      } else {
        this.gaplessButton.setImageLevel(0);
      }
      this.layoutParams = ((RelativeLayout.LayoutParams)this.gaplessButton.getLayoutParams());
      // Rules 11 and 12 pin the button to the parent's right and bottom edges.
      this.layoutParams.addRule(11);
      this.layoutParams.addRule(12);
      
      // Bottom margin is heightPixels/9 plus the mono image height, e.g. 1920/9 + 60 = 273 px,
      // against mono's 1920/11 = 174 px, so gapless sits above mono with a small gap.
      this.layoutParams.setMargins(0, 0, this.displayMetrics.widthPixels / 48, this.displayMetrics.heightPixels / 9 + this.monoOffImage.getHeight());
      if (Options.isStereo2Mono) {
        this.monoButton.setImageLevel(1);
      } else {
        this.monoButton.setImageLevel(0);
      }
      this.layoutParams = ((RelativeLayout.LayoutParams)this.monoButton.getLayoutParams());
      this.layoutParams.addRule(11);
      this.layoutParams.addRule(12);
      this.layoutParams.setMargins(0, 0, this.displayMetrics.widthPixels / 48, this.displayMetrics.heightPixels / 11);
      }
  
  /**
   * Only the treble value is copied back here, cast to int so any fraction is dropped; saveOptions
   * then persists Options on every pause.
   */
  protected void onPause()
  {
    super.onPause();
    Options.nativeLibTrebleAngle = (int)this.trebleSlider.getValue();
    
    AppInit.saveOptions();
  }
}
