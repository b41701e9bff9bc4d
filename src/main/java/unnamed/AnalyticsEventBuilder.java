package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's event builder: an event is its fields in a map.
 */
public class AnalyticsEventBuilder {
	private final Map<String, String> fields = new HashMap<String, String>();

	public static AnalyticsEventBuilder createEvent(String category, String action, String label, Long value) {
		AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		builder.fields.put("value", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return fields;
	}
}
