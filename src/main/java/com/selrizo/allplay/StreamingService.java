package com.selrizo.allplay;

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

import com.selrizo.R;

import unnamed.IncomingHandler;
import unnamed.StopNotificationThread;
import unnamed.WebServer;
import unnamed.WebServerListener;

/**
 * Serviço que controla o servidor web da Streaming API.
 * 
 */
public class StreamingService extends Service implements WebServerListener {

	// constantes para no Bundle dentro da Intent para comandos passados
	// ao serviço.
	public static final String EXTRA_COMMAND = "command";
	
	// constantes representando comandos especiais que o Serviço tem que
	// receber em algum momento.
	public static final String ACTION_STOP = "com.selrizo.allplay.STREAMING_SERVICE_STOP";

	// códigos das mensagens enviadas pelo Messenger.
	public static final int MSG_SERVER_STARTED = 1;
	/**
	 * MSG_SERVER_STARTED carries the service's hashCode in arg1.
	 */
	public static final int MSG_SERVER_STOPPED = 2;

	private static final String TAG = StreamingService.class.getSimpleName();

	// ID da notificação
	private final int NOTIFICATION_ID = 39;

	private WebServer webServer;

	// Mensageiro utilizado para receber mensagens de outras classes dentro
	// da Streaming API.
	private final Messenger messenger = new Messenger(new IncomingHandler(this));
	// Mensageiro utilizado para enviar mensagens para outras classes dentro
	// da Streaming API.
	private Messenger clientMessenger = null;

	public static Messenger getClientMessenger(StreamingService service) {
		return service.clientMessenger;
	}

	/**
	 * Returns the Messenger it was given, so the call can be chained.
	 */
	public static Messenger setClientMessenger(StreamingService service, Messenger clientMessenger) {
		service.clientMessenger = clientMessenger;
		return clientMessenger;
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
		// The server is created once per service instance on fixed port 9996. It does not listen
		// until startWebServer is called.
		this.webServer = new WebServer(this, 9996);
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		super.onDestroy();
		this.webServer.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand(Intent intent int flags, int startId)");
		// Only the stop action is handled, and it arrives from the notification's PendingIntent.
		// Other start intents are ignored.
		if (ACTION_STOP.equals(intent.getAction()))
			stopServer();
		// After the process is killed, the service is not recreated.
		return START_NOT_STICKY;
	}

	/**
	 * Inicia o servidor web. Seta o serviço como o listener dos eventos do
	 * servidor web.
	 */
	public void startWebServer() {
		Log.v(TAG, "processStartServer()");
		// The foreground notification is not shown here. It appears in onWebServerStart once the
		// server reports it started.
		this.webServer.start(this);
	}

	/**
	 * Para o servidor web. Para o foreground. Ninguém deve manter referência
	 * ao serviço depois dessa chamada.
	 */
	public void stopServer() {
		Log.v(TAG, "processStopServer()");
		this.webServer.stop();
		// Passing true also removes the notification posted by startForeground.
		stopForeground(true);
		this.stopSelf();
	}

	/**
	 * Seta um Service como Foreground service.
	 * 
	 * @param text
	 *            Texto para ser exibido na Notification Bar.
	 */
	public void showForegroundNotification(CharSequence text) {
		Log.v(TAG, "setUpAsForeground(CharSequence text)");
		// The PendingIntent that sends the stop action to this service if the
		// user selects this notification
		PendingIntent contentIntent = PendingIntent
				.getService(
						this,
						0,
						new Intent(StreamingService.ACTION_STOP).setPackage(getPackageName()),
						PendingIntent.FLAG_IMMUTABLE);

		// Views para serem exibidas no Notification Bar.
		RemoteViews notificationView = new RemoteViews(
				this.getPackageName(),
				R.layout.web_server_notification_view);

		notificationView.setTextViewText(
				R.id.tvWebServerNotificationText,
				getText(R.string.web_server_notification_text));
		notificationView.setTextViewText(
				R.id.bPlayButtonWebServerNotification,
				getText(R.string.web_server_notification_stop_text));

		notificationView.setTextViewText(
				R.id.bStopButtonWebServerNotification,
				getText(R.string.web_server_notification_help_text));

		// Nova notificação
		Notification notification = new Notification();
		notification.icon = R.drawable.astro_browser_icon;
		notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
		notification.contentView = notificationView;

		// The intent sent when the user selects the notification.
		notification.contentIntent = contentIntent;
		// A fixed ID means a repeated call replaces the existing notification.
		startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public void onWebServerStart() {
		Log.v(TAG, "onWebServerStart()");
		
		this.showForegroundNotification(getText(R.string.web_server_notification_ticker_text));
		try {
			// The client is told only if it registered a Messenger. A RemoteException, raised when
			// the client has gone away, is ignored.
			if (this.clientMessenger != null)
				this.clientMessenger.send(Message.obtain(
						null,
						MSG_SERVER_STARTED, 
						hashCode(),
						0));
		} catch (RemoteException e) {
		}
	}

	@Override
	public void onWebServerStop() {
		Log.v(TAG, "onWebServerStop()");
		// The client is notified only when one is registered. stopServer has already stopped the
		// service by then.
		stopServer();
		if (clientMessenger != null)
			new StopNotificationThread(this).start();
	}

	@Override
	public void onWebServerError(int error, int detail) {
		Log.v(TAG, "onWebServerError()");
		// Only code 1 is handled. Here the service leaves the foreground and stops itself without
		// calling webServer.stop.
		switch (error) {
		// falha ao iniciar o servidor
		case 1:
			Toast.makeText(
					this, 
					R.string.allplay_network_connect_broken,
					Toast.LENGTH_SHORT)
				.show();
			stopForeground(true);
			this.stopSelf();
			break;
		default:
			break;
		}
	}
}
