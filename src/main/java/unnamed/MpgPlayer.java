/*
 * Plays MP3 files by pulling decoded 16-bit stereo PCM from the static MpgLib decoder on a
 * dedicated thread and writing it to a streaming AudioTrack. Calls must go setDataSource, prepare,
 * then start: prepare opens the file and builds the track, and position and duration read 0 until
 * then. start launches the decoder thread. pause, stop, seekTo and reset end that thread by
 * clearing playing and joining it before they touch the track or the decoder. End of file and
 * write failures reach the listeners through a main-looper handler.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.selrizo.playback.mpg.MpgLib;

/**
 * The experimental MP3 engine: MpgLib decodes the file to 16-bit stereo samples, which a decoding
 * thread writes to an AudioTrack. Completion and errors reach the listeners on the service's thread
 * through the handler.
 */
public class MpgPlayer implements MediaPlayerWrapper {
    /**
     * Length of the decode buffer in shorts. prepare doubles it, 4608 × 2 = 9216 bytes, as a floor
     * for the track's buffer, since each 16-bit sample takes two bytes.
     */
    private static final int BUFFER_SAMPLES = 4608;

    /**
     * Bound to the main looper, so callbacks posted from the decoder thread run there instead.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private PowerManager.WakeLock wakeLock;
    private int streamType = AudioManager.STREAM_MUSIC;
    private String path;
    private AudioTrack track;
    private Thread decoder;
    /**
     * Written by the calling thread and read by the decode loop, hence volatile; clearing it makes
     * decode leave its loop after the current write.
     */
    private volatile boolean playing;
    /**
     * True from a successful MpgLib.open until reset closes it; guards every query to the decoder.
     */
    private volatile boolean opened;

    /** The engine's effect session for the service's life: the first AudioTrack's, taken by each new one. */
    private static int effectSession;

    public MpgPlayer() {
        MpgLib.init();
    }

    @Override
    public int getAudioStreamType() {
        return streamType;
    }

    @Override
    public void setAudioStreamType(int type) {
        streamType = type;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before prepare or after reset without asking the decoder.
        return opened ? MpgLib.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return opened ? MpgLib.getDuration() : 0;
    }

    @Override
    public int getEffectSessionId() {
        return effectSession;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        // Only the URI's path part is kept, and prepare later hands it to MpgLib.open as a file
        // path.
        this.path = uri.getPath();
    }

    /**
     * Opens the file in the decoder and an AudioTrack at its sample rate.
     */
    @Override
    public void prepare() {
        // A null path or a failed open throws before opened is set, so the player stays
        // unprepared.
        if (path == null || MpgLib.open(path) != MpgLib.OK) {
            throw new IllegalStateException("Cannot open " + path);
        }
        opened = true;
        int rate = MpgLib.getRate();
        // The system minimum buffer for this rate, raised to at least one decode buffer's worth of
        // bytes.
        int size = Math.max(AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT), BUFFER_SAMPLES * 2);
        track = new AudioTrack(streamType, rate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM, effectSession);
        // Read back after the track is built, so the next prepare passes this session to its own
        // track.
        effectSession = track.getAudioSessionId();
    }

    @Override
    public synchronized void start() {
        // Returns at once if unprepared or already playing, so repeated calls never start a second
        // decoder thread.
        if (!opened || playing) {
            return;
        }
        // Set before the thread starts, so the loop's first check sees it true.
        playing = true;
        track.play();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        decoder = new Thread(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, "MpgPlayer");
        decoder.start();
    }

    /**
     * Decodes until paused or the file ends; at the end the completion listener is posted.
     */
    private void decode() {
        short[] buffer = new short[BUFFER_SAMPLES];
        while (playing) {
            // The count is in shorts and goes straight to write as the sample count.
            int count = MpgLib.decode(buffer.length, buffer);
            // Zero or negative counts as end of file, which gives completion, not an error.
            if (count <= 0) {
                playing = false;
                releaseWakeLock();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(null);
                        }
                    }
                });
                return;
            }
            // A negative write result ends playback and reports MEDIA_ERROR_UNKNOWN with extra 0.
            if (track.write(buffer, 0, count) < 0) {
                playing = false;
                releaseWakeLock();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onErrorListener != null) {
                            onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                        }
                    }
                });
                return;
            }
        }
    }

    @Override
    public synchronized void pause() {
        // The thread is joined before the track pauses, so no write is in flight.
        stopDecoder();
        if (track != null) {
            track.pause();
        }
    }

    @Override
    public synchronized void stop() {
        stopDecoder();
        if (track != null) {
            track.stop();
        }
    }

    private void stopDecoder() {
        playing = false;
        releaseWakeLock();
        // Skips the join on the decoder thread itself, which would otherwise wait on itself
        // forever.
        if (decoder != null && decoder != Thread.currentThread()) {
            try {
                decoder.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; decoder is cleared even if the thread hasn't ended.
                Thread.currentThread().interrupt();
            }
        }
        decoder = null;
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * The decoder seeks by percent of the stream. Example: 30 000 ms of 120 000 ms is 25 %.
     */
    @Override
    public synchronized void seekTo(int position) {
        int duration = getDuration();
        if (duration > 0) {
            boolean resume = playing;
            stopDecoder();
            if (track != null) {
                // Drops samples queued from the old position.
                track.flush();
            }
            // The long product keeps position × 100 from overflowing int past about 21 474 836 ms;
            // division truncates, so 10 000 ms of 240 000 ms gives 4, not 4.17.
            MpgLib.seekToAbsolute((int) (position * 100L / duration));
            if (resume) {
                // playing is false after stopDecoder, so start passes its check and creates a new
                // thread.
                start();
            }
        }
    }

    @Override
    public synchronized void reset() {
        // Joined before MpgLib.close, so the decoder isn't closed under a running decode.
        stopDecoder();
        if (opened) {
            MpgLib.close();
            opened = false;
        }
        if (track != null) {
            track.release();
            track = null;
        }
        path = null;
    }

    @Override
    public void release() {
        reset();
    }

    /**
     * The speed in percent, stepped up or down from normal speed by the decoder; 100 steps down by
     * 0, back to normal speed.
     */
    @Override
    public void setSpeed(int percent) {
        if (percent > 100) {
            // Example: 120 calls upSpeed(20), and 75 calls downSpeed(25).
            MpgLib.upSpeed(percent - 100);
        } else {
            MpgLib.downSpeed(100 - percent);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(mode, MpgPlayer.class.getName());
        // Without reference counting, one release frees the lock however many starts acquired it.
        wakeLock.setReferenceCounted(false);
    }
}
