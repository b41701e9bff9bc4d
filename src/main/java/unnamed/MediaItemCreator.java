/*
 * Rebuilds MediaItem objects from a Parcel for Android's parceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.darfm.allplay.MediaItem;

/**
 * Parcelable.Creator of MediaItem.
 */
public class MediaItemCreator implements Parcelable.Creator
{
	public Object createFromParcel(Parcel source)
	{
		return new MediaItem(source, this);
	}

	public Object[] newArray(int size)
	{
		// The array is a MediaItem[] though the method returns Object[].
		return new MediaItem[size];
	}
}
