/*
 * Runs a local WebServer on port 9996 inside an Android service and reports its state to one bound
 * client through Messenger objects. Bound clients talk to serviceMessenger, handled by
 * IncomingMessageHandler, and the static accessors expose the client Messenger and the server to
 * code holding a service reference. startServer passes this service as the listener, so the
 * onWebServer callbacks arrive here. A start promotes the service to the foreground with a
 * notification whose tap sends ACTION_STOP back to onStartCommand, and a stop ends the server, the
 * foreground state and the service.
 */
package com.selrizo.darfm.allplay;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import unnamed.IncomingMessageHandler;
import unnamed.ServerStoppedNotifierThread;
import unnamed.WebServer;
import unnamed.WebServerListener;

public class StreamingService extends Service implements WebServerListener {
	public static final String ACTION_STOP = "com.qualcomm.qce.allplay.localaudiodemo.webserver.action.STOP";
	public static final String EXTRA_COMMAND = "command";
	public static final int MSG_SERVER_STOPPED = 2;
	public static final int MSG_SERVER_STARTED = 1;
	private static final String TAG = StreamingService.class.getSimpleName();
	private final int NOTIFICATION_ID = 39;
	private final Messenger serviceMessenger;
	private Messenger clientMessenger;
	private WebServer webServer;

	public StreamingService() {
		serviceMessenger = new Messenger(new IncomingMessageHandler(this));
		clientMessenger = null;
	}

	/**
	 * These static accessors reach private state from outside the class; setClientMessenger
	 * returns the messenger it stored.
	 */
	public static Messenger getClientMessenger(StreamingService service) {
		return service.clientMessenger;
	}

	public static Messenger setClientMessenger(StreamingService service, Messenger messenger) {
		service.clientMessenger = messenger;
		return messenger;
	}

	public static WebServer getWebServer(StreamingService service) {
		return service.webServer;
	}

	public static String getTag() {
		return TAG;
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "onCreate");
		super.onCreate();
		// The server is only built here; it does not run until startServer is called.
		webServer = new WebServer(this, 9996);
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		super.onDestroy();
		// Stops the server even when the service is destroyed without going through stopServer.
		webServer.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return serviceMessenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand(Intent intent int flags, int startId)");
		// The notification's pending intent targets this service with ACTION_STOP, so tapping it
		// lands here; any other action does nothing.
		if(ACTION_STOP.equals(intent.getAction())){
			stopServer();
		}
		// START_NOT_STICKY means a killed service is not recreated unless start intents are
		// pending.
		return START_NOT_STICKY;
	}

	public void startServer(){
		Log.v(TAG, "processStartServer()");
		webServer.start(this);
	}
	
	public void stopServer(){
		Log.v(TAG, "processStopServer()");
		webServer.stop();
		// Dropping foreground status and removing the notification before stopSelf lets the
		// service end.
		stopForeground(true);
		stopSelf();
	}
	
	public void showForegroundNotification(CharSequence msgTxt) {
		Log.v(TAG, "setUpAsForeground(CharSequence text)");
		Intent intent = new Intent(ACTION_STOP).setClass(this, StreamingService.class);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		RemoteViews views = new RemoteViews(getPackageName(), 2130903068);
		views.setTextViewText(2131361857, getText(2131297400));
		views.setTextViewText(2131361878, getText(2131297405));
		views.setTextViewText(2131361879, getText(2131297406));
		Notification notification = new Notification();
		notification.tickerText = msgTxt;
		notification.icon = 2130837908;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentView = views; 
		notification.contentIntent = pendingIntent;
		startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public void onWebServerStart() {
		Log.v(TAG, "onWebServerStart()");
		showForegroundNotification(getText(2131297403));
		try{
			if(null != clientMessenger){
				// arg1 carries this service's hashCode and arg2 is 0; nothing is sent until a
				// client Messenger has been stored.
				clientMessenger.send(Message.obtain(null, MSG_SERVER_STARTED, hashCode(), 0));
			}
		}catch (RemoteException e){

		}
	}

	@Override
	public void onWebServerStop() {
		Log.v(TAG, "onWebServerStop()");
		stopServer();
		// The stopped notice is sent from a separate thread, and only when a client Messenger is
		// known.
		if(null != clientMessenger){
			(new ServerStoppedNotifierThread(this)).start();
		}
	}

	@Override
	public void onWebServerError(int errorCode, int errorDetail) {
		Log.v(TAG, "onWebServerError()");
		switch(errorCode){
			// Only error code 1 is handled, with a toast, leaving the foreground and stopping the
			// service; other codes are ignored.
			case 1:
				Toast.makeText(this, 2131297401, Toast.LENGTH_SHORT).show();
				stopForeground(true);
				stopSelf();
				break;
		}
		
	}
}
