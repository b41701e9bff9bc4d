/*
 * Builds a shuffled list of track indexes in which higher-rated tracks get more slots, and walks
 * it with a cursor that wraps at both ends. next and previous move the cursor, while the peek
 * methods only read neighbours. On an empty order each of these returns 0.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.Collections;

class ShuffleOrder {

  public ShuffleOrder(PlaylistModel model, int seekTo) {
    int size = model.size();
    if (size < 0) size = 0;
    ArrayList arrayList = new ArrayList(size);

    // each track gets one slot plus one per rating point
    for (int i = 0; i < size; i++) {
      int rating = model.getTrack(i).getRating();
      // A rating of 2 adds i three times; a zero or negative rating adds it once.
      do {
        arrayList.add(i);
      } while (rating-- > 0);
    }
    Collections.shuffle(arrayList);

    order = arrayList;
    seekTo(seekTo);
  }

  /**
   * Moves to the first slot holding seekTo, unless the current slot already holds it. An argument
   * of -1, or an absent index, leaves the cursor where it is.
   */
  public void seekTo(int seekTo) {
    if (order.size() > 0) {
      if ((Integer) order.get(position) == seekTo) {
        return;
      }
      if (seekTo != -1) {
        for (int i = 0; i < order.size(); i++) {
          if ((Integer) order.get(i) == seekTo) {
            setPositionWrapped(i);
            return;
          }
        }
      }
    }
  }

  public int next() {
    if (order.size() == 0) return 0;
    setPositionWrapped(position + 1);
    return (Integer) order.get(position);
  }

  public int previous() {
    if (order.size() == 0) return 0;
    setPositionWrapped(position - 1);
    return (Integer) order.get(position);
  }

  public int peekPrevious() {
    // At the first slot this returns 0 instead of wrapping, and at the last slot peekNext returns
    // the current slot.
    if (order.size() == 0 || position == 0) return 0;
    return (Integer) order.get(position - 1);
  }

  public int peekNext() {
    if (order.size() == 0) return 0;
    if (position == order.size() - 1) {
      return (Integer) order.get(position);
    }
    return (Integer) order.get(position + 1);
  }

  private void setPositionWrapped(int newPosition) {
    if (newPosition < 0) position = order.size() - 1;
    else if (newPosition >= order.size()) position = 0;
    else position = newPosition;
  }

  public int size() {
    return order.size();
  }

  private ArrayList order;
  private int position;
}
