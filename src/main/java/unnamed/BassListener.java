/*
 * On each bass slider change, converts the slider value with NativeAudio.toBassLevel, truncates it
 * to an int, records it in Options and applies it through NativeAudio.setBassLevel.
 */
package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.gui.volume.SoundSettingsActivity;

public class BassListener implements EffectCallback  {
    final SoundSettingsActivity activity;

    public BassListener(SoundSettingsActivity instance)  {
        this.activity = instance;
    }

    @Override
    public void onValueChanged()  {
        int num = (int)NativeAudio.toBassLevel(SoundSettingsActivity.getBassSlider(activity).getValue());
        Options.nativeLibBassEffectLevel = num;
        NativeAudio.setBassLevel(num);
    }
}
