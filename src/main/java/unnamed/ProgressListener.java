/*
 * Callback receiving a progress value with its queue position and bookmark.
 */
package unnamed;

public interface ProgressListener {
  void onProgress(long progress, int queuePosition, long bookmark);
}
