/*
 * Builds one list row for a feed or an article: a bold title, a horizontal line with a state label
 * and a date, a one-line scrolling description, and a spinner kept hidden until a bind asks for
 * loading. The constructor creates the child views in initViews and then arranges them in
 * layoutViews, which needs them to exist already. Callers fill a row through bindFeed or
 * bindArticle, and both end in bindValues. That method records the row position, swaps the details
 * and description for the spinner while loading, and remembers the last loading flag so visibility
 * changes only when the flag flips.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

public class ArticleItemView extends LinearLayout {

    TextView titleView;

    TextView descriptionView;

    LinearLayout detailsLayout;

    TextView stateView, dateView;

    ProgressBar progressBar;

    /**
     * Loading flag from the previous bind. It starts false, which matches the starting visibility,
     * where only the progress bar is hidden.
     */
    boolean loading;

    /**
     * Position passed to the latest bind call, overwritten on each one.
     */
    public int position;

    public ArticleItemView(Context context) {
        this(context, false);
    }

    public ArticleItemView(Context context, boolean loadingEnabled) {
        super(context);

        // The views must exist before layoutViews adds them and reads their layout params.
        initViews();
        layoutViews();
    }

    private void layoutViews() {
        this.setOrientation(VERTICAL);

        detailsLayout.setOrientation(HORIZONTAL);
        detailsLayout.addView(stateView);
        detailsLayout.addView(dateView);

        // The cast works only because addView above let the parent LinearLayout assign
        // LinearLayout.LayoutParams. Weight 1 gives the state label the leftover width, so the
        // date ends up at the right edge.
        LinearLayout.LayoutParams details = (LayoutParams) stateView.getLayoutParams();
        details.width = LayoutParams.FILL_PARENT;
        details.gravity = Gravity.LEFT;
        details.weight = 1;
        stateView.setLayoutParams(details);
        stateView.setSingleLine(true);

        details = (LayoutParams) dateView.getLayoutParams();
        // Edits the date view's existing params object in place, so no setLayoutParams call
        // follows.
        details.gravity = Gravity.RIGHT;

        // One params object is shared by the title, the details row and the description, so
        // changing it later affects all three.
        LayoutParams mainParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(3, 0, 3, 0);
        titleView.setLayoutParams(mainParams);
        this.addView(titleView);

        detailsLayout.setLayoutParams(mainParams);
        this.addView(detailsLayout);        

        descriptionView.setLayoutParams(mainParams);
        this.addView(descriptionView);

        this.addView(progressBar);
        // Read after addView for the same reason as the state view, then edited in place.
        details = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        details.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        details.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        details.setMargins(3, 0, 3, 0);
        details.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    }

    private void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextAppearance(getContext(), R.style.VegaPreferenceTextMediumStyle);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        
        descriptionView = new TextView(getContext());
        descriptionView.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
        // Scales the size from the style by 0.8, so 20px becomes 16px. The state and date views
        // below do the same.
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionView.getTextSize() * 0.8f);
        descriptionView.setSingleLine(true);
        descriptionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        descriptionView.setFadingEdgeLength(100);
        descriptionView.setHorizontalFadingEdgeEnabled(true);

        detailsLayout = new LinearLayout(getContext());
        
        stateView = new TextView(getContext());
        stateView.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateView.getTextSize() * 0.8f);
        stateView.setSingleLine(true);
        
        dateView = new TextView(getContext());
        dateView.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateView.getTextSize() * 0.8f);
        dateView.setSingleLine(true);

        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
    }

    public void bindFeed(Feed feed, int position) {
        // A feed whose last update is 0 is shown as loading, with no date and no description.
        bindValues(feed.getTitle(),
                Strings.LAST_UPDATE + ": " + StringUtils.formatDate(feed.getLastUpdate()), null,
                null, feed.getLastUpdate() == 0, position);
        titleView.setTextColor(Color.WHITE);
    }

    public void bindArticle(Article article, int position) {
        // The state code indexes Article.states for the label and also picks the label color in
        // bindWithColor. The article lifetime fills the date slot.
        bindWithColor(article.getTitle(), Article.states[article.getState()].equals(
                Strings.PODCAST_STATE_ERROR) ? Article.states[article.getState()] : Article.states[article.getState()],
                article.getLifetime(), article.getDescription(), false, position, article.getState());        
    }

    private void bindWithColor(String title, String state, String date, String description,
            boolean loading, int position, int colorCode) {
        bindValues(title, state, date, description, loading, position);

        // state text color by article state
        switch (colorCode) {
        case 1:
            stateView.setTextColor(Color.LTGRAY);
            break;
        case 2:
            stateView.setTextColor(Color.GREEN);
            break;
        case 4:
            stateView.setTextColor(Color.WHITE);
            break;
        case 5:
            stateView.setTextColor(Color.RED);
            break;
        // Any code without its own case, such as 0 or 3, gets gray.
        default:
        	stateView.setTextColor(Color.GRAY);
        	break;
        }
    }            

    private void bindValues(String title, String state, String date,
            String description, boolean loading, int position) {
        this.position = position;
        titleView.setText(title);

        if (!loading) {
            // Visibility is touched only when the flag differs from the last bind. For example, a
            // row bound as loading and then reused for a loaded item gets its details back and its
            // spinner hidden.
            if (this.loading != loading) {
                detailsLayout.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            stateView.setText(state);
            // An empty state or date hides its view, so the details line shrinks.
            stateView.setVisibility(StringUtils.isEmpty(state) ? View.GONE : View.VISIBLE);
            
            dateView.setText(date);
            dateView.setVisibility(StringUtils.isEmpty(date) ? View.GONE : View.VISIBLE);

            // Removes tag-like spans lazily and turns line breaks into spaces, so
            // "<b>New</b>\nepisode" becomes "New episode".
            descriptionView.setText(description == null ? Strings.NO_DESCRIPTION : description
                    .replaceAll("\\<.*?>", "").replace("\n", " ").trim());
            descriptionView.setVisibility(StringUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        } else {
            if (this.loading != loading) {
                detailsLayout.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        
        // Stored last, so the comparisons above see the previous bind's value.
        this.loading = loading;
    }        
}
