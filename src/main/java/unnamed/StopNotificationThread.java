/*
 * Runs on its own thread. It gets the client Messenger from StreamingService and sends it one
 * MSG_SERVER_STOPPED message.
 */
package unnamed;

import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.selrizo.allplay.StreamingService;

/**
 * Tells StreamingService's client that the web server has stopped.
 */
public class StopNotificationThread extends Thread
{
	private final StreamingService service;

	public StopNotificationThread(StreamingService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		try
		{
			StreamingService.getClientMessenger(service).send(Message.obtain(null, StreamingService.MSG_SERVER_STOPPED));
		}
		catch (RemoteException e)
		{
			// A RemoteException means the client's process is gone. It is logged as a warning
			// under the service's tag, and the thread then ends.
			Log.w(StreamingService.getTag(), "client is gone: " + e);
		}
	}
}
