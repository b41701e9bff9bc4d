package unnamed;

import com.selrizo.rss.Feed;

import java.util.Comparator;

public final class FeedNameComparator implements Comparator
    {

   @Override
   public int compare(Object x, Object y)
         {
      return (this.compareFeeds((Feed)x, (Feed)y));
      }//End of Method


   public int compareFeeds(Feed first, Feed second)
         {
      return (first.compareToName(second));
      }//End of Method

   }//End of Class
