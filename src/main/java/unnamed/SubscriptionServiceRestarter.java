/*
 * Restarts the subscription service: it stops the service, saves the options, then starts the
 * service again only when either auto-download option is on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionService;

public class SubscriptionServiceRestarter implements Runnable
    {

   final Context controller;

   public SubscriptionServiceRestarter(Context controller)
         {
      super();
      this.controller = controller;
      }//End of Method


   @Override
   public void run()
         {
      // Saving happens after the stop and before the check, so with both options off the service
      // stays stopped.
      this.controller.stopService(new Intent(this.controller.getApplicationContext(), SubscriptionService.class));
      AppInit.saveOptions();
      if (Options.DARFMAutoDownload || Options.podcastAutoDownload)
            {
            {
            this.controller.startService(new Intent(this.controller.getApplicationContext(), SubscriptionService.class));
            }//End of Block
            }//End of If
      }//End of Method

   }//End of Class
