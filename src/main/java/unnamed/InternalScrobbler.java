package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.components.options.Options;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The built-in last.fm client. It signs in with the user and password hash from Options, tells the
 * server which track is now playing and submits each track that played to its end, all by the
 * Audioscrobbler submissions protocol 1.2.1. status holds the last sign-in answer: -1 unknown, 0
 * signed in, 1 refused, 2 failed.
 */
public final class InternalScrobbler implements PlaybackListener {
    /** The handshake address; a setting, pointed elsewhere for a test server. */
    public static String serverUrl = "http://post.audioscrobbler.com/";
    private static final String CLIENT_ID = "tst";
    private static final String CLIENT_VERSION = "1.0";
    private static InternalScrobbler instance;

    public int status = -1;
    private final Context context;
    private String sessionId;
    private String nowPlayingUrl;
    private String submissionUrl;
    private long startedTrackId = -1L;
    private long startedAt;

    private InternalScrobbler(Context context) {
        this.context = context;
    }

    public static synchronized InternalScrobbler getInstance(Context context) {
        if (instance == null) {
            instance = new InternalScrobbler(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    /**
     * Signs in again with the current Options; true when the server took the user and password.
     */
    public synchronized boolean testConnection() {
        sessionId = null;
        return handshake();
    }

    /**
     * Forgets the session; the next event signs in again.
     */
    public synchronized void release() {
        sessionId = null;
        status = -1;
    }

    @Override
    public synchronized void onTrackStarted(long trackId) {
        Track track = TrackRepository.getInstance().getTrackFromBase(trackId);
        if (track != null && (sessionId != null || handshake())) {
            startedTrackId = trackId;
            startedAt = System.currentTimeMillis() / 1000;
            post(nowPlayingUrl, "s=" + sessionId + "&a=" + encode(track.getArtist()) + "&t=" + encode(track.getTitle())
                + "&b=" + encode(track.getAlbum()) + "&l=" + track.getDuration() / 1000 + "&n=&m=");
        }
    }

    /**
     * The track played to its end: it is submitted once, with the time it started.
     */
    @Override
    public synchronized void onTrackUpdated(long trackId) {
        Track track = TrackRepository.getInstance().getTrackFromBase(trackId);
        if (track != null && trackId == startedTrackId && (sessionId != null || handshake())) {
            startedTrackId = -1L;
            post(submissionUrl, "s=" + sessionId + "&a[0]=" + encode(track.getArtist()) + "&t[0]=" + encode(track.getTitle())
                + "&i[0]=" + startedAt + "&o[0]=P&r[0]=&l[0]=" + track.getDuration() / 1000 + "&b[0]=" + encode(track.getAlbum())
                + "&n[0]=&m[0]=");
        }
    }

    @Override
    public void onTrackPaused(long trackId) {
    }

    /**
     * The token is md5(md5(password) + timestamp). A good answer is "OK", the session id, the
     * now-playing address and the submission address, one a line.
     */
    private boolean handshake() {
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String url = serverUrl + "?hs=true&p=1.2.1&c=" + CLIENT_ID + "&v=" + CLIENT_VERSION + "&u=" + encode(Options.scrobblingUser)
                + "&t=" + time + "&a=" + md5(Options.scrobblingPasswordMD5 + time);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            List<String> lines = readLines(connection.getInputStream());
            if (lines.size() >= 4 && "OK".equals(lines.get(0))) {
                sessionId = lines.get(1);
                nowPlayingUrl = lines.get(2);
                submissionUrl = lines.get(3);
                status = 0;
                return true;
            }
            status = 1;
            Log.w("SELRIZO", "last.fm handshake: " + (lines.isEmpty() ? "" : lines.get(0)));
        } catch (IOException e) {
            status = 2;
            CrashReporter.logStackTrace(e);
        }
        return false;
    }

    /**
     * A "BADSESSION" answer drops the session, so the next event signs in again.
     */
    private void post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            List<String> lines = readLines(connection.getInputStream());
            if (!lines.isEmpty() && "BADSESSION".equals(lines.get(0))) {
                sessionId = null;
            }
        } catch (IOException e) {
            CrashReporter.logStackTrace(e);
        }
    }

    private static List<String> readLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line.trim());
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
