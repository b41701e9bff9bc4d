/*
 * Routes broadcasts sent to one PlayerService. Screen-off may open the lock-screen activity. The
 * two skylocker lock actions turn the service's track-loading flag on or off. Every other intent
 * is read as a service command from its "command" extra: it either runs setup, refreshes the
 * home-screen widgets, or is passed to PlayerService.dispatch with its action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.components.options.Options;
import com.selrizo.lockscreen.AstroLockScreen;
import com.selrizo.playback.PlayerService;

public class CommandReceiver extends BroadcastReceiver {
    /**
     * The service is used both as the Context that starts activities and as the argument to the
     * static PlayerService helpers.
     */
    final PlayerService service;

    public CommandReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            // All three conditions must hold. If any one fails, screen-off does nothing here.
            if (Options.astroLockScreen && AppConstants.FIRST_RUN && !AppConstants.isKindle()) {
                // The flag is set before startActivity, so it is already true when the lock screen
                // comes up.
                PlayerService.lockScreenActive = true;
                Intent i = new Intent();
                i.setClass(this.service, AstroLockScreen.class);
                i.addFlags(268435456);
                i.addFlags(536870912);
                this.service.startActivity(i);
            }
        } else if (action.equals("com.skylocker.LOCK_ON")) {
            // LOCK_ON sets the loading flag and then sends metachanged. In MetaBroadcastTask, that
            // flag together with metachanged also sends the extra "sky" intent that carries a
            // cover.
            PlayerService.setTrackLoading(this.service, true);
            PlayerService.sendStateChange(this.service, "com.selrizo.metachanged");
        } else if (action.equals("com.skylocker.LOCK_OFF")) {
            // LOCK_OFF only clears the flag and sends no broadcast.
            PlayerService.setTrackLoading(this.service, false);
        } else {
            AppConstants.logDebug("service onReceive");
            String command = intent.getStringExtra("command");
            // Setup is chosen either by the extra or by the action, so an intent with the setup
            // action and no command extra still runs setup.
            if ("setup".equals(command) || "com.selrizo.playerservicecommand.setup".equals(action)) {
                this.service.setupService();
            } else if ("widget_update".equals(command)) {
                int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
                // The service is set up before either widget provider is asked to redraw.
                this.service.setupService();
                // With exactly one id, that widget is forgotten before both providers update. The
                // ids may belong to either provider, so the large one redraws only its own widgets.
                if (appWidgetIds.length == 1) {
                    WidgetProvider.forgetWidget(appWidgetIds[0]);
                }
                PlayerService.getWidgetProvider(this.service).updateWidgetsForEvent(this.service, appWidgetIds, command);
                PlayerService.getWidgetProviderLarge(this.service).updateForService(this.service, null, command);
            } else {
                // Any other action and command pair, including a null command, goes to dispatch
                // unchanged.
                PlayerService.dispatch(this.service, action, command);
            }
        }
    }
}
