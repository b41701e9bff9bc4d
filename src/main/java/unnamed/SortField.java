/*
 * Comparator that also names its sort key and database field.
 */
package unnamed;

import java.util.Comparator;

public interface SortField extends Comparator {
  Object getDataFromTrack(Track track);
  Object getInfo(String info);
  String getName();
  String getDBField();
}
