package unnamed;

import android.media.AudioManager;

/**
 * Registers the service's remote control with the audio manager.
 */
public final class MediaButtonHelper {
    private MediaButtonHelper() {
    }

    public static void registerRemoteControl(AudioManager audioManager, RemoteControlHandle remoteControl) {
        audioManager.registerRemoteControlClient(remoteControl);
    }
}
