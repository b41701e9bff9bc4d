package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.bookmark.BookmarkControllerTemplate;
import com.selrizo.bookmark.SavedBookmark;

public class BookmarkSelectTask implements Runnable {
    final BookmarkControllerTemplate template;
    final SavedBookmark bookmark;

    public BookmarkSelectTask(BookmarkControllerTemplate bookmarkControllerTemplate,
                              SavedBookmark savedBookmark) {
        this.template = bookmarkControllerTemplate;
        this.bookmark = savedBookmark;
    }

    @Override
    public void run() {
        // This does nothing when there is no MainActivity instance. Otherwise, the progress
        // indicator is shown while the bookmark opens; both dialog steps run on the UI thread.
        if (MainActivity.instance != null) {
            MainActivity.instance.refreshDisplay();
            BookmarkControllerTemplate.openBookmarkFrom(template, bookmark);
            MainActivity.instance.runOnUiThread(new StopPlaybackRunnable(MainActivity.instance));
        }
    }
}
