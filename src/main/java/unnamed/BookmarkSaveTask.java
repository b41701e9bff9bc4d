/*
 * Runnable that passes its bookmark array and replace flag to BookmarkStore.saveBookmarks when
 * run, so the save happens on whatever thread executes it.
 */
package unnamed;

import com.selrizo.bookmark.BookmarkController;
import com.selrizo.bookmark.SavedBookmark;

public class BookmarkSaveTask implements Runnable {
    final BookmarkController controller;
    final SavedBookmark[] bookmarks;
    final boolean replace;

    public BookmarkSaveTask(BookmarkController bookmarkController, SavedBookmark[] bookmark,
                            boolean replace) {
        this.controller = bookmarkController;
        this.bookmarks = bookmark;
        this.replace = replace;
    }

    @Override
    public void run() {
        BookmarkStore.saveBookmarks(bookmarks, replace);
    }
}
