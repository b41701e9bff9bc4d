/*
 * An auto-complete field that reacts to the Enter key on behalf of its owning
 * AutoCompleteHistoryView.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

class HistoryEditText extends AutoCompleteTextView {

	HistoryEditText(final AutoCompleteHistoryView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	final AutoCompleteHistoryView owner;
	// Enter refreshes the owner's context and hides the soft keyboard

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The cast needs owner.context to implement Refreshable, or Enter throws
		// ClassCastException. The key is still passed to super, so normal handling goes on.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			((Refreshable) owner.context).refresh();
			InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		return super.onKeyDown(keyCode, event);
	}

}
