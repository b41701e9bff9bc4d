/*
 * Turns a throwable into one log entry and, on request, a form POST of the stack trace with
 * package, version, model and Android version fields. Each step that formats a trace guards
 * against OutOfMemoryError by falling back to getCutStackTrace. The POST runs on a new thread
 * through HttpPostRunnable, so reporting never blocks the caller on the network.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Logs handled throwables under LOG_TAG. Only when doTrueTransmition is true is the trace also
 * posted to CLIENT_TRACE_URL (or the trace server setting, see TraceSender.target), on a new thread.
 */
public class CrashReporter {

	/**
	 * Logs only, with no transmission and no extra message.
	 */
	public static void report(Throwable throwable) {
		report(throwable, false);
	}

	public static void report(Throwable throwable, boolean doTrueTransmition) {
		report(throwable,doTrueTransmition, null);
	}
	
	public static void report(Throwable throwable, boolean doTrueTransmition, String additionalMessage) {
		final StringBuilder message = new StringBuilder();
		// Entry order: marker line, optional extra message, the throwable's message, then the
		// stack trace.
		message.append("ExceptionHandled" + "\n");
		if (additionalMessage != null)
			message.append(additionalMessage + "\n");
		if (throwable.getMessage() != null)
			message.append(throwable.getMessage() + "\n");
		try {
			message.append(Log.getStackTraceString(throwable));
		} catch (OutOfMemoryError e) {
			try {
				message.append(getCutStackTrace(throwable, 2));
			} catch (OutOfMemoryError e1) {
			}
		}
		Log.e(AppConstants.LOG_TAG, message.toString());
		if (doTrueTransmition)
			transmitStackTrace(throwable, additionalMessage);

	}

	/**
	 * Keeps the first elements.length / divisor frames, e.g. 40 frames with divisor 2 gives 20. On
	 * OutOfMemoryError it logs that error and retries with the divisor doubled, giving 10 frames,
	 * then 5, and so on.
	 */
	private static String getCutStackTrace(Throwable throwable, int divisor) {
		final StringBuilder message = new StringBuilder();
		message.append("Cutted stacktrace:" + "\n");
		try {
			StackTraceElement[] elements = throwable.getStackTrace();
			for (int i = 0; i < (elements.length / divisor); i++) {
				message.append(elements[i].toString() + "\n");
			}
		} catch (OutOfMemoryError e) {
			CrashReporter.report(e);
			return getCutStackTrace(throwable, divisor * 2);
		}
		return message.toString();
	}
	
	/**
	 * Always transmits. The file length is attached, and File.length gives 0 for a missing file.
	 * If reading the length raises SecurityException, the file name is sent instead.
	 */
	public static void reportDecodeFailure(String fileName, OutOfMemoryError error) {
		Log.w(AppConstants.LOG_TAG, "Unable to decode byte array - out of memory");	try {
			report(error, true, "File length: " + (new File(fileName)).length());	} catch (SecurityException se) {
			report(error, true, "File name: " + fileName); }

	}
	
	public static void logMessage(String message) {
		Log.d(AppConstants.LOG_TAG, (message == null)? "null" : message);
	}
	
	public static void logStackTrace(Throwable throwable) {
		try {
			Log.e(AppConstants.LOG_TAG, Log.getStackTraceString(throwable));
		} catch (OutOfMemoryError e) {
			CrashReporter.report(e);
			Log.e(AppConstants.LOG_TAG, getCutStackTrace(throwable, 2));
		}
	}


	private static void transmitStackTrace(Throwable throwable, String additionalMessage) {
		try {
			// Nothing is built or sent while ContactRingtoneTools.isCommon is true.
			if (ContactRingtoneTools.isCommon == false) {
				final String androidVersion = DeviceInfo.getAndroidVersion();
				final String version = ContactRingtoneTools.versionName + " " + "internalhandler";
				final String phone = DeviceInfo.getPhoneModel();
				String stacktrace;
				try {
					stacktrace = Log.getStackTraceString(throwable);
				} catch (OutOfMemoryError e) {
					CrashReporter.report(e);
					stacktrace = getCutStackTrace(throwable, 2);
				}
				if (ContactRingtoneTools.versionCode != AppConstants.NO_VALUE) stacktrace = "Version code: " + ContactRingtoneTools.versionCode + "\n" + stacktrace;
				// Applied after the version line, so the sent text runs: extra message, version
				// code, then trace.
				if (additionalMessage != null) stacktrace = additionalMessage + "\n" + stacktrace;
				Log.d(AppConstants.LOG_TAG, "Transmitting stack trace: " + stacktrace);

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(TraceSender.target(AppConstants.CLIENT_TRACE_URL));
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("package_name", AppConstants.APP_PACKAGE));
				nameValuePairs.add(new BasicNameValuePair("package_version", version));
				nameValuePairs.add(new BasicNameValuePair("phone_model", phone));
				nameValuePairs.add(new BasicNameValuePair("android_version", androidVersion));
				nameValuePairs.add(new BasicNameValuePair("stacktrace", stacktrace));
				// Fields are form-encoded as UTF-8, and the finished request is then executed on
				// its own thread.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
				(new Thread(new HttpPostRunnable(httpClient, httpPost))).start();
			}
		} catch (Throwable th) {
			// Uses the non-transmitting overload, so a failure here cannot trigger another
			// transmission.
			CrashReporter.report(th);
		}
	}


}
