/*
 * Dialog button handler that ignores which button was pressed and on every click asks the bound
 * controller to delete the bookmark identified by -1.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.bookmark.BookmarkController;

public class BookmarkCancelClickListener implements DialogInterface.OnClickListener {
    final BookmarkController controller;

    public BookmarkCancelClickListener(BookmarkController bookmarkController) {
        this.controller = bookmarkController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        controller.deleteBookmark(-1);
    }
}
