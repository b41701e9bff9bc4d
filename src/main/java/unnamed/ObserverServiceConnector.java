package unnamed;

import android.content.Context;

/**
 * Hands the player service to a listener: at once when it is connected, else the service is
 * started and reads the options as it sets up.
 */
public class ObserverServiceConnector {
	private static ObserverServiceConnector instance;

	final Context context;

	private ObserverServiceConnector(Context context) {
		this.context = context;
	}

	public static synchronized ObserverServiceConnector getInstance(Context context) {
		if (instance == null) {
			instance = new ObserverServiceConnector(context.getApplicationContext());
		}
		return instance;
	}

	public void connect(Runnable listener, boolean startedFromUi) {
		if (PlayerServiceClient.isConnected()) {
			listener.run();
		} else {
			PlayerServiceClient.startWithListener(context, null, startedFromUi, null);
		}
	}
}
