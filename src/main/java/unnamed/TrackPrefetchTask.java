package unnamed;

import com.selrizo.playback.PlayerService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a track's file once through, so that seeking to a bookmark inside it finds the data in
 * the storage cache.
 */
public class TrackPrefetchTask implements Runnable {
    final PlayerService service;
    final String filePath;

    public TrackPrefetchTask(PlayerService service, String filePath) {
        this.service = service;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[65536];
        try {
            InputStream in = new FileInputStream(this.filePath);
            try {
                while (in.read(buffer) > 0) {
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            CrashReporter.logStackTrace(e);
        }
    }
}
