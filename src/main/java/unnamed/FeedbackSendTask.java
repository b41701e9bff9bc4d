/*
 * Posts the prepared request synchronously on whatever thread runs it, then shows a thanks or a
 * failure message through FeedbackController.showMessage.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.feedback.FeedbackController;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

// Sends prepared feedback and reports the outcome through the controller.
public class FeedbackSendTask implements Runnable {

  final FeedbackController controller;
  final DefaultHttpClient httpClient;
  final HttpPost httpPost;

  public FeedbackSendTask(FeedbackController controller, DefaultHttpClient client, HttpPost post) {
    this.controller = controller;
    this.httpClient = client;
    this.httpPost = post;
  }

  public void run() {
    try {
      // The response is not inspected: any completed exchange counts as success whatever its
      // status, and only an IOException is reported and shown as a connection failure.
      this.httpClient.execute(this.httpPost);
      FeedbackController.showMessage(this.controller, Strings.THANKS_FOR_YOUR_FEEDBACK);
    }
    catch (IOException e) {
      CrashReporter.report(e);
      FeedbackController.showMessage(this.controller, Strings.FEEDBACK_FAILED_CHECK_CONNECTION);
    }
  }
}
