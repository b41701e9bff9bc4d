/*
 * Sends playback-state broadcasts built from a PlayerService whenever this task runs. Each run
 * sends a sticky intent under the given action, carrying artist, album, title, playing flag,
 * duration and position. For the exact action "com.selrizo.metachanged" while a track is loading,
 * it first sends a second, non-sticky intent under the action plus "sky", which may carry a cover
 * bitmap. Widgets are updated last with the same action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.selrizo.Strings;
import com.selrizo.playback.PlayerService;

public class MetaBroadcastTask implements Runnable {
    final String action;
    final PlayerService service;

    public MetaBroadcastTask(PlayerService service, String action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        Intent i = new Intent(this.action);
        i.putExtra("artist", this.service.getTrackArtist());
        i.putExtra("album", this.service.getTrackAlbum());
        i.putExtra("track", this.service.getTrackTitle());
        i.putExtra("playing", this.service.isPlaying());
        i.putExtra("duration", this.service.getDuration());
        i.putExtra("position", this.service.getCurrentPosition());
        // The extra intent's extras are read from the service a second time, so its values can
        // differ from those already placed in i.
        if (PlayerService.isTrackLoading(this.service) && this.action.equals("com.selrizo.metachanged")) {
            Log.e("SELRIZO", this.action);
            Intent gingerIntent = new Intent(this.action + "sky");
            gingerIntent.putExtra("artist", this.service.getTrackArtist());
            gingerIntent.putExtra("album", this.service.getTrackAlbum());
            gingerIntent.putExtra("track", this.service.getTrackTitle());
            gingerIntent.putExtra("playing", this.service.isPlaying());
            gingerIntent.putExtra("duration", this.service.getDuration());
            gingerIntent.putExtra("position", this.service.getCurrentPosition());
            Display display = ((WindowManager) this.service.getSystemService("window")).getDefaultDisplay();
            // The cover size is the display size minus 100 on each axis; for example, a 1080x1920
            // display gives 980x1820, the same size used for scaling below.
            Bitmap processedBmp = BlurUtils.getCoverForIndex(0, TrackRepository.getInstance().getTrack(PlayerService.getCurrentTrackId()), display.getWidth() - 100, display.getHeight() - 100, OneShotTask.start());
            if (processedBmp != null) {
                gingerIntent.putExtra("cover", Bitmap.createScaledBitmap(processedBmp, display.getWidth() - 100, display.getHeight() - 100, true));
            }
            try {
                this.service.sendBroadcast(gingerIntent);
            } catch (RuntimeException e) {
                gingerIntent.removeExtra("cover");
                this.service.sendBroadcast(gingerIntent);
            }
        }
        try {
            this.service.sendStickyBroadcast(i);
        } catch (SecurityException e) {
            Context context = AppConstants.findActiveContext();
            if (context != null) {
                Dialogs.postToast(Strings.SECURITY_EXCEPTION_MESSAGE, context);
            }
        }
        PlayerService.updateWidgets(this.service, this.action);
    }
}
