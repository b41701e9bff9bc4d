/*
 * Holds a VegaListPreference and implements the dialog click callback with an empty body, so
 * clicks routed to this listener have no effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.components.dialogs.VegaListPreference;

public class VegaListPreferenceClickListener implements DialogInterface.OnClickListener {

    final VegaListPreference preference;

    public VegaListPreferenceClickListener(VegaListPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
