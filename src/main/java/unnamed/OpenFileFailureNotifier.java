/*
 * Posts the cannot-open-file toast for the activity of OpenFileTask, which runs this on the UI
 * thread when it obtains no playlist.
 */
package unnamed;

import com.selrizo.Strings;

class OpenFileFailureNotifier implements Runnable {

	final OpenFileTask owner;
	
	OpenFileFailureNotifier(OpenFileTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Dialogs.postToast(Strings.CANNOT_OPEN_FILE, owner.activity);				
	}

};
