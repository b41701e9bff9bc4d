package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.volume.SoundSettingsActivity;

/**
 * Sound screen's gapless toggle: flips Options.gaplessPlayback and shows the on or off image.
 * The screen saves the options when it pauses.
 */
public class GaplessClickListener implements View.OnClickListener {
	final SoundSettingsActivity activity;

	public GaplessClickListener(SoundSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Options.gaplessPlayback = !Options.gaplessPlayback;
		((ImageView) v).setImageLevel(Options.gaplessPlayback ? 1 : 0);
	}
}
