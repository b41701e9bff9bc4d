/*
 * Downloads one URL into a file on a background thread, writing to a temporary file with the
 * suffix ".dwn" and renaming it to the target path only when every expected byte has arrived. When
 * the caller passes a byte count that matches the partial file on disk, run() resumes with an HTTP
 * Range request and appends to that file. Otherwise it starts over from byte 0. Observers are
 * notified once when the total length becomes known, once per chunk, and once at the end from
 * finish(). cancel() can be called from another thread and stops the read loop through the
 * volatile state field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

import org.apache.http.client.ClientProtocolException;

/**
*
* Downloads one file specified in constructor. Notifies (posts events)
* if total loaded bytes are changed or if downloading finished.
*
*/
public class Download extends Observable implements Runnable {

    /* current downloading state */
    public static final int STATE_RUNNING = 0;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_CANCELLED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_UNAVAILABLE = 5;

    /**
     * Written by cancel() on another thread and read by the read loop in run(), so volatile makes
     * the change visible before the next chunk is read.
     */
    volatile int state;
    private String title;
    String path; /* path to download */
    private String origin;
    /**
     * Stays -1 until the first successful response, which sets it to bytes already on disk plus
     * the response body length.
     */
    private long totalLength; // total bytes in the file on the Internet
    /**
     * Starts as the constructor's initialLength, but run() keeps it only when it equals the size
     * of the temporary file.
     */
    private long downloadedBytes; // current total loaded bytes
    private Object tag;
    String url;
    private Context context;

    /**
     * Set only when the server answers with a status outside 2xx, and then stays -1 on every other
     * path.
     */
    public int httpStatus = -1;
    public String statusMessage = null;

    private static final String TEMP_SUFFIX = ".dwn";
    /**
     * Each read asks for at most this many bytes, or for fewer when less than this remains.
     */
    private static final int BUFFER_SIZE = 512;

