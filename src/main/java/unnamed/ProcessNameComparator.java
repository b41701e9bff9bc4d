/*
 * Orders RunningAppProcessInfo entries by processName in String.compareTo order; a null entry or a
 * null name counts as an empty string, so it sorts before any named process. Objects of other
 * types fail the cast in compare.
 */
package unnamed;

import android.app.ActivityManager;

import com.selrizo.gui.feedback.FeedbackController;

import java.util.Comparator;

public class ProcessNameComparator implements Comparator {

  final FeedbackController controller;

  public ProcessNameComparator(FeedbackController controller) {
    this.controller = controller;
  }

  public int compare(Object o1, Object o2) {
    return this.compareProcessNames((ActivityManager.RunningAppProcessInfo) o1, (ActivityManager.RunningAppProcessInfo) o2);
  }

  public int compareProcessNames(ActivityManager.RunningAppProcessInfo p1, ActivityManager.RunningAppProcessInfo p2) {
    String name1 = (p1 != null && p1.processName != null) ? p1.processName : "";
    String name2 = (p2 != null && p2.processName != null) ? p2.processName : "";
    return name1.compareTo(name2);
  }
}
