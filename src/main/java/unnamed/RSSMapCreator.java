package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.rss.RSSMap;

public final class RSSMapCreator implements Parcelable.Creator
    {

   @Override
   public Object createFromParcel(Parcel source)
         {
      return (this.createRSSMap(source));
      }//End of Method


   @Override
   public Object[] newArray(int size)
         {
      return (this.createRSSMapArray(size));
      }//End of Method


   public RSSMap[] createRSSMapArray(int size)
         {
      return (new RSSMap[size]);
      }//End of Method


   public RSSMap createRSSMap(Parcel source)
         {
      return (new RSSMap(source));
      }//End of Method

   }//End of Class
