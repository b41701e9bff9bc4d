package unnamed;

/**
 * Unchecked and not an Exception, so it passes GoogleReaderAuth's catch and reaches
 * GoogleReaderSyncTask, which reports the failure.
 */
public class SubscriptionException extends Error
    {

   final GoogleReaderSubscriptionFetcher fetcher;

   public SubscriptionException(GoogleReaderSubscriptionFetcher fetcher, String message)
         {
      super(message);
      this.fetcher = fetcher;
      }//End of Method

   }//End of Class
