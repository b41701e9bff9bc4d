/*
 * Shared base for the equalizer screens: subclasses build the sliders and checkboxes into the
 * public fields, setLevels and getLevels move band levels in and out, and the pre-amp level is
 * read straight from its slider.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

public abstract class EqualizerBaseView extends FrameLayout {

  public EqSeekBar preAmpSlider;
  public EqSeekBar[] bandSliders;
  public CheckBox enableCheck;
  public CheckBox bassBoostCheck;
  public CheckBox virtualizerCheck;
  protected String title;

  public EqualizerBaseView(Context context) {
    super(context);
  }

  public abstract void setLevels(int preAmp, int[] bandLevels);

  public abstract int[] getLevels();

  public String getTitle() {
    return this.title;
  }

  public int getPreAmpLevel() {
    return this.preAmpSlider.getProgress();
  }

}
