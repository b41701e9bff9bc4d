/*
 * Runs a dar.fm login attempt off the UI thread, using the name and password typed into the login
 * screen. On success it saves the credentials in Options, reinitializes the app and opens the
 * podcast tabs. On failure it shows the error in a toast. Both paths post a DarLoginButtonTask to
 * the UI thread.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.gui.rss.darfm.DarLoginScreen;

import javax.security.auth.login.LoginException;

public class DarLoginTask implements Runnable {
    final DarLoginScreen screen;

    public DarLoginTask(DarLoginScreen buy) {
        this.screen = buy;
    }

    @Override
    public void run() {
        FeedParserFactory.getLoginService().refresh();
        try {
            String userName = screen.screen.getLoginField().getText().toString();
            String password = screen.screen.getPasswordField().getText().toString();
            FeedParserFactory.getLoginService();
            Mp3TunesFeedParser.obtainSessionId(userName,password);
            // Any status other than 201 takes the success branch.
            if (FeedParserFactory.getLoginService().getStatus() != 201) {
                screen.runOnUiThread(new DarLoginButtonTask(this));
                // The credentials are stored in Options before AppInit.init() runs.
                Options.darFmUserName = userName;
                Options.darFmPassword = password;
                Options.darFmUse = true;
                AppInit.init();
                Intent intent = new Intent(screen, PodcastsTabHost.class);
                // The podcast tab host is opened with subscription category 1.
                intent.putExtra("subscription category", 1);
                screen.startActivity(intent);
                Dialogs.postToast(Strings.WAIT_WHILE_LOADING_DAR_FM_PODCASTS, screen);
                // finish() removes the login screen from the back stack.
                screen.finish();
            } else {
                screen.runOnUiThread(new DarLoginButtonTask(this));
                Dialogs.postToast("Dar.fm login error: " + FeedParserFactory.getLoginService().getStatus(), screen);
            }

        } catch (LoginException e) {
            // The exception is reported and then handled like a failed status, with its message
            // shown in the toast.
            CrashReporter.report(e);
            screen.runOnUiThread(new DarLoginButtonTask(this));
            Dialogs.postToast("Dar.fm login error: " + e.getMessage(), screen);
        }
    }
}
