/*
 * Converts the stereo slider's value with NativeAudio.toVolume on each change and applies the
 * truncated integer through ProgressUtils.applyLevel with the activity's context.
 */
package unnamed;

import com.selrizo.gui.volume.SoundSettingsActivity;

// Callback for volume slider
public class VolumeListener implements VolumeCallback  {
    final SoundSettingsActivity activity;

    public VolumeListener(SoundSettingsActivity instance)  {
        this.activity = instance;
    }

    @Override
    public void onValueChanged()  {
        int num = (int)NativeAudio.toVolume(SoundSettingsActivity.getStereoSlider(activity).getValue());
        ProgressUtils.applyLevel(activity.context, num);
    }
}
