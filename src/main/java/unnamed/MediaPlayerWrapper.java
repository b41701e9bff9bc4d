/*
 * Lists the media-player operations the playback code needs, so playback can be driven through
 * this interface instead of a concrete player. Listener registration still uses the
 * android.media.MediaPlayer listener types. The data source can be set from a Context and Uri or
 * from a string.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

public interface MediaPlayerWrapper {
    int getAudioStreamType();

    int getCurrentPosition();

    int getDuration();

    int getEffectSessionId();

    Handler getHandler();

    boolean isPlaying();

    void pause();

    void prepare();

    void release();

    void reset();

    void seekTo(int i);

    void setAudioStreamType(int i);

    void setDataSource(Context context, Uri uri);

    void setDataSource(String str);

    void setSpeed(int percent);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);

    void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener);

    void setWakeMode(Context context, int i);

    void start();

    void stop();
}
