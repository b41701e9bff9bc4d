package com.selrizo.stubs;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;

/**
 * Stand-in for the device's media decoder: tells Robolectric's MediaPlayer the real length of an
 * MP3 file it is given, so that the player's clock runs through the file and completes at its end;
 * an http(s) source is opened as a device's player opens a live stream, and when the station
 * answers with MP3 audio it plays with no fixed length (-1) until stopped. A source it can't open is
 * left unanswered, so the player fails on it. Device.boot installs it.
 */
public class Mp3MediaInfo implements ShadowMediaPlayer.MediaInfoProvider {

    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(new Mp3MediaInfo());
    }

    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return isAudioStream(path) ? liveStream() : null;
        }
        int duration = new File(path).isFile() ? ShadowMpgLib.durationOf(path) : -1;
        return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
    }

    private static boolean isAudioStream(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            try {
                return connection.getResponseCode() == 200
                        && new Bitstream(connection.getInputStream()).readFrame() != null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | BitstreamException e) {
            return false;
        }
    }

    /** Its end lies beyond any run, and it reports no length. */
    private static ShadowMediaPlayer.MediaInfo liveStream() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
        info.duration = -1;
        return info;
    }
}
