package unnamed;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/**
 * The lock-screen and headset remote control of the service: it shows the track and the play
 * state, and its buttons reach the media button receiver through the pending intent.
 */
public class RemoteControlHandle extends RemoteControlClient {

    public RemoteControlHandle(PendingIntent mediaButtonIntent) {
        super(mediaButtonIntent);
    }
}
