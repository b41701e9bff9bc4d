/*
 * Maps the clicked row index of a dialog list to one MainActivity call that changes the main
 * screen's view. Rows 2 and 3 first set the shared static Options.showDefaultMusicColor flag, true
 * and false, before they show the music view.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

/**
 * Rows of the select view list: default design, plain, music, music white, custom, load skin.
 */
public class ViewSelectListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ViewSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any index outside 0 to 5 matches no case and does nothing.
		switch (which) {
		case 0:
			activity.switchToNewDesign();
			break;
		case 1:
			activity.hideMusicView();
			break;
		case 2:
			Options.showDefaultMusicColor = true;
			activity.showMusicViewAndRefresh();
			break;
		case 3:
			Options.showDefaultMusicColor = false;
			activity.setMusicViewVisible(true);
			break;
		case 4:
			activity.setMusicViewVisible(false);
			break;
		case 5:
			activity.pickCustomViewFile();
			break;
		}
	}
}
