package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event of a category with its fields, sent through the analytics stand-in.
 */
public class AnalyticsEvent {
	private final Context context;
	private final Map<String, String> fields = new HashMap<String, String>();

	public AnalyticsEvent(Context context, AnalyticsCategory category) {
		this.context = context;
		fields.put("category", category.toString());
	}

	public AnalyticsEvent put(String key, String value) {
		fields.put(key, value);
		return this;
	}

	public void send() {
		AnalyticsTracker.getInstance(context).send(fields);
	}
}
