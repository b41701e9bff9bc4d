/*
 * A ListView that can attach a search bar, with a text field and a clear button, to its parent
 * view. showSearch builds the bar once and stores it along with the parent. hideSearch removes the
 * bar, clears the adapter's filter and resets the field so that the bar can be shown again. A
 * non-null searchField marks the bar as showing. Typing, clearing and key presses go to separate
 * listener classes that hold this view.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selrizo.R;

public class SearchableListView extends ListView implements View.OnLongClickListener {

    ViewGroup container;
    LinearLayout searchBar;
    protected EditText searchField;

    public SearchableListView(Context context) {
        super(context);
        // Key handling is installed at construction, so keys can reach SearchKeyListener before
        // any bar exists.
        setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * Must follow showSearch, which sets container. It also expects the adapter to be a
     * FilterableListAdapter, and an empty filter string is passed to clear filtering.
     */
    protected void hideSearch() {

        container.removeView(searchBar);
        ((FilterableListAdapter) this.getAdapter()).filterItems("");
        searchField = null;
    }

    public void showSearch() {

        ViewGroup parent = (ViewGroup) this.getParent();
        // Without a parent there is nowhere to put the bar, and a non-null field means it is
        // already shown.
        if (parent == null || searchField != null) {
            return;
        }
        container = parent;

        searchField = ViewFactory.createStyledView(getContext());
        searchField.setOnLongClickListener(this);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchBar = ViewFactory.createLinearLayout(getContext());

        searchBar.setOrientation(LinearLayout.HORIZONTAL);

        // The bar is added as the parent's last child, after this list.
        container.addView(searchBar);

        searchBar.addView(searchField);
        ((LinearLayout.LayoutParams) searchField.getLayoutParams()).setMargins(0, 0, 0, 5);
        ((LinearLayout.LayoutParams) searchField.getLayoutParams()).weight = 1;

        searchBar.setGravity(Gravity.BOTTOM);

        RelativeLayout rl = new RelativeLayout(getContext());
        rl.setGravity(Gravity.BOTTOM);

        ImageButton clearButton = ViewFactory.createImageButton(getContext());
        clearButton.setImageResource(android.R.drawable.ic_delete);
        clearButton.setBackgroundResource(R.drawable.btn_default_vega);
        clearButton.setBaselineAlignBottom(true);
        clearButton.setScaleType(ImageView.ScaleType.FIT_END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        clearButton.setLayoutParams(params);

        rl.addView(clearButton);
        searchBar.addView(rl);

        clearButton.setOnClickListener(new SearchClearClickListener(this));

        // The field takes focus so typed keys go into the search text.
        searchField.requestFocus();

        InputMethodManager imm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // Toggle the virtual keyboard
        imm.toggleSoftInput(0, 0);
    }

    /**
     * Returning true consumes long-presses on the search field, so the EditText's own long-press
     * handling does not run.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
