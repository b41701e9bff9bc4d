/*
 * Shows three number pickers for hours, minutes and seconds above an OK button; OK seeks playback
 * to the chosen total in seconds through PlayerServiceClient.goTo and then hides the dialog. The
 * pickers and button exist from construction and onCreate only arranges them, so a hidden dialog
 * keeps its values when shown again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.components.NumberPicker;

// Dialog for jumping to a time position
public class GotoTimeDialog extends Dialog implements View.OnClickListener {

  /**
   * Field initializers run after super(context), so getContext() is already set here; the ranges
   * are passed as 0 to 24 and 0 to 60.
   */
  private NumberPicker hourPicker = ViewFactory.createNumberPickerWithRange(getContext(), 0, 24);
  private NumberPicker minutePicker = ViewFactory.createNumberPickerWithRange(getContext(), 0, 60);
  private NumberPicker secondPicker = ViewFactory.createNumberPickerWithRange(getContext(), 0, 60);
  private Button okButton;

  public GotoTimeDialog(Context context) {
    super(context);
    okButton = ViewFactory.createButton(getContext());
    okButton.setText(Strings.OK);
    okButton.setOnClickListener(this);
  }

  /**
   * Each unit is a vertical column with a centered label above its picker; the columns sit side by
   * side and the OK button goes below them.
   */
  protected void onCreate(Bundle savedInstanceState) {

    LinearLayout container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    this.setTitle(Strings.GOTO);

    LinearLayout timePickerLayout = new LinearLayout(getContext());
    timePickerLayout.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout hourLayout = new LinearLayout(getContext());
    hourLayout.setOrientation(LinearLayout.VERTICAL);
    TextView hourLabel = new TextView(getContext());
    hourLabel.setText(Strings.HOUR_FORMAT);
    hourLabel.setGravity(Gravity.CENTER);
    hourLayout.addView(hourLabel);
    hourLayout.addView(this.hourPicker);

    LinearLayout minuteLayout = new LinearLayout(getContext());
    minuteLayout.setOrientation(LinearLayout.VERTICAL);
    TextView minuteLabel = new TextView(getContext());
    minuteLabel.setText(Strings.MINUTE_FORMAT);
    minuteLabel.setGravity(Gravity.CENTER);
    minuteLayout.addView(minuteLabel);
    minuteLayout.addView(this.minutePicker);

    LinearLayout secondLayout = new LinearLayout(getContext());
    secondLayout.setOrientation(LinearLayout.VERTICAL);
    TextView secondLabel = new TextView(getContext());
    secondLabel.setText(Strings.SECOND_FORMAT);
    secondLabel.setGravity(Gravity.CENTER);
    secondLayout.addView(secondLabel);
    secondLayout.addView(this.secondPicker);

    timePickerLayout.addView(hourLayout);
    timePickerLayout.addView(minuteLayout);
    timePickerLayout.addView(secondLayout);
    container.addView(timePickerLayout);
    container.addView(this.okButton);

    this.setContentView(container);
    super.onCreate(savedInstanceState);
  }

  /**
   * For example 1 h, 2 min and 3 s give 3600 + 120 + 3 = 3723.
   */
  public int getTotalSeconds() {
    return (hourPicker.getValue() * 3600 +
           minutePicker.getValue() * 60 +
           secondPicker.getValue());
  }

  /**
   * hide, not dismiss, keeps the dialog and its picker values for the next show.
   */
  public void onClick(View v) {
    PlayerServiceClient.goTo(this.getTotalSeconds());
    this.hide();
  }

}
