/*
 * Handles the optional third button of AudioSourceDialog: it opens that source on the activity and
 * clears the first-time music view flag, without calling AppInit.saveOptions.
 */
package unnamed;

import com.selrizo.components.options.Options;

class AudioSourceDefaultListener extends ActionDialogListener {
	final AudioSourceDialog owner;
	
	AudioSourceDefaultListener(AudioSourceDialog owner) {
		super(owner.activity);
		this.owner = owner;
	}

	@Override
	void perform() {
		owner.activity.openDarFm();
		Options.showMusicViewFirstTime = false;		
	}

};
