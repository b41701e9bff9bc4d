/*
 * Wraps one TextView in a LinearLayout inside this ScrollView, all sized to fill the parent;
 * setText forwards to the TextView.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

// ScrollView that contains text
public class ScrollTextView extends ScrollView {

  private TextView textView;

  public ScrollTextView(Context context) {
    super(context);
    this.textView = ViewFactory.createTextView(context);
    ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    // One params object is shared by this view and the inner layout.
    this.setLayoutParams(fillParams);

    LinearLayout linearLayout = ViewFactory.createLinearLayout(context);

    linearLayout.setLayoutParams(fillParams);
    this.addView(linearLayout);
    linearLayout.addView(this.textView);

    // The params exist only after addView, which supplies them from the LinearLayout; they are
    // changed in place to fill both ways.
    ViewGroup.LayoutParams textViewParams = this.textView.getLayoutParams();

    textViewParams.height = ViewGroup.LayoutParams.FILL_PARENT;
    textViewParams.width = ViewGroup.LayoutParams.FILL_PARENT;
  }

  public void setText(String text) {
    this.textView.setText(text);
  }
}
