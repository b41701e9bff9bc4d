package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrizo.allplay.StreamingService;

/**
 * Takes the client's messages to StreamingService: MSG_SERVER_STARTED asks to start the web server
 * and report to msg.replyTo; MSG_SERVER_STOPPED asks to stop it.
 */
public class IncomingHandler extends Handler
{
	private final StreamingService service;

	public IncomingHandler(StreamingService service)
	{
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Log.v(StreamingService.getTag(), "handleMessage(" + msg.what + ")");
		switch (msg.what)
		{
		case StreamingService.MSG_SERVER_STARTED:
			StreamingService.setClientMessenger(service, msg.replyTo);
			service.startWebServer();
			break;
		case StreamingService.MSG_SERVER_STOPPED:
			service.stopServer();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
