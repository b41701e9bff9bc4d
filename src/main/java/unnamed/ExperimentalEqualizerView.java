/*
 * Builds an equalizer panel: a frame holding a scrollable column of sliders, with an enable
 * checkbox pinned to its bottom edge. The constructor builds all views once. setLevels pushes a
 * pre-amp value and per-band values into the sliders, and getLevels reads the band values back.
 * The band count is read from EqualizerSettings.getBandCount() on every call, so the slider array
 * built at layout time must still match it.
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
import com.selrizo.Strings;

public class ExperimentalEqualizerView extends EqualizerBaseView {

  private LinearLayout rootLayout;
  private ScrollView scrollView;
  private LinearLayout bandsContainer;
  private RelativeLayout checkboxRow;

  /**
   * The starting preAmp, bandLevels and isEnabled values are applied while the views are built,
   * not afterwards.
   */
  public ExperimentalEqualizerView(Context context, int preAmp, int[] bandLevels, boolean isEnabled) {
    super(context);
    this.title = "实验均衡器";
    this.buildLayout(context, preAmp, bandLevels, isEnabled);
  }

  @Override
  public void setLevels(int preAmp, int[] bandLevels) {
    if (this.preAmpSlider != null) {
      this.preAmpSlider.setProgress(preAmp);
    }

    // Band values are applied only when the slider array length equals the current band count.
    // bandLevels must then hold at least that many entries. With 10 bands, bandLevels[0] to
    // bandLevels[9] go to sliders 0 to 9, and any extra entries are ignored.
    if (bandSliders != null && bandSliders.length == EqualizerSettings.getBandCount()) {
      for (int i = 0; i < EqualizerSettings.getBandCount(); i++) {
        bandSliders[i].setProgress(bandLevels[i]);
      }
    }
  }

  /**
   * The column is stacked in this order: pre-amp label, pre-amp slider, low label, the band
   * sliders, and finally the high label. The bands therefore run from top to bottom between the
   * two labels.
   */
  private void buildLayout(Context context, int preAmp, int[] bandLevels, boolean isEnabled) {
    this.rootLayout = ViewFactory.createLinearLayout(context);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    this.scrollView = ViewFactory.createScrollView(context);
    this.bandsContainer = new LinearLayout(context);
    this.bandsContainer.setOrientation(LinearLayout.VERTICAL);
    this.checkboxRow = ViewFactory.createRelativeLayout(context);
    this.preAmpSlider = new EqSeekBar(context);
    ViewFactory.assignId(preAmpSlider);
    this.preAmpSlider.setMax(EqualizerSettings.MAX_PROGRESS);
    LinearLayout eqLayout = ViewFactory.createLinearLayout(context);
    eqLayout.setOrientation(LinearLayout.VERTICAL);

    // The array is sized from the band count at build time. setLevels and getLevels later index it
    // against the band count read at call time.
    this.bandSliders = new EqSeekBar[EqualizerSettings.getBandCount()];

    for (int i = 0; i < EqualizerSettings.getBandCount(); i++) {
      LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      sliderParams.weight = 1;
      // Each band slider gets 5 pixels of space above and below it.
      sliderParams.setMargins(0, 5, 0, 5);

      this.bandSliders[i] = new EqSeekBar(context);

      this.bandSliders[i].setLayoutParams(sliderParams);

      ViewFactory.assignId(bandSliders[i]);
      this.bandSliders[i].setMax(EqualizerSettings.MAX_PROGRESS);

      eqLayout.addView(bandSliders[i]);
    }

    // This call runs only after every slider exists and has its maximum set, so no slider in the
    // array is null when its progress is set.
    this.setLevels(preAmp, bandLevels);
    ViewFactory.createLinearLayout(context).setOrientation(LinearLayout.VERTICAL);
    TextView preAmpLabel = new TextView(context);

    preAmpLabel.setTextAppearance(context, android.R.style.TextAppearance_Large);
    preAmpLabel.setText(Strings.PREAMP);

    ViewFactory.assignId(preAmpLabel);

    this.bandsContainer.addView(preAmpLabel);
    this.bandsContainer.addView(this.preAmpSlider);
    TextView lowPreampLabel = new TextView(context);

    lowPreampLabel.setTextAppearance(context, android.R.style.TextAppearance_Large);
    lowPreampLabel.setText(Strings.LOW_PM);

    ViewFactory.assignId(lowPreampLabel);

    this.bandsContainer.addView(lowPreampLabel);
    this.bandsContainer.addView(eqLayout);
    TextView highPreampLabel = new TextView(context);

    highPreampLabel.setTextAppearance(context, android.R.style.TextAppearance_Large);
    highPreampLabel.setText(Strings.HIGH_PM);

    ViewFactory.assignId(highPreampLabel);

    this.bandsContainer.addView(highPreampLabel);
    this.enableCheck = ViewFactory.createCheckBox(context);
    this.enableCheck.setButtonDrawable(PlayerDrawableIds.ENABLE_BOX);
    this.enableCheck.setChecked(isEnabled);

    // The checkbox is a square of 150 scaled units. For example, a scale factor of 2.0 gives 300
    // by 300 pixels.
    RelativeLayout.LayoutParams enableParams = new RelativeLayout.LayoutParams(
        (int)(150 * UiHelper.getScaleFactor()), (int)(150 * UiHelper.getScaleFactor()));

    enableParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.checkboxRow.addView(this.enableCheck, enableParams);
    // The scroll view holds the column, so bands that don't fit within the root's fixed height can
    // still be reached by scrolling.
    this.scrollView.addView(this.bandsContainer, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.rootLayout.addView(this.scrollView);

    // The root takes the height from MainActivity.getDisplayMetrics() minus 200 scaled units. This
    // leaves room for the bottom-gravity checkbox row, whose checkbox is 150 scaled units tall.
    FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, MainActivity.getDisplayMetrics().heightPixels - (int)(200 * UiHelper.getScaleFactor()), Gravity.TOP);

    this.rootLayout.setLayoutParams(rootParams);
    this.addView(this.rootLayout);

    // Bottom gravity keeps the checkbox row at the frame's lower edge, below the height-limited
    // root.
    FrameLayout.LayoutParams checkboxParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    this.checkboxRow.setLayoutParams(checkboxParams);
    this.addView(this.checkboxRow);
  }

  /**
   * Returns only the band values, in top-to-bottom slider order, in a new array on each call. The
   * pre-amp slider is not included. Every index below the current band count must have a slider.
   */
  @Override
  public int[] getLevels() {
    int[] bandLevels = new int[EqualizerSettings.getBandCount()];

    for (int i = 0; i < EqualizerSettings.getBandCount(); i++) {
      bandLevels[i] = this.bandSliders[i].getProgress();
    }
    return bandLevels;
  }

}
