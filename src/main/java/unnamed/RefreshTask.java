package unnamed;

/**
 * Asks the skin to update its layout when run.
 */
class RefreshTask implements Runnable {
        final VegaSkinController view;

        RefreshTask(VegaSkinController view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.updateLayout();
        }
    }
