/*
 * On a dialog click, whichever button was pressed, finishes the restore task's controller and then
 * minimizes and closes the main activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;

class RestartPromptClickListener implements DialogInterface.OnClickListener {

	final RestartPrompt parentPrompt;

	RestartPromptClickListener(RestartPrompt prompt) {
		this.parentPrompt = prompt;
	}

	public void onClick(DialogInterface dialog, int which) {
		parentPrompt.task.controller.finish();

		MainActivity.instance.minimizeAndClose();
	}
}
