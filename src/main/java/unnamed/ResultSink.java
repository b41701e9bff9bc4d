package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.selrizo.MainActivity;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

import java.util.ArrayList;

/**
 * Speech recognition: starts it for a result, hands the best match to a listener, and runs the
 * player command whose voice phrase (Options.voiceCommand*) was heard.
 */
public class ResultSink {

	/**
	 * Starts recognition; the activity passes its result for requestCode to deliver(). Returns the
	 * listener to deliver to.
	 */
	public static ResultListener request(ResultListener listener, Activity activity, int requestCode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			CrashReporter.report(e);
		}
		return listener;
	}

	/**
	 * Gives the best match of a recognition result to the listener; nothing when there is none.
	 */
	public static void deliver(Intent data, ResultListener listener) {
		ArrayList<String> matches = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (listener != null && matches != null && !matches.isEmpty()) {
			listener.onResult(matches.get(0));
		}
	}

	/**
	 * Runs the action of the voice command that equals the result, ignoring case.
	 */
	public static void handleResult(String result) {
		String[][] commands = {
				{Options.voiceCommandPlay, "ActionPlayPause"}, {Options.voiceCommandPause, "ActionPlayPause"},
				{Options.voiceCommandNext, "ActionNextTrack"}, {Options.voiceCommandPrev, "ActionPreviousTrack"},
				{Options.voiceCommandForward, "ActionFastForward"}, {Options.voiceCommandBack, "ActionRewind"}};
		for (String[] command : commands) {
			if (command[0] != null && command[0].trim().equalsIgnoreCase(result.trim())) {
				try {
					((Action) ActionProcessor.loadActionClass(command[1]).newInstance()).execute(MainActivity.getController());
				} catch (Exception e) {
					CrashReporter.report(e);
				}
				return;
			}
		}
	}
}
