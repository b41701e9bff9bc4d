/*
 * Builds the standard equalizer screen: a scrolling column with a -15 dB / +15 dB scale row, a
 * pre-amp row and one labelled slider row per band, above a bottom row of three checkboxes for
 * enable, bass boost and virtualizer. The constructor creates the containers and sizes
 * bandSliders, buildLayout fills them, and only then does setLevels push the starting levels,
 * since it needs every slider in place. getLevels reads the band sliders back; the pre-amp is read
 * through the base class, and the checkboxes are public fields for the caller to read.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;

public class StandardEqualizerView extends EqualizerBaseView {

  private static String negLabel = "-15 dB";
  private static String posLabel = "+15 dB";
  /**
   * Pixel width of each row's name column; the scale row uses the same value as its left margin so
   * its left label lines up with the start of the sliders.
   */
  private int labelWidth = 60;
  private LinearLayout rootLayout;

  private ScrollView scrollView;
  private LinearLayout bandsContainer;
  private RelativeLayout checkboxRow;

  public StandardEqualizerView(Context context, int preAmp, int[] bandLevels, boolean isEnabled,
                               boolean isBassBoostActive, boolean isVirtualizerOn) {

    super(context);
    this.title = "标准均衡器";
    this.rootLayout = ViewFactory.createLinearLayout(context);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    this.scrollView = ViewFactory.createScrollView(context);
    this.bandsContainer = ViewFactory.createLinearLayout(context);
    this.bandsContainer.setOrientation(LinearLayout.VERTICAL);
    this.checkboxRow = ViewFactory.createRelativeLayout(context);
    // Sized here so buildLayout can fill each slot; setLevels then needs every slot filled.
    this.bandSliders = new EqSeekBar[EqualizerSettings.getBandCount()];
    this.buildLayout(context, isEnabled, isBassBoostActive, isVirtualizerOn);
    this.setLevels(preAmp, bandLevels);
  }

  @Override
  public void setLevels(int preAmp, int[] bandLevels) {
    if (this.preAmpSlider != null) {
      this.preAmpSlider.setProgress(preAmp);
    }

    if (bandSliders != null) {
      for (int i = 0; i < EqualizerSettings.getBandCount(); i++) {
        bandSliders[i].setProgress(bandLevels[i]);
      }
    }

  }

  /**
   * Frequency labels for the band rows. It runs from the constructor, before subclass fields are
   * set.
   */
  protected String[] getBandLabels(int bandCount) {
    // A count of 10 picks the ten-label list; any other count uses the 18-label list, indexed from
    // its start.
    return bandCount == 10 ? EqualizerSettings.BAND_LABELS_10 : EqualizerSettings.BAND_LABELS_18;
  }

  /**
   * Label params are fetched after addView, when the LinearLayout has supplied
   * LinearLayout.LayoutParams, which makes the casts valid. Weight 1 on the left label takes the
   * spare width and pushes the right label to the end; its right padding of 15 matches the
   * sliders' right margin.
   */
  private LinearLayout createLabelRow(Context context) {
    LinearLayout labelRow = ViewFactory.createLinearLayout(context);

    labelRow.setOrientation(LinearLayout.HORIZONTAL);

    TextView leftLabel = new TextView(context);

    leftLabel.setText(negLabel);
    labelRow.addView(leftLabel);

    LinearLayout.LayoutParams leftLabelParams = (LinearLayout.LayoutParams)leftLabel.getLayoutParams();

    leftLabelParams.gravity = Gravity.LEFT;
    leftLabelParams.weight = 1;
    leftLabelParams.leftMargin = labelWidth;

    TextView rightLabel = new TextView(context);

    rightLabel.setPadding(0, 0, 15, 0);
    rightLabel.setText(posLabel);
    labelRow.addView(rightLabel);

    LinearLayout.LayoutParams rightLabelParams = (LinearLayout.LayoutParams)rightLabel.getLayoutParams();

    rightLabelParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    rightLabelParams.gravity = Gravity.RIGHT;

    return labelRow;
  }

  private void buildLayout(Context context, boolean isEnabled, boolean isBassBoostActive,
                          boolean isVirtualizerOn) {

    int bandCount = EqualizerSettings.getBandCount();
    String[] bandLabels = getBandLabels(bandCount);
    LinearLayout labelRow = createLabelRow(context);

    this.bandsContainer.addView(labelRow);

    // Width is changed after the row is added, for the same reason as the label params.
    LinearLayout.LayoutParams labelRowParams = (LinearLayout.LayoutParams)labelRow.getLayoutParams();

    labelRowParams.width = ViewGroup.LayoutParams.FILL_PARENT;

    // The pre-amp row is added before the band loop so it sits above the bands.
    this.addPreAmpRow(context);

    for (int i = 0; i < bandCount; i++) {
      LinearLayout bandRow = new LinearLayout(context);

      bandRow.setOrientation(LinearLayout.HORIZONTAL);

      TextView frequencyLabel = new TextView(context);

      // A fixed width keeps every slider starting at the same x, labelWidth pixels from the left.
      frequencyLabel.setWidth(this.labelWidth);

      frequencyLabel.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      frequencyLabel.setGravity(Gravity.RIGHT);
      frequencyLabel.setPadding(0, 0, 5, 0);
      frequencyLabel.setText(bandLabels[i]);

      LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      // Weight 1 gives the slider all the width left after the label; the right margin of 15 keeps
      // it clear of the edge.
      sliderParams.weight = 1;
      sliderParams.setMargins(0, 10, 15, 10);

      this.bandSliders[i] = new EqSeekBar(context);

      this.bandSliders[i].setLayoutParams(sliderParams);
      this.bandSliders[i].setMax(EqualizerSettings.MAX_PROGRESS);

      bandRow.addView(frequencyLabel);
      bandRow.addView(this.bandSliders[i]);
      this.bandsContainer.addView(bandRow);
    }

    this.scrollView.addView(this.bandsContainer,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.rootLayout.addView(this.scrollView);

    // The scroll area is the screen height minus 200 scaled units, leaving space for the 150-unit
    // checkbox row pinned below it.
    FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, MainActivity.getDisplayMetrics().heightPixels - (int)(200 * UiHelper.getScaleFactor()), Gravity.TOP);

    this.rootLayout.setLayoutParams(rootParams);
    this.addView(this.rootLayout);
    // Three 150-unit squares share the bottom row: enable centered, bass boost on the right,
    // virtualizer on the left; each starts from the matching constructor flag.
    this.enableCheck = ViewFactory.createCheckBox(context);
    this.enableCheck.setButtonDrawable(R.drawable.des_vega_enable_box);
    this.enableCheck.setChecked(isEnabled);

    RelativeLayout.LayoutParams enableParams = new RelativeLayout.LayoutParams(
        (int)(150 * UiHelper.getScaleFactor()), (int)(150 * UiHelper.getScaleFactor()));

    enableParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.checkboxRow.addView(this.enableCheck, enableParams);
    this.bassBoostCheck = ViewFactory.createCheckBox(context);
    this.bassBoostCheck.setButtonDrawable(R.drawable.des_vega_bass_boos_box);
    this.bassBoostCheck.setChecked(isBassBoostActive);

    RelativeLayout.LayoutParams bassBoostParams = new RelativeLayout.LayoutParams(
        (int)(150 * UiHelper.getScaleFactor()), (int)(150 * UiHelper.getScaleFactor()));

    bassBoostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.checkboxRow.addView(this.bassBoostCheck, bassBoostParams);
    this.virtualizerCheck = ViewFactory.createCheckBox(context);
    this.virtualizerCheck.setButtonDrawable(R.drawable.des_vega_virtualizer_box);
    this.virtualizerCheck.setChecked(isVirtualizerOn);

    RelativeLayout.LayoutParams virtualizerParams = new RelativeLayout.LayoutParams(
        (int)(150 * UiHelper.getScaleFactor()), (int)(150 * UiHelper.getScaleFactor()));

    virtualizerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.checkboxRow.addView(this.virtualizerCheck, virtualizerParams);

    FrameLayout.LayoutParams checkboxParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    this.checkboxRow.setLayoutParams(checkboxParams);
    this.addView(this.checkboxRow);
  }

  /**
   * Same shape as a band row, a labelWidth label and a weighted slider, so the pre-amp slider
   * aligns with the band sliders; its bottom margin of 15 sets it off from them.
   */
  private void addPreAmpRow(Context context) {
    LinearLayout preAmpRow = new LinearLayout(context);

    preAmpRow.setOrientation(LinearLayout.HORIZONTAL);

    TextView preAmpLabel = new TextView(context);

    preAmpLabel.setWidth(labelWidth);
    preAmpLabel.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    preAmpLabel.setGravity(Gravity.RIGHT);
    preAmpLabel.setPadding(0, 0, 5, 0);
    preAmpLabel.setText(Strings.PRE_AMP);

    LinearLayout.LayoutParams preAmpSliderParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    preAmpSliderParams.weight = 1;
    preAmpSliderParams.setMargins(0, 0, 15, 15);
    this.preAmpSlider = new EqSeekBar(context);
    this.preAmpSlider.setLayoutParams(preAmpSliderParams);
    this.preAmpSlider.setMax(EqualizerSettings.MAX_PROGRESS);
    preAmpRow.addView(preAmpLabel);
    preAmpRow.addView(this.preAmpSlider);
    this.bandsContainer.addView(preAmpRow);
  }

  @Override
  public int[] getLevels() {
    int[] bandLevels = new int[EqualizerSettings.getBandCount()];

    for (int i = 0; i < EqualizerSettings.getBandCount(); i++) {
      bandLevels[i] = this.bandSliders[i].getProgress();
    }
    return bandLevels;
  }

}
