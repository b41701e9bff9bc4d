/*
 * Dialog item handler that maps the tapped index to an action on the controller's selected
 * position.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.bookmark.BookmarkController;

public class BookmarkMenuClickListener implements DialogInterface.OnClickListener {
    final BookmarkController controller;

    public BookmarkMenuClickListener(BookmarkController bookmarkController) {
        this.controller = bookmarkController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 0 calls openItem, 1 calls deleteItem, 2 calls the static requestStaleRemoval, and 3
        // calls showItemMenu; any other index does nothing. selectedPosition is read at click
        // time, not when the listener is built.
        switch (which) {
            case 0:
                controller.openItem(controller.selectedPosition);
                break;
            case 1:
                controller.deleteItem(controller.selectedPosition);
                break;
            case 2:
                BookmarkController.requestStaleRemoval(controller);
                break;
            case 3:
                controller.showItemMenu(controller.selectedPosition);
                break;
            default:
                break;
        }
    }
}
