package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selrizo.gui.lic.Reg;
import com.selrizo.playback.PlayerService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Licence and trial state. The state file SELECT_FILE holds on its first line two flags and the
 * time it was written ("ab" + millis: a is 1 for a serial and 0 for the unlocker app, b is 1 when
 * the licence was granted), and on its second line the serial, if any.
 */
public class LicenseCheck {

	public static final String SELECT_FILE = AppConstants.LANGUAGES_DIR + "/select.txt";
	/**
	 * The licence server that activateSerial asks. It can't be had, so this points at this
	 * machine, where the stand-in in stubs/ refuses every serial. It is no setting.
	 */
	static final String SERVER_URL = "http://localhost:8095/license";

	/** Whether the licence question has been put, so that no trial prompt is due. */
	public static boolean pendingAnswer = false;
	/** The name the licence is registered to. */
	public static String message = "";
	public static int daysRemaining = 0;

	public static boolean hasDaysRemaining() {
		return daysRemaining > 0;
	}

	/**
	 * Starts the trial on the first run and opens the licensed features (AppConstants.FIRST_RUN)
	 * only while the trial lasts or when the state file records a granted licence.
	 */
	public static void refreshTrialDays(Activity activity) {
		LicenseStore store = new LicenseStore(activity);
		store.startTrial();
		daysRemaining = store.readTrialDays();
		AppConstants.FIRST_RUN = hasDaysRemaining() || isGranted();
	}

	/**
	 * True when writeSelectFile recorded a granted licence. The exit marker that Dialogs.exitApp
	 * writes ("0" + millis) has no second flag and grants nothing.
	 */
	public static boolean isGranted() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(SELECT_FILE));
			try {
				String line = reader.readLine();
				return line != null && line.length() == 2 + String.valueOf(System.currentTimeMillis()).length()
						&& line.charAt(1) == '1';
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static void writeSelectFile(int viaSerial, int granted, String serial) {
		try {
			new File(AppConstants.LANGUAGES_DIR).mkdirs();
			FileWriter out = new FileWriter(SELECT_FILE);
			try {
				out.write("" + viaSerial + granted + System.currentTimeMillis());
				if (serial != null) {
					out.write("\n" + serial);
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Sends the serial and this device's key to the licence server (SERVER_URL) on
	 * a new thread. Its answer is a cause: 0 activated, 1 wrong serial, 2 wrong device, 3 expired;
	 * 4 stands for no connection. The player service applies it (RegistrationTask).
	 */
	public static void activateSerial(final Context context, final String serial) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int cause = requestActivation(context, serial);
				PlayerService service = PlayerService.getInstance();
				if (service != null) {
					service.addTrackToQueue(cause, serial);
				}
			}
		}).start();
	}

	static int requestActivation(Context context, String serial) {
		String deviceKey;
		try {
			deviceKey = Reg.computeDeviceKey(context);
		} catch (SecurityException e) {
			deviceKey = "";
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(("serial=" + URLEncoder.encode(serial, "UTF-8") + "&device=" + URLEncoder.encode(deviceKey, "UTF-8")
					+ "&version=" + URLEncoder.encode(String.valueOf(ContactRingtoneTools.versionName), "UTF-8")).getBytes("UTF-8"));
			out.close();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String answer = reader.readLine();
				reader.close();
				int cause = Integer.parseInt(String.valueOf(answer).trim());
				return cause >= 0 && cause <= 4 ? cause : 1;
			} finally {
				connection.disconnect();
			}
		} catch (NumberFormatException e) {
			return 1;
		} catch (Exception e) {
			CrashReporter.report(e);
			return 4;
		}
	}
}
