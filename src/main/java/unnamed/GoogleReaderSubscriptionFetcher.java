/*
 * Fetches the Google Reader subscription list with a GoogleLogin token and returns the response
 * body as a string. fetchSubscriptions sends one authenticated GET, checks the status and hands
 * the body to readStream. Failures leave as SubscriptionException through rethrowUnchecked, and
 * the client is shut down in a finally block.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GoogleReaderSubscriptionFetcher
    {

   /**
    * When this is null, fetchSubscriptions makes no request and returns null.
    */
   String authToken = null;

   String subscriptionListUrl = "https://www.google.com/reader/api/0/subscription/list";

   public GoogleReaderSubscriptionFetcher(String authToken)
         {
      super();
      this.authToken = authToken;
      }//End of Method


   /**
    * Decodes UTF-8 in 1024-character chunks until read returns -1, closing the reader, and with it
    * the stream, even if a read fails.
    */
   private String readStream(InputStream stream) throws IOException
         {
      Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
      try
         {
      Writer writer = new StringWriter();
      char[] buffer = new char[1024];
      while (true)
            {
         int n = reader.read(buffer);
         if (n == -1)
               {
            break;
            }//End of If
         writer.write(buffer, 0, n);
         }//End of While/For
      return writer.toString();
         }//End of Try
      finally
         {
         reader.close();
         }//End of Finally
      }//End of Method


   public String fetchSubscriptions()
         {
      String toReturn = null;

      if (this.authToken != null)
            {
         String urlToFetch = this.subscriptionListUrl;
         DefaultHttpClient client = new DefaultHttpClient();
         HttpGet request = new HttpGet(urlToFetch);
         request.addHeader("Host", "www.google.com");
         request.addHeader("Authorization", "GoogleLogin auth=" + this.authToken);
         try
            {
            HttpResponse response;
            response = client.execute(request);
            // Any status other than 200 becomes a SubscriptionException carrying the reason phrase
            // and code, and the body is not read.
            if (response.getStatusLine().getStatusCode() != 200)
                  {
               throw GoogleReaderSubscriptionFetcher.rethrowUnchecked(new SubscriptionException(this,
                           "Error connecting Google Reader: " + response.getStatusLine().getReasonPhrase() + ' ' + response.getStatusLine().getStatusCode()));
               }//End of If
            toReturn = this.readStream(response.getEntity().getContent());
            }//End of Try
         catch (IOException e)
            {
            CrashReporter.report(e);
            // The IOException is reported, then replaced by a SubscriptionException carrying its
            // message.
            throw GoogleReaderSubscriptionFetcher.rethrowUnchecked(new SubscriptionException(this,
                        "Error connecting Google Reader: " + e.getMessage()));
            }//End of Catch
         finally
            {
            client.getConnectionManager().shutdown();
            }//End of Finally

         }//End of If
      return (toReturn);
      }//End of Method


   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
         {
      // At each call site T is inferred as RuntimeException, so no throws clause is needed. The
      // cast is erased, so the original object is thrown unchanged. Callers write throw before the
      // call only so the compiler sees that branch end.
      throw (T)thrown;
      }//End of Method

   }//End of Class
