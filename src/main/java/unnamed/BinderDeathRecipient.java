/*
 * Hands binder death off to the UI thread, where DeathRecoveryTask decides whether to restart.
 */
package unnamed;

import android.os.IBinder;

import com.selrizo.MainActivity;

final class BinderDeathRecipient implements IBinder.DeathRecipient {

    @Override
    public void binderDied() {
        MainActivity.instance.runOnUiThread(new DeathRecoveryTask(this));
    }
}
