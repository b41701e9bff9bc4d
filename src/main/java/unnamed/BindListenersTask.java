/*
 * Wires the controller in as the listener for the player layout's seek bar and controls. initViews
 * starts this task on a new thread right after it builds a fresh layout, and passes that layout
 * in. Binding therefore targets the new views even before the controller's view field is updated.
 */
package unnamed;

class BindListenersTask implements Runnable {
    final VegaController controller;
    final PlayerLayout view;

    BindListenersTask(VegaController controller, PlayerLayout view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void run() {
        // The seek bar may be absent from the layout, so it is bound only when present.
        if (view.getBigProgressBar() != null) {
            view.getBigProgressBar().setOnSeekBarChangeListener(controller);
        }

        controller.bindButtonListeners(view.getPlayPauseButton());
        controller.bindButtonListeners(view.getNextButton());
        controller.bindButtonListeners(view.getPreviousButton());
        controller.bindButtonListeners(view.getExtraButton());
        controller.bindButtonListeners(view.getBookmarkButton());
        controller.bindButtonListeners(view.getMoreButton());
        controller.bindViewListeners(view.getTimeLayout());
        controller.bindViewListeners(view.getDetailsLayout());
        controller.bindViewListeners(view.getTitleLayout());
        controller.bindViewListeners(view.getSecondaryRow());
        controller.bindViewListeners(view.getInfoPanel());
        controller.bindImageViewListeners(view.getVolumeButton());
        controller.bindListeners(view.getEqualizerButton(), controller);
        controller.bindListeners(view.getSecondaryButton(), controller);
        controller.bindListeners(view.getRepeatButton(), controller);
    }
}
