package unnamed;

import android.content.DialogInterface;

import com.selrizo.darfm.DarfmTabActivity;

/**
 * "No" to using DAR.fm leaves the DAR.fm screen as the back key does.
 */
public class DarFmNegativeListener implements DialogInterface.OnClickListener {
	final DarfmTabActivity activity;

	public DarFmNegativeListener(DarfmTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Navigator.goBack(activity);
	}
}
