package unnamed;

import android.content.Context;

import com.selrizo.Strings;

/**
 * The five-band view of the platform equalizer, with the bass boost and virtualizer toggles.
 */
public class EqViewWithEffects extends StandardEqualizerView {

	private static final String[] BAND_LABELS_5 = {"60 Hz", "230 Hz", "910 Hz", "3 600 Hz", "14 000 Hz"};

	public EqViewWithEffects(Context context, int preAmp, int[] bandLevels, boolean isEnabled,
			boolean isBassBoostActive, boolean isVirtualizerOn) {
		super(context, preAmp, bandLevels, isEnabled, isBassBoostActive, isVirtualizerOn);
		this.title = Strings.EQUALIZER;
	}

	@Override
	protected String[] getBandLabels(int bandCount) {
		return BAND_LABELS_5;
	}
}
