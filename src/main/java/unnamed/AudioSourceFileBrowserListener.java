/*
 * File browser button of AudioSourceDialog: opens the audio file picker, clears the first-time
 * music view flag, then saves options.
 */
package unnamed;

import com.selrizo.components.options.Options;

class AudioSourceFileBrowserListener extends ActionDialogListener {
	final AudioSourceDialog owner;
	
	AudioSourceFileBrowserListener(AudioSourceDialog owner) {
		super(owner.activity);
		this.owner = owner;
	}
	

	@Override
	void perform() {
		owner.activity.pickAudioFile();
		Options.showMusicViewFirstTime = false;
	    AppInit.saveOptions();			
	}

}
