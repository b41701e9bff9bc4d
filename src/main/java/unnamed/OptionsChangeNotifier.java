package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Saves the options and announces the change; the download service's receiver takes it up.
 */
public class OptionsChangeNotifier {

	public static void notifyChanged(Context context) {
		AppInit.saveOptions();
		context.sendBroadcast(new Intent("astro.player.options.changed").setPackage(context.getPackageName()));
	}
}
