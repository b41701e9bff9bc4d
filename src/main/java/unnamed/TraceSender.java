package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.components.options.Options;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Crash traces: an uncaught exception is saved as a file under the program's files folder before
 * the process dies, and send() uploads the saved ones as the same form that CrashReporter posts.
 * Options.traceServerUrl, when set, takes the place of the caller's address.
 */
public class TraceSender {

	static final String TRACE_EXT = ".stacktrace";
	private static boolean handlerInstalled = false;

	/**
	 * Installs the saving handler (once) and uploads the saved traces on a new thread; each is
	 * deleted once the server took it.
	 */
	public static synchronized void send(Context context, String url) {
		final File dir = traceDir(context);
		final String target = target(url);
		if (!handlerInstalled) {
			handlerInstalled = true;
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable throwable) {
					save(dir, throwable);
					if (previous != null) {
						previous.uncaughtException(thread, throwable);
					}
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				File[] traces = dir.listFiles();
				if (traces != null) {
					for (File trace : traces) {
						if (trace.getName().endsWith(TRACE_EXT) && upload(target, trace)) {
							trace.delete();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Options.traceServerUrl, or url when that setting is empty.
	 */
	public static String target(String url) {
		return StringUtils.isEmpty(Options.traceServerUrl) ? url : Options.traceServerUrl;
	}

	static File traceDir(Context context) {
		File dir = new File(context.getFilesDir(), "traces");
		dir.mkdirs();
		return dir;
	}

	static void save(File dir, Throwable throwable) {
		try {
			FileWriter out = new FileWriter(new File(dir, System.currentTimeMillis() + TRACE_EXT));
			try {
				out.write(Log.getStackTraceString(throwable));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.e(AppConstants.LOG_TAG, "Unable to save the stack trace", e);
		}
	}

	static boolean upload(String url, File trace) {
		try {
			String stacktrace = new String(FileUtils.readBytes(trace.getPath()), "UTF-8");
			String form = field("package_name", AppConstants.APP_PACKAGE)
					+ "&" + field("package_version", ContactRingtoneTools.versionName + " " + "internalhandler")
					+ "&" + field("phone_model", DeviceInfo.getPhoneModel())
					+ "&" + field("android_version", DeviceInfo.getAndroidVersion())
					+ "&" + field("stacktrace", stacktrace);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			CrashReporter.report(e);
			return false;
		}
	}

	private static String field(String name, String value) throws UnsupportedEncodingException {
		return name + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
