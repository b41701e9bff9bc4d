package unnamed;

import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionService;
import com.selrizo.rss.options.DARfmOptionsController;

public class SubscriptionServiceRestarter implements Runnable
    {

   final DARfmOptionsController controller;

   public SubscriptionServiceRestarter(DARfmOptionsController controller)
         {
      super();
      this.controller = controller;
      }//End of Method


   @Override
   public void run()
         {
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
