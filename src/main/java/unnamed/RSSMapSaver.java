/*
 * Saves an RSSMap while marking saves as blocked, and saves again for as long as a new save was
 * requested in the meantime.
 */
package unnamed;

import android.util.Log;

import com.selrizo.rss.RSSMap;

public class RSSMapSaver implements Runnable
    {

   final RSSMap rssMap;

   public RSSMapSaver(RSSMap rssMap)
         {
      super();
      this.rssMap = rssMap;
      }//End of Method


   @Override
   public void run()
         {
      RSSMap.setSaveBlocked(this.rssMap, true);
      while (RSSMap.isSavePending(this.rssMap))
            {
         // Pending is cleared before saveAll, so a request set during the save makes the loop run
         // once more instead of being lost.
         RSSMap.setSavePending(this.rssMap, false);
         Log.d("SELRIZO", "Class RSSMap: method save");
         this.rssMap.saveAll();
         }//End of While/For
      RSSMap.setSaveBlocked(this.rssMap, false);
      }//End of Method

   }//End of Class
