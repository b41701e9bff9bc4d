/*
 * When the balance slider of the given sound settings activity changes, converts its value with
 * NativeAudio.toBalance, stores the integer in Options and passes it to NativeAudio.setBalance.
 */
package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.gui.volume.SoundSettingsActivity;

public class BalanceListener implements BalanceCallback  {
    final SoundSettingsActivity activity;

    public BalanceListener(SoundSettingsActivity instance)  {
        this.activity = instance;
    }

    @Override
    public void onValueChanged()  {
        int leftRight =
            (int)NativeAudio.toBalance(SoundSettingsActivity.getBalanceSlider(activity).getValue());
        Options.nativeLibBalance = leftRight;
        NativeAudio.setBalance(leftRight);
    }
}
