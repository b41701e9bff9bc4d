package unnamed;

import android.view.View;

/**
 * Posted to the UI thread, because it replaces the activity's content view.
 */
class UiRefreshTask implements Runnable {
    final VegaController controls;

    UiRefreshTask(VegaController controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.activity.replaceContentView((View) controls.view);
        // The cover is refreshed after the view is attached.
        controls.refreshCover(true);
    }
}
