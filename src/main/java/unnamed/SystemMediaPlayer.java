package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * The platform player as an engine. The service tests for a MediaPlayer before handing video to the
 * video screen, so this engine is one.
 */
public class SystemMediaPlayer extends MediaPlayer implements MediaPlayerWrapper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int speed = 100;
    private int streamType = AudioManager.STREAM_MUSIC;

    /** The engine's effect session for the service's life: the first player's, joined by each new one. */
    private static int effectSession;

    public SystemMediaPlayer() {
        if (effectSession == 0) {
            effectSession = getAudioSessionId();
        } else {
            setAudioSessionId(effectSession);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public int getAudioStreamType() {
        return streamType;
    }

    @Override
    public void setAudioStreamType(int type) {
        streamType = type;
        super.setAudioStreamType(type);
    }

    @Override
    public void setDataSource(String path) {
        try {
            super.setDataSource(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            super.setDataSource(context, uri);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepare() {
        try {
            super.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getEffectSessionId() {
        return getAudioSessionId();
    }

    /**
     * The speed in percent: 125 plays at 1.25 times. Only a change is sent to the platform, which
     * starts a prepared player on any speed it is given.
     */
    public void setSpeed(int percent) {
        if (percent != speed) {
            speed = percent;
            setPlaybackParams(new PlaybackParams().setSpeed(percent / 100.0F));
        }
    }
}
