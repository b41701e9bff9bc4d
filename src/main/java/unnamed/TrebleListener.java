/*
 * On each treble slider change, converts the slider value with NativeAudio.toTrebleLevel,
 * truncates it to an int, records it in Options and applies it through NativeAudio.setTrebleLevel.
 */
package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.gui.volume.SoundSettingsActivity;

public class TrebleListener implements EffectCallback  {
    final SoundSettingsActivity activity;

    public TrebleListener(SoundSettingsActivity instance)  {
        this.activity = instance;
    }

    @Override
    public void onValueChanged()  {
        int num = (int)NativeAudio.toTrebleLevel(SoundSettingsActivity.getTrebleSlider(activity).getValue());
        Options.nativeLibTrebleEffectLevel = num;
        NativeAudio.setTrebleLevel(num);
    }
}
