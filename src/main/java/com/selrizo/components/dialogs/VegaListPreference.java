package com.selrizo.components.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;

import unnamed.UiHelper;

/**
 * List preference whose dialog buttons get the Vega look, as NumberPickerPreference's do.
 */
public class VegaListPreference extends ListPreference {

	public VegaListPreference(Context context) {
		super(context);
	}

	@Override
	protected void showDialog(Bundle state) {
		// The dialog exists only after super.showDialog, so the styling must follow it.
		super.showDialog(state);
		UiHelper.styleDialogButtons(getDialog().getWindow());
	}
}
