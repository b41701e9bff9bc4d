/*
 * Collects a user's feedback message, and optionally a snapshot of device and app details, then
 * either shows it in a preview screen or posts it as a URL-encoded form. The device details are
 * captured once: the field initializers run at construction, and the current track's file
 * extension and the running process names are taken in onCreate. onClick picks preview or send by
 * which button was pressed. The send path builds the request on the UI thread and runs it on a new
 * thread through FeedbackSendTask. Results come back to the UI thread through showMessage.
 */
package com.selrizo.gui.feedback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import unnamed.ContactRingtoneTools;
import unnamed.CrashReporter;
import unnamed.DeviceInfo;
import unnamed.FeedbackFormView;
import unnamed.FeedbackSendTask;
import unnamed.LogFeedbackTask;
import unnamed.PlayerServiceClient;
import unnamed.ProcessNameComparator;
import unnamed.StringUtils;
import unnamed.TraceSender;
import unnamed.Track;
import unnamed.TrackRepository;

public class FeedbackController extends SelriZoActivity implements View.OnClickListener {
	
	private FeedbackFormView feedbackView;
	
	private String packageName = "com.selrizo";
	private String packageVersion = ContactRingtoneTools.versionName;

	/**
	 * Field initializers run when the activity object is constructed, so the model and OS version
	 * are read before onCreate.
	 */
	private String phoneModel = DeviceInfo.getPhoneModel();
	private String androidVersion = DeviceInfo.getAndroidVersion();

	private String fileType;
	private String runningApps;

	@Override
	protected void onCreate(Bundle savedInstances) {
		super.onCreate(savedInstances);
		setTitle(Strings.SEND_FEEDBACK);

		feedbackView = new FeedbackFormView(this);
		
		// Both buttons share this activity as their listener; onClick tells them apart by
		// identity.
		migrateOptions();
		setContentView(feedbackView);
		
		
		// Snapshot taken at creation: a track change after this point does not reach the preview
		// or the sent data.
		fileType = FeedbackController.setupFirstRunEncoding();
		runningApps = getRunningAppNames(this);
	}
	
	private void migrateOptions() {
		feedbackView.getPreviewButton().setOnClickListener(this);
		feedbackView.getSendButton().setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// Both branches read the form state at click time, so the preview and the sent data match
		// what is on screen.
		String feedbackMessage = feedbackView.getCommentField().getText().toString();
		boolean sendSystemData = feedbackView.getSystemDataCheckBox().isChecked();
		
		if (view == feedbackView.getPreviewButton()) {
			StringBuffer buf = new StringBuffer();
			buf.append("Message:\n").append(feedbackMessage);
			if (sendSystemData) {
				// The preview only includes system details when the checkbox is ticked, which
				// mirrors the choice made in the send branch.
				buf.append("\n\nCurrent filetype: ").append(fileType).append(
			        "\nApplication package: ").append(packageName).append(
			        "\nApplication version: ").append(packageVersion).append(
			        "\nPhone model: ").append(phoneModel).append(
					"\nAndroid version: ").append(androidVersion).append(
					"\nRunning applications:\n").append(runningApps);
			}
			Intent intent = new Intent(this, PreviewFeedbackController.class);
			intent.putExtra(PreviewFeedbackController.EXTRA_FEEDBACK_STRING, buf.toString());
			startActivity(intent);
		}
		
		else if(view == feedbackView.getSendButton()) {
			if (sendSystemData) {
			    sendFeedback(feedbackMessage, "", packageName, packageVersion, 
			    	   phoneModel,androidVersion, fileType, runningApps);
			} else {
				sendMessageOnly(feedbackMessage);
			}
		    // Runs right after the request is handed to its background thread, and also after the
		    // empty-message warning is posted, so the screen closes in either case.
		    finish();
		}
	}
	
