package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

public class MediaUrlExtractor
    {

   static String[] extensions =
         {
         ".mp3", ".aac", ".vqf", ".wma", ".ogg", ".avi"
         };

   public static String extractUrl(String text)
         {
      for (int i = 0; i < MediaUrlExtractor.extensions.length; i++)
            {
         final int idx = text.indexOf(MediaUrlExtractor.extensions[i]);
         if (idx != -1)
               {
            final char[] chars = text.toCharArray();
            // Position of the nearest quote before the extension, or -1.
            int start = -1;
            for (int j = idx; j >= 0; j--)
                  {
               if (chars[j] == '\"')
                     {
                     {
                     start = j;
                     break;
                     }//End of Block
                     }//End of If
               }//End of While/For
            String toReturn = text.substring(start + 1, idx) + MediaUrlExtractor.extensions[i];
            if (!MediaUrlExtractor.isReachable(toReturn))
                  {
               toReturn = "";
               }//End of If
            return toReturn;
            }//End of If
         }//End of While/For
      return "";
      }//End of Method


   static boolean isReachable(final String url)
         {
      HttpURLConnection connection = null;
      boolean response;
      try
            {
            connection = (HttpURLConnection )(new URL(url).openConnection());
            connection.setRequestProperty("Range", "bytes=0-");
            connection.connect();
            final int responseCode = connection.getResponseCode();
            response = (responseCode >= 200) && (responseCode < 300);
            }//End of Try
      catch (Exception e)
            {
            e.printStackTrace();
            response = false;
            }//End of Catch
      finally
            {
            if (connection != null)
                  {
                  connection.disconnect();
                  }//End of If
            }//End of Finally
      return response;
      }//End of Method


   }//End of Class
