/*
 * Swaps the activity's content to the controller's view and refreshes its cover; onSeekStart posts
 * it.
 */
package unnamed;


class UiRefreshTask implements Runnable {
    final MainController controls;

    UiRefreshTask(MainController controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.activity.replaceContentView(controls.getView());
        controls.refreshCover(true);
    }
}