	/**
	 * Runs logcat with -d, which dumps the current log buffer and exits, so the read loop ends at
	 * end of stream. Each line is rejoined with the platform line separator. The method returns
	 * null if an IOException occurs, and the reader is closed in finally whether or not reading
	 * succeeds.
	 */
	public static String initialize() {
		String sLog = null;;
	    BufferedReader bufferedReader = null;

        try {
            Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "threadtime", "-d"});
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            String separator = System.getProperty("line.separator");

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append(separator);
            }
            sLog = sb.toString();
        } catch (IOException e) {
            CrashReporter.report(e);
        } finally {
            if (bufferedReader != null) {
                try {
					bufferedReader.close();
				} catch (Exception e) {
					CrashReporter.report(e);
				}
            }
        }
		return sLog;
	    
	}

	private void sendMessageOnly(String feedbackMessage) {
		// System fields are sent as empty strings rather than left out, so the form always carries
		// all seven names.
		sendFeedback(feedbackMessage, "", "", "", "", "", "", "");
	}
	
	
	/**
	 * A null or empty message, as judged by StringUtils.isEmpty, shows a warning and sends
	 * nothing. Otherwise the fields are posted UTF-8 form-encoded, with the message under the
	 * "logcat" name. Any exception while building the request is reported and logged rather than
	 * thrown.
	 */
	private void sendFeedback(String m, String i, String n, String v, String pM, String aV, String extT, String apps) {
		try {
	    	if (StringUtils.isEmpty(m)) {
	        	   showOnUiThread(Strings.FEEDBACK_IS_EMPTY);
	        } else {
	        	   DefaultHttpClient client = new DefaultHttpClient();
	        	   HttpPost post = new HttpPost(TraceSender.target("http://www.feedback.example/traces/log.php"));
	                   List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	                   nvps.add(new BasicNameValuePair("package_name", n));
	                   nvps.add(new BasicNameValuePair("package_version", v));
	                   nvps.add(new BasicNameValuePair("phone_model", pM));
	                   nvps.add(new BasicNameValuePair("android_version", aV));
	                   nvps.add(new BasicNameValuePair("current_file_type", extT));
	                   nvps.add(new BasicNameValuePair("running_apps", apps));
	                   nvps.add(new BasicNameValuePair("logcat", m));
	                   UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
	                   post.setEntity(urlEncodedFormEntity);
                   
	                   // The network call runs off the UI thread; FeedbackSendTask gets this
	                   // activity so it can report back through showMessage.
	                   new Thread(new FeedbackSendTask(this, client, post)).start();
                 }
	    } catch (Exception e) {
	    	CrashReporter.report(e);
	    	Log.e("LOG", Log.getStackTraceString(e));
        }
    }
	
	/**
	 * Lets the send task report back on the UI thread.
	 */
	public static void showMessage(FeedbackController controller, String message) {
		// Static entry point that lets the send task reach the private showOnUiThread.
		controller.showOnUiThread(message);
	}

	private void showOnUiThread(String message) {
		runOnUiThread(new LogFeedbackTask(this, message));
	}

	/**
	 * Returns the text after the last dot of the current track's path, e.g. "/music/a.b.mp3" gives
	 * "mp3". It returns "" when no track is playing, the track or its path is missing, or the path
	 * has no dot. A trailing dot, as in "song.", also gives "".
	 */
	private static String setupFirstRunEncoding() {
		String extension = "";
		Long trackId = PlayerServiceClient.getCurrentTrack();
		if (trackId != null) {
	     	Track currentTrack = TrackRepository.getInstance().getTrack(trackId);
        	if (currentTrack != null && currentTrack.path != null) {
        		int index = currentTrack.path.lastIndexOf(".");
    			if (index != -1) { 
    				extension = currentTrack.path.substring(index+1, currentTrack.path.length());
    			}
        	}
         }
		return extension;	
	}
	
	private String getRunningAppNames(Context context) {
		StringBuffer appNames = new StringBuffer();

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		
		// Sorts the list returned by the system in place, ordered by ProcessNameComparator.
		Collections.sort(procInfos, new ProcessNameComparator(this));
		
		for (ActivityManager.RunningAppProcessInfo process : procInfos) {
			// Each name ends with a newline, so a non-empty result always has a trailing one.
			appNames.append(process.processName).append("\n");
		}
		return appNames.toString();
	}
}
