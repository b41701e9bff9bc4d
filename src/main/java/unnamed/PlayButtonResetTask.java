/*
 * Restores the more button's normal image; onTouch posts it 400 ms after a move on that button.
 */
package unnamed;

class PlayButtonResetTask implements Runnable {
    final VegaController controller;

    PlayButtonResetTask(VegaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.view.getMoreButton().setImageResource(PlayerDrawableIds.MORE);
    }
}
