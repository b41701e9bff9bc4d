package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpStreams
    {

   public static InputStream open(String url)
         {
      final DefaultHttpClient client = new DefaultHttpClient();
      try
            {
            return (client.execute(new HttpGet(url)).getEntity().getContent());
            }//End of Try
      catch (IOException e)
            {
            throw HttpStreams.rethrowUnchecked(e);
            }//End of Catch
      }//End of Method


   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
         {
      throw (T)thrown;
      }//End of Method

   }//End of Class
