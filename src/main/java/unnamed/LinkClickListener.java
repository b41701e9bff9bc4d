package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the DAR.fm site in the browser, where a forgotten password is reset.
 */
public class LinkClickListener implements View.OnClickListener {
	static final String SITE_URL = "http://www.dar.fm";

	final Activity activity;

	public LinkClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE_URL)));
	}
}
