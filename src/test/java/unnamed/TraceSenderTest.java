/*
 * Saves one exception trace in the app's trace directory, points Options.traceServerUrl at a local
 * TraceSinkStub and sends. It then waits for the sink to receive the trace and for the directory
 * to empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrizo.components.options.Options;
import com.selrizo.stubs.TraceSinkStub;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved crash trace is uploaded to the trace server (the stand-in sink) and then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceSenderTest {

	@Test
	public void aSavedTraceIsUploadedOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = TraceSender.traceDir(context);
		TraceSender.save(dir, new IllegalStateException("broken tag"));
		TraceSinkStub sink = new TraceSinkStub();
		try {
			Options.traceServerUrl = sink.url();
			TraceSender.send(context, "http://www.player-traces.example/traces/client.php");
			// Waits under the list's monitor for up to 10 s; the loop checks the list again after
			// each wake-up, so an early wake-up does not end the wait.
			synchronized (sink.received) {
				long end = System.currentTimeMillis() + 10000;
				while (sink.received.isEmpty() && System.currentTimeMillis() < end) {
					sink.received.wait(end - System.currentTimeMillis());
				}
			}
			assertEquals(1, sink.received.size());
			Map<String, String> fields = sink.received.get(0);
			assertEquals(AppConstants.APP_PACKAGE, fields.get("package_name"));
			assertTrue(fields.get("stacktrace").contains("broken tag"));
			// The file may be deleted after the sink has the upload, so the directory is polled
			// every 20 ms for up to 5 s.
			long end = System.currentTimeMillis() + 5000;
			while (dir.listFiles().length > 0 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertFalse(dir.listFiles().length > 0);
		} finally {
			// Stops the sink even when an assertion fails.
			sink.stop();
		}
	}
}
