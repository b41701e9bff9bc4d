/*
 * Music browser button of AudioSourceDialog: opens the music browser, clears the first-time music
 * view flag, then saves options.
 */
package unnamed;

import com.selrizo.components.options.Options;

class AudioSourceMusicBrowserListener extends ActionDialogListener {
	final AudioSourceDialog owner;
	
	AudioSourceMusicBrowserListener(AudioSourceDialog owner) {
		super(owner.activity);
		this.owner = owner;
	}

	@Override
	void perform() {
		owner.activity.openMusicBrowser();
		Options.showMusicViewFirstTime = false;
	    AppInit.saveOptions();			
	}

}
