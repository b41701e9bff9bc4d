package unnamed;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpPostRunnable implements Runnable {
	final DefaultHttpClient httpClient;
	final HttpPost httpPost;

	HttpPostRunnable(DefaultHttpClient httpClient, HttpPost httpPost) {
		this.httpClient = httpClient;
		this.httpPost = httpPost;
	}

	/**
	 * Failures, including out-of-memory errors, go to report(Throwable), which logs without
	 * transmitting again. The response body is discarded.
	 */
	@Override
	public void run() {
		try {
			HttpEntity entity = httpClient.execute(httpPost).getEntity();
			if (entity != null) {
				entity.consumeContent();
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		} catch (OutOfMemoryError e) {
			CrashReporter.report(e);
		}
	}
}
