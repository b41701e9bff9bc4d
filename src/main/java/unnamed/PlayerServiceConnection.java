/*
 * Handles the bind lifecycle of the player service. On connect it registers the shared callback,
 * links the shared death recipient, runs setup, publishes the proxy through
 * PlayerServiceClient.setService, signals an optional waiting flag and refreshes the UI. On
 * disconnect it clears the proxy.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.playback.IPlayerService;

import java.util.NoSuchElementException;

class PlayerServiceConnection implements ServiceConnection {
    /**
     * Signalled once per connect after the proxy is published, so a waiter can use
     * PlayerServiceClient right away.
     */
    private BlockingFlag listener = null;
    private boolean startedFromUi;

    public PlayerServiceConnection(boolean bStartedFromUi, BlockingFlag flag) {
        startedFromUi = bStartedFromUi;
        listener = flag;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder iservice) {
        IPlayerService pService = PlayerServiceStub.asInterface(iservice);
        try {
            pService.registerCallback(PlayerServiceClient.callback);

            // Drop a previous death link, if any, before linking again
            try {
                // unlinkToDeath throws NoSuchElementException when the recipient was not linked,
                // as on a first connect, so that case is ignored.
                iservice.unlinkToDeath(PlayerServiceClient.deathRecipient, 0);
            } catch (NoSuchElementException e) {
            }
            iservice.linkToDeath(PlayerServiceClient.deathRecipient, 0);
        } catch (RemoteException e) {
            CrashReporter.report(e);
        }

        boolean setupResult;

        AppConstants.logDebugFor(this, "Service connected: running setup");
        try {
            // A reconnect after binder death is treated like a UI start. If setup throws,
            // setupResult is forced to true, which takes the lighter refresh path below.
            setupResult = pService.setup(PlayerServiceClient.reconnecting || startedFromUi);
        } catch (RemoteException e) {
            CrashReporter.report(e);
            setupResult = true;
        }

        PlayerServiceClient.setService(pService);

        if (listener != null) {
            listener.signal();
        }

        if (!setupResult) {
            // On the false path the cover is refreshed only for a first start; the skin is
            // refreshed when the first-time option is set, a proxy is held, no playlist exists
            // (-1) and the start came from the UI.
            if (PlayerServiceClient.starting) {
                if (MainActivity.getController() != null) {
                    MainActivity.getController().refreshCover(true);
                }
            }

            PlayerServiceClient.starting = false;
            if (MainActivity.instance != null) {
                MainActivity.instance.refreshUi();
                if (Options.showMusicViewFirstTime) {
                    if (PlayerServiceClient.isConnected() && PlayerServiceClient.getPlaylistId() == -1 && startedFromUi) {
                        MainActivity.instance.refreshSkinUi();
                    }
                }
            }
        } else {
            if (PlayerServiceClient.starting) {
                PlayerServiceClient.starting = false;
                Log.v("SELRIZO", "cancelWaiting service init finished");
                LockScreenSyncer.pushLockScreenState(true);
                if (MainActivity.instance != null) {
                    MainActivity.instance.refreshUi();
                }
            }
        }

        // Cleared last, so DeathRecoveryTask can schedule a new restart only after this connect
        // has fully finished.
        PlayerServiceClient.reconnecting = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.d("SELRIZO", "Service disconnected");
        // Only clears the proxy, so wrappers fall back to their defaults; restarting is left to
        // the death recipient.
        PlayerServiceClient.setService(null);
    }
}
