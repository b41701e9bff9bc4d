/*
 * Opens the owner's suggestion drop-down on click.
 */
package unnamed;

import android.view.View;

class DropDownClickListener implements View.OnClickListener {
	DropDownClickListener(final AutoCompleteHistoryView owner) {
		this.owner = owner;
	}

	final AutoCompleteHistoryView owner;
	@Override
	public void onClick(View v) {
		owner.textField.showDropDown();
	}
	
}
