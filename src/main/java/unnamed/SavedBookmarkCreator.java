/*
 * Parcelable creator that rebuilds a SavedBookmark through its Parcel constructor and allocates
 * SavedBookmark arrays; the untyped Creator methods delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.bookmark.SavedBookmark;

public final class SavedBookmarkCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readBookmark(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newBookmarkArray(size);
    }

    public SavedBookmark readBookmark(Parcel parcel) {
        return new SavedBookmark(parcel);
    }

    public SavedBookmark[] newBookmarkArray(int size) {
        return new SavedBookmark[size];
    }
}
