/*
 * Handles a dialog button press; on the positive button it moves feeds from one stored name to the
 * other and then refreshes the subscription list.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.options.DARfmOptionsController;

public class SubscribeClickListener implements DialogInterface.OnClickListener
    {

   final DARfmOptionsController controller;

   final String from;

   final String to;

   public SubscribeClickListener(DARfmOptionsController controller, String from, String to)
         {
      super();
      this.controller = controller;
      this.from = from;
      this.to = to;
      }//End of Method


   @Override
   public void onClick(DialogInterface dialog, int which)
         {
      switch (which)
             {
             case DialogInterface.BUTTON_POSITIVE :
                {
               // Other buttons go straight to the empty default and change nothing.
               SubscriptionModel.moveFeeds(this.from, this.to, false);
               SubscriptionController.refreshList();
                }//End of Block
      // The positive case has no break and falls through to here, and this block is empty.
      default :
         {
         }//End of Block
      break;
      }//End of Selection/Switch
      }//End of Method

   }//End of Class
