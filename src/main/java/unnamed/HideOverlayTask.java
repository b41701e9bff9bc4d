/*
 * Hides the subtitle view; scheduleOverlayHide posts it with a 667 ms delay to undo showOverlay.
 */
package unnamed;

import android.view.View;

class HideOverlayTask implements Runnable {
        final VegaController enclosed;

        HideOverlayTask(VegaController enclosed) {
            this.enclosed = enclosed;
        }

        @Override
        public void run() {
            enclosed.view.getSubtitleView().setVisibility(View.GONE);
        }
    }
