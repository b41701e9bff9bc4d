/*
 * Dialog button handler that ignores which button was pressed and calls the bound controller's
 * initialize() on every click.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.bookmark.BookmarkController;

public class BookmarkDismissClickListener implements DialogInterface.OnClickListener {
    final BookmarkController controller;

    public BookmarkDismissClickListener(BookmarkController bookmarkController) {
        this.controller = bookmarkController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        controller.initialize();
    }
}
