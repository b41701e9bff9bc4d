/*
 * Runnable that hands its stored message and controller to Dialogs.postToast when it runs.
 */
package unnamed;

import com.selrizo.gui.feedback.FeedbackController;

public class LogFeedbackTask implements Runnable {

  final FeedbackController controller;
  final String message;

  public LogFeedbackTask(FeedbackController controller, String s) {
    this.controller = controller;
    this.message = s;
  }

  public void run() {
    Dialogs.postToast(this.message, this.controller);
  }
}
