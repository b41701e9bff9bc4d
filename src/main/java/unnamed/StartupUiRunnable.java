/*
 * UI-thread half of startup. It shows the controller's view, then starts background work only if
 * the launch intent asks for playback; StartupRunnable checked the controller before posting.
 */
package unnamed;

import com.selrizo.MainActivity;

class StartupUiRunnable implements Runnable {
    final StartupRunnable parent;

    StartupUiRunnable(StartupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.replaceContentView(MainActivity.getController().getView());
        if (MainActivity.hasPlaybackIntentFor(parent.activity, parent.activity.getIntent())) {
            MainActivity.startBackgroundWork(parent.activity);
        }
    }
}
