/*
 * When run, shows the NOTHING_IS_SELECTED toast for the stored activity, so the message can be
 * passed around as a Runnable.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.musicbrowser.MusicBrowserActivity;

public class NothingSelectedRunnable implements Runnable {

    final MusicBrowserActivity activity;

    public NothingSelectedRunnable(MusicBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialogs.postToast(Strings.NOTHING_IS_SELECTED, activity);
    }

}
