package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.rss.Feed;

public final class FeedCreator implements Parcelable.Creator
    {

   @Override
   public Object createFromParcel(Parcel source)
         {
      return (this.createFeed(source));
      }//End of Method


   @Override
   public Object[] newArray(int size)
         {
      return (this.createFeedArray(size));
      }//End of Method


   public Feed[] createFeedArray(int size)
         {
      return (new Feed[size]);
      }//End of Method


   public Feed createFeed(Parcel source)
         {
      return (new Feed(source));
      }//End of Method

   }//End of Class
