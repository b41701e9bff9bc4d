/*
 * Hides the countdown on the layout it was given when it runs.
 */
package unnamed;

class RefreshTask implements Runnable {
        final PlayerLayout view;

        RefreshTask(PlayerLayout view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.hideCountdown();
        }
    }
