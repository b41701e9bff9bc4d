/*
 * On cancel, stops playback and the player service, then ends the whole process with exit status
 * 0.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selrizo.playback.PlayerService;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    ExitOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        PlayerServiceClient.stopPlayback();
        activity.stopService(new Intent(activity, PlayerService.class));
        // This must come last, because nothing after System.exit runs.
        System.exit(0);
    }
}
