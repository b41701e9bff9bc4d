/*
 * Builds one list row that shows a feed's title, description and URL as stacked text views. The
 * constructor creates the child views, lays them out, then fills their text. createViews must run
 * before layoutViews, because layoutViews only attaches views already held in the fields.
 * setFeedInfo replaces only the text, so a row can be refilled for another feed without rebuilding
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;

public class FeedItemView extends LinearLayout
{
	TextView descriptionView;
	TextView urlView;
	LinearLayout titleRow;
	TextView titleView;

	public FeedItemView(Context context, String title, String descrption, String url)
	{
		super(context);

		createViews(context);
		layoutViews();

		setFeedInfo(title, descrption, url);
	}

	private void layoutViews()
	{	
		// Children stack top to bottom in the order they are added: title row, description, then
		// URL.
		setOrientation(VERTICAL);
		LayoutParams wcLayout = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wcLayout.setMargins(3, 0, 3, 0);

		titleRow.setOrientation(HORIZONTAL);
		LayoutParams titleParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 0, 3, 0);
		titleParams.gravity = Gravity.LEFT;
		// Weight 1 lets the title take the width left over in the title row.
		titleParams.weight = 1;
		titleView.setLayoutParams(titleParams);
		titleRow.addView(titleView);

		LayoutParams urlParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);	    			
		urlParams.setMargins(3,0,0,0);
		urlParams.gravity =  Gravity.RIGHT;
		// One params object is shared by the title row, description and URL, so changing wcLayout
		// affects all three.
		titleRow.setLayoutParams(wcLayout);
		addView(titleRow);	    		    		

		descriptionView.setLayoutParams(wcLayout);
		addView(descriptionView);

		urlView.setLayoutParams(wcLayout);
		addView(urlView);
	}

	private void createViews(Context context)
	{
		descriptionView = new TextView(context);
		descriptionView.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
		descriptionView.setTypeface(Typeface.DEFAULT);

		urlView = new TextView(context);
		urlView.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
		urlView.setTypeface(Typeface.DEFAULT_BOLD);
		// Scales the URL text to 80% of the size the style set, so 20px becomes 16px. The style
		// has to be applied first so that getTextSize returns the styled size.
		urlView.setTextSize(TypedValue.COMPLEX_UNIT_PX, urlView.getTextSize()*0.8f);

		titleRow = new LinearLayout(context);

		titleView = new TextView(context);
		titleView.setTextAppearance(getContext(), R.style.VegaPreferenceTextMediumStyle);
	}


	public void setFeedInfo(String title, String description, String url)
	{
		descriptionView.setText(description);
		titleView.setText(title);
		urlView.setText(url);

	}
}
