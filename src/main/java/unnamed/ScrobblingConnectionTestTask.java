/*
 * Runnable that tests the connection through the InternalScrobbler for the given options and posts
 * a success toast. A failed test produces no message.
 */
package unnamed;

import com.selrizo.gui.options.scrobbling.ScrobblingOptions;

/**
 * Task run to test the last fm connection
 */
public class ScrobblingConnectionTestTask implements Runnable {

    final ScrobblingOptions owner;
    final ScrobblingOptions options;

    public ScrobblingConnectionTestTask(ScrobblingOptions owner, ScrobblingOptions options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void run() {
        if (InternalScrobbler.getInstance(options).testConnection()) {
            Dialogs.postNonEmptyToast("Last.fm Test Connection Succeeded", options);
        }
    }
}
