/*
 * Loops while the provider's update thread is set and the update state is below 2. On each pass it
 * has the player service broadcast its position, then sleeps ten seconds. The service is held only
 * through a weak reference, so the loop ends once the service has been collected. When the state
 * is 1, it becomes 2 and the update thread is cleared if playback has stopped, or it becomes 0 if
 * playback continues.
 */
package unnamed;

import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.playback.PlayerService;

import java.lang.ref.WeakReference;

public class WidgetUpdateTask implements Runnable {
    final WidgetProvider provider;
    final WeakReference reference;


    public WidgetUpdateTask(WidgetProvider widgetProvider, WeakReference reference) {
        this.provider = widgetProvider;
        this.reference = reference;
    }

    @Override
    public void run() {
        long time = 0;
        do {
            // Checked at the start of every pass, so clearing the thread or setting the state to 2
            // elsewhere stops the loop within one sleep.
            if (!(WidgetProvider.getUpdateThread(provider) != null) || WidgetProvider.getUpdateState() >= 2)
                break;
            Object service = reference.get();
            if (service == null)
                break;
            time = System.currentTimeMillis() - time;
            if (time > 10000) {
                ((PlayerService) service).broadcastPositionChanged();
                if (WidgetProvider.getUpdateState() == 1 && !((PlayerService) service)
                        .isPlaying()) {
                    // Setting the state to 2 and clearing the thread ends this loop at its next
                    // check.
                    WidgetProvider.setUpdateState(2);
                    WidgetProvider.setUpdateThread(provider, null);
                } else if (WidgetProvider.getUpdateState() == 1 && ((PlayerService) service)
                        .isPlaying())
                    WidgetProvider.setUpdateState(0);
            }
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // An interrupt is reported and the loop keeps going; it does not end the task.
                CrashReporter.report(e);
            }
        } while (true);
    }
}
