package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.selrizo.MainActivity;

/**
 * Back from the DAR.fm screens goes to the player.
 */
public class Navigator {

	public static void goBack(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		activity.finish();
	}
}
