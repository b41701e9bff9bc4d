package unnamed;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Level slider of the equalizer views: the preamp and one per band, from 0 to
 * EqualizerSettings.MAX_PROGRESS.
 */
public class EqSeekBar extends SeekBar {

	public EqSeekBar(Context context) {
		super(context);
	}
}
