/*
 * A Handler whose messages all run on one background thread, which is started once when the class
 * loads.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class CommonHandler extends Handler
{
	/**
	 * There is a single static thread for the whole class, so every CommonHandler instance queues
	 * onto the same looper.
	 */
	static HandlerThread handlerThread = new HandlerThread("CommonHandlerThread");
	static
	{
		handlerThread.start();
	}

	public CommonHandler()
	{
		super(handlerThread.getLooper());
	}
}
