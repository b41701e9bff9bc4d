package unnamed;

public class SubscriptionException extends Throwable
    {

   final GoogleReaderSubscriptionFetcher fetcher;

   public SubscriptionException(GoogleReaderSubscriptionFetcher fetcher, String message)
         {
      super(message);
      this.fetcher = fetcher;
      }//End of Method

   }//End of Class
