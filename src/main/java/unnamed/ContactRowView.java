/*
 * Shows one contact as a single-line row and can be rebound to another entry, which lets the
 * adapter recycle it. The text view is created on the first bind and only refilled on later binds.
 * The row keeps its initial background so the adapter can restore it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactRowView
      extends LinearLayout
      implements RebindableRow
{
  /**
   * These are static, so every row's text view shares the same parameter objects, and changing
   * them affects all rows.
   */
  static private LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  static private LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  private TextView textView = null;
  private Drawable savedBackground;
  
  static
  {
    horizontalParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
    horizontalParams.setMargins(10, 0, 10, 0);
    
    verticalParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
    verticalParams.setMargins(0, 10, 0, 10);
    verticalParams.weight = 1.0f;
    
  }
  
  @Override
  public View createView(Object o)
  {
    return bindEntry((ContactEntry) o);
  }

  public ContactRowView(Context context, ContactEntry entry)
  {
    super(context);
    setOrientation(HORIZONTAL);
    // Must come before addView, because the text view only exists once the first bind has created
    // it.
    bindEntry(entry);
    addView(textView);
    // Captured once at construction, so later rebinds restore this original background.
    savedBackground = this.getBackground();
  }

  public String getText()
  {
    return textView.getText().toString();
  }

  public View bindEntry(ContactEntry entry)
  {
    setDisplayText(entry.getDisplayName());
    return this;
  }

  private void setDisplayText(String text)
  {
    // Lazy creation gives the constructor and rebinds one shared path; later calls only replace
    // the text.
    if (textView == null) 
    {
      textView = ViewFactory.createTextView(getContext());
      textView.setLayoutParams(verticalParams);
      textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      textView.setSingleLine(true);
      textView.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
    }
    // Display names pass through fixEncoding before they are shown.
    textView.setText(MediaLibrary.fixEncoding(text));
  }
  public Drawable getSavedBackground()
  {
    return savedBackground; 
  }
  public void setTextColor(int color)
  {
    textView.setTextColor(color);
  }
}
