/*
 * run calls execute only until cancel is called, and both methods are synchronized, so cancel
 * waits for a running execute to finish. start cancels the task it returned last and returns a new
 * one.
 */
package unnamed;

public abstract class OneShotTask {
	private static OneShotTask MUTAL_EX_TASK = null; 
  private volatile boolean cancelled = false;
  
  public final synchronized void cancel() {
    cancelled = true;
  }
  
  public final boolean isCancelled() {
    return cancelled;
  }
  
  public final synchronized void run(Object... args) {
    if(!cancelled) {
      execute(args);
    }
  }
  
  protected abstract void execute(Object... params);
  
  public static OneShotTask start() {
  	if(MUTAL_EX_TASK != null) {
  		MUTAL_EX_TASK.cancel();
  	}
  	
  	MUTAL_EX_TASK = new NoopTask();
  	return MUTAL_EX_TASK;
  }
}
