package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.volume.SoundSettingsActivity;

/**
 * Sound screen's mono toggle: flips Options.isStereo2Mono, shows the on or off image and has the
 * player mix down at once. The screen saves the options when it pauses.
 */
public class MonoClickListener implements View.OnClickListener {
	final SoundSettingsActivity activity;

	public MonoClickListener(SoundSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Options.isStereo2Mono = !Options.isStereo2Mono;
		((ImageView) v).setImageLevel(Options.isStereo2Mono ? 1 : 0);
		PlayerServiceClient.setStereoToMono(Options.isStereo2Mono);
	}
}
