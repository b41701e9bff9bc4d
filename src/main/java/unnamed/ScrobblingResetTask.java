/*
 * Runnable that saves the app options and then has the player service client check scrobbling.
 */
package unnamed;

import com.selrizo.gui.options.scrobbling.ScrobblingOptions;

public class ScrobblingResetTask implements Runnable {

    final ScrobblingOptions options;

    public ScrobblingResetTask(ScrobblingOptions options) {
        this.options = options;
    }

    @Override
    public void run() {
        AppInit.saveOptions();
        PlayerServiceClient.checkScrobbling();
    }
}
