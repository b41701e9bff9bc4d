/*
 * Acts on the result of a registration check. Cause 0 runs app init, sets FIRST_RUN, finishes init
 * and writes the select file with a second argument of 1. Causes 1 to 4 write it with 0 and open
 * the Reg activity, passing the cause as an extra. Any other cause does nothing.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.gui.lic.Reg;
import com.selrizo.playback.PlayerService;

public class RegistrationTask implements Runnable {
    final int cause;
    final String code;
    final PlayerService service;

    public RegistrationTask(PlayerService service, int cause, String code) {
        this.service = service;
        this.cause = cause;
        this.code = code;
    }

    @Override
    public void run() {
        Intent settings;
        if (this.cause == 0) {
            AppInit.init();
            // FIRST_RUN is set between init and finishInit, so finishInit already sees it true.
            // CommandReceiver also requires it before opening the lock screen.
            AppConstants.FIRST_RUN = true;
            AppInit.finishInit();
            // The code is stored for every handled cause. Only the second argument differs: 1 here
            // and 0 in the other branches.
            LicenseCheck.writeSelectFile(1, 1, this.code);
        } else if (this.cause == 1) {
            LicenseCheck.writeSelectFile(1, 0, this.code);
            settings = new Intent(PlayerService.appContext, Reg.class);
            // The cause extra is the only difference between branches 1 to 4, so Reg has to read
            // it to tell those four cases apart.
            settings.putExtra("cause", 1);
            settings.setFlags(268435456);
            this.service.startActivity(settings);
        } else if (this.cause == 2) {
            LicenseCheck.writeSelectFile(1, 0, this.code);
            settings = new Intent(PlayerService.appContext, Reg.class);
            settings.putExtra("cause", 2);
            settings.setFlags(268435456);
            this.service.startActivity(settings);
        } else if (this.cause == 3) {
            LicenseCheck.writeSelectFile(1, 0, this.code);
            settings = new Intent(PlayerService.appContext, Reg.class);
            settings.putExtra("cause", 3);
            settings.setFlags(268435456);
            this.service.startActivity(settings);
        } else if (this.cause == 4) {
            LicenseCheck.writeSelectFile(1, 0, this.code);
            settings = new Intent(PlayerService.appContext, Reg.class);
            settings.putExtra("cause", 4);
            settings.setFlags(268435456);
            this.service.startActivity(settings);
        }
    }
}
