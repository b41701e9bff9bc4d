package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrizo.bookmark.BookmarkControllerTemplate;
import com.selrizo.bookmark.SavedBookmark;

/**
 * The array field is read on every call, so the count and rows always follow the array currently
 * assigned to the template.
 */
public class BookmarkListAdapter extends BaseAdapter {
    final BookmarkControllerTemplate template;

    public BookmarkListAdapter(BookmarkControllerTemplate bookmarkControllerTemplate) {
        this.template = bookmarkControllerTemplate;
    }

    @Override
    public int getCount() {
        return template.bookmarkItems.length;
    }

    @Override
    public Object getItem(int position) {
        return template.bookmarkItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View bookmarkView = view;
        // Recycled views are cast to BookmarkItemView, so this adapter must only ever receive
        // views it created itself.
        if (view == null)
            bookmarkView = new BookmarkItemView(template);
        SavedBookmark savedBookmark = template.bookmarkItems[position];
        // Without a note, the title, summary, detail and curItem fill title, left, right and
        // subtitle. With a note, summary and title on two lines become the title, and the note
        // takes the left slot. bookmark must not be null.
        if (StringUtils.isEmpty(savedBookmark.note)) {
            ((BookmarkItemView) bookmarkView).bind(savedBookmark.title, savedBookmark.summary,
                                                   savedBookmark.detail,
                                                   savedBookmark.bookmark.curItem);
        } else {
            ((BookmarkItemView) bookmarkView).bind(savedBookmark.summary + "\n" + savedBookmark.title,
                                                   savedBookmark.note,
                                                   savedBookmark.detail,
                                                   savedBookmark.bookmark.curItem);
        }
        return bookmarkView;
    }
}
