/*
 * Starts a new HandlerThread for each call and returns a Handler that posts to its looper; unnamed
 * requests get numbered names such as HandlerFactoryObject0, then HandlerFactoryObject1.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerFactory {
  static int threadCounter = 0;
  final static String THREAD_NAME_PREFIX = "HandlerFactoryObject";
  
  public static Handler createHandler() {
    return createNamedHandler( THREAD_NAME_PREFIX + threadCounter++ );
  }
  
  public static Handler createNamedHandler( String name ) {
    HandlerThread thread = new HandlerThread( name );
    thread.start();
    
    return new Handler(thread.getLooper());
  }
}
