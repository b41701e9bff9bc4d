/*
 * Parcelable creator that rebuilds a PlaylistQueue from a parcel and allocates PlaylistQueue
 * arrays; the Object-typed interface methods forward to these typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.playlists.playback.PlaylistQueue;

public final class PlaylistQueueCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return newQueue(source);
  }

  @Override
  public Object[] newArray(int size) {
    return newQueueArray(size);
  }

  public PlaylistQueue newQueue(Parcel in) {
    return new PlaylistQueue(in);
  }

  public PlaylistQueue[] newQueueArray(int size) {
    return new PlaylistQueue[size];
  }
}