    /**
     * Nothing is fetched here. Work starts with start2() or run(), and initialLength is the resume
     * point, for example the value of getPartialLength(path).
     */
    public Download(Context ctx, String title, String origin, String url, String path, Object tag, long initialLength) {
        this.tag = tag;
        this.origin = origin;
        this.url = url;
        this.path = path;
        this.downloadedBytes = initialLength;
        this.context = ctx;
        this.title = title;
        this.totalLength = -1;
        this.state = STATE_RUNNING;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getState() {
        return state;
    }
    
    public boolean isMp3tunesUrl() {
    	// Tests origin, not url, and throws NullPointerException if origin was given as null.
    	return origin.contains("http://mp3tunes.com");
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Each call starts another thread, but run() is synchronized on this object, so two calls run
     * one after the other rather than together.
     */
    public void start2() {
        new Thread(this, "Downloading thread").start();
    }

    /**
     * Only changes the flag, so a read that is already blocked finishes first. The loop then
     * stops, and the line after the loop turns this state into STATE_FAILED.
     */
    public void cancel() {
        this.state = STATE_CANCELLED;
    }

    @Override
    public synchronized void run() {
        // This path, the download path plus ".dwn", is the same one getPartialLength measures.
        String tempFilePath = this.path + TEMP_SUFFIX;
        File tempFile = new File(tempFilePath);
        File outFile = new File(this.path);
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection c = null;

        statusMessage = "";

        // Remove old temporary partial file if downloaded length differs
        if (downloadedBytes <= 0 || (downloadedBytes != IoUtils.fileSize(tempFilePath))) {
            // remove old files
            if (tempFile.exists()) {
                // Reached when there is nothing to resume or the partial file's size disagrees:
                // with initialLength 4096 and a 3000-byte temp file, both files are deleted and
                // the download restarts from byte 0.
                tempFile.delete();
            }
            if (outFile.exists()) {
                outFile.delete();
            }
            downloadedBytes = 0;
        }
        try {
            URL u = new URL(this.url);
            boolean needWriteNewFile = downloadedBytes <= 0;
            /* create file to download if it not exists */
            if (needWriteNewFile) {
                // The path must contain a separator, or lastIndexOf gives -1 and substring throws,
                // which the generic handler turns into STATE_UNAVAILABLE.
                int dirSeparatorPos = this.path.lastIndexOf(File.separator);
                String dirPath = this.path.substring(0, dirSeparatorPos);
                File dir = new File(dirPath);
                dir.mkdirs();
                File newFile = new File(tempFilePath);
                newFile.createNewFile();
            }

            // A resumed download appends the rest of the file to the partial one.
            out = new FileOutputStream(tempFilePath, !needWriteNewFile);
            c = (HttpURLConnection) u.openConnection();

            // Range header to resume downloading
            c.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
            c.setRequestProperty("User-Agent", "Astro Player");
            c.connect();

            // Any 2xx counts as success. 206 answers the range, while 200 means the server sent
            // the whole file.
            final int responseCode = c.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                // getContentLength gives -1 when the length is unknown, so both -1 and 0 end here.
                // The return still runs the finally block, which deletes the temp file.
                final long totalLength = c.getContentLength();
                if (totalLength < 1) {
                    statusMessage = Strings.NO_CONTENT_FOR_FILE;
                    state = Download.STATE_UNAVAILABLE;
                    return;
                }
                // A 200 to a ranged request carries the full body, so the temp file is reopened in
                // truncate mode; appending would put the whole file after the old bytes.
                if (responseCode == HttpURLConnection.HTTP_OK && downloadedBytes > 0) {
                    out.close();
                    out = new FileOutputStream(tempFilePath, false);
                    downloadedBytes = 0;
                }
                // Only the first successful response fixes totalLength, and observers hear of it
                // before any bytes arrive. A ranged response holds only the rest, after the bytes
                // already in the partial file.
                if (this.totalLength == -1) {
                    // Example: 3000 bytes already on disk and a 206 reply with content length 7000
                    // gives a total of 10000.
                    this.totalLength = downloadedBytes + totalLength;
                    notifyChanged();
                }
                int bytesCount = 0;
                final Context activityContext = AppConstants.findActiveContext();
                if (activityContext != null) {
                    SubscriptionController.updateNotification();
                }
                in = c.getInputStream();
                // The loop ends at end of stream (-1), on cancel, or once the count reaches the
                // known total.
                while (bytesCount != -1 && state == STATE_RUNNING && downloadedBytes < this.totalLength) {
                    byte[] data;
                    // Example: with 300 bytes left, a 300-byte array is used, so a read can never
                    // go past the total.
                    if ((this.totalLength - downloadedBytes) > BUFFER_SIZE) {
                        data = new byte[BUFFER_SIZE];
                    } else {
                        data = new byte[(int) this.totalLength - (int) downloadedBytes];
                    }
                    bytesCount = in.read(data);
                    if (bytesCount > 0) {
                        out.write(data, 0, bytesCount);

                        // Observers are called before the count grows, so getDownloadedBytes
                        // inside the callback still excludes this chunk.
                        notifyChanged();
                        this.downloadedBytes += bytesCount;
                        if (downloadedBytes > this.totalLength) {
                            state = STATE_FAILED;
                            return;
                        }
                    }
                }
                // A stream that ends short of the total, or any cancel, gives STATE_FAILED.
                state = (state == STATE_RUNNING && downloadedBytes == this.totalLength) ?
                    STATE_COMPLETE :
                    STATE_FAILED;
            } else {
                // 404 and 403 mean the file cannot be had, while any other non-2xx code counts as
                // an ordinary failure.
                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    state = STATE_UNAVAILABLE;
                } else {
                    state = STATE_FAILED;
                }
                statusMessage = c.getResponseMessage();
                httpStatus = responseCode;
            }
        } catch (org.apache.http.client.ClientProtocolException e) {
            AppConstants.showToast(e.getMessage());
            state = STATE_FAILED;
        } catch (IOException ve) {
            // Logged and marked failed, so finish deletes the temp file.
            if ("No space left on device".equals(ve.getMessage())) {
                // Matches the exception text exactly. Any other IOException gets only the log
                // entry below.
                statusMessage = Strings.NO_SPACE_LEFT;
                AppConstants.showToast(Strings.NO_SPACE_LEFT);
            }
            state = STATE_FAILED;
            Log.e("SELRIZO", ve.getMessage() == null ? "Downloading failed" : ve.getMessage());
        } catch (Exception e) {
            // Any other exception, including a bad URL or path, ends as STATE_UNAVAILABLE and
            // keeps its message as the status when there is one.
            if (e.getMessage() != null) {
                if (e.getMessage().equals("No space left on device")) {
                    statusMessage = Strings.NO_SPACE_LEFT;
                    AppConstants.showToast(Strings.NO_SPACE_LEFT);
                } else {
                    statusMessage = e.getMessage();
                    Log.e("SELRIZO", e.getMessage());
                }
            }
            state = Download.STATE_UNAVAILABLE;
        } finally {
            // Runs on every exit, including the early returns, so streams are closed before
            // finish() renames or deletes the temp file.
            SubscriptionController.cancelNotification();
            if (c != null) {
                c.disconnect();
            }
            IoUtils.flushAndCloseQuietly(out);
            IoUtils.closeStreamQuietly(in);
            finish(tempFile, outFile);
        }
    }

	/**
	 * For a complete download, renames the temp file to the target path, shows a notification, and
	 * has MediaLibrary scan the file, using the active context or else the constructor's context.
	 * Every other state deletes the temp file. Observers are always notified last.
	 */
	private void finish(File tempFile, File outFile) {
		if (state == STATE_COMPLETE) {
		    tempFile.renameTo(outFile);
		    Context activityContext = AppConstants.findActiveContext();
		    if (activityContext == null) {
		        activityContext = this.context;
		    }
		    if (activityContext != null) {
		        // A path containing "DAR" takes the recording notification only when its option is
		        // on; otherwise the podcast notification is shown when its own option allows.
		        if (this.path.contains("DAR") && Options.DARFMshowDownloadsNotification) {
		            DownloadsService.showDarfmNotification(activityContext, Strings.DARFM_NEW_RECORDING, title);
		        } else {
		            if (Options.showDownloadsNotification) {
		                DownloadsService.showPodcastNotification(activityContext, Strings.PODCASTS_NEW_EPISODE, title);
		            }
		        }
		        MediaLibrary.scanFile(outFile.getPath(), false, activityContext.getApplicationContext());
		    } else {
		        Log.d("SELRIZO", "DownloadsController: context for MediaScanner is NULL!");
		    }
		} else {
		    if (tempFile.exists()) {
		        tempFile.delete();
		    }
		}
		notifyChanged();
	}

    /**
     * Observable ignores notifyObservers unless setChanged was called first.
     */
    private void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    /**
    *  Returns the size of the temporary partial file
    *  kept for the given download path.
    */
    public static long getPartialLength(String url) {
        // Appends the same suffix run() uses, so passing the download path returns the size a
        // resumed download would continue from.
        return IoUtils.fileSize(url + TEMP_SUFFIX);
    }
}
