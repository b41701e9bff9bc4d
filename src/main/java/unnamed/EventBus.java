/*
 * Keeps one process-wide instance, created on first request, whose synchronized methods add
 * subscribers to a shared set and remove them from it.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The screens registered for the media browser's events while they are started.
 */
public final class EventBus {

	private static EventBus instance;
	/**
	 * Kept in insertion order; registering the same object twice leaves one entry.
	 */
	private final Set subscribers = new LinkedHashSet();

	private EventBus() {
	}

	public static synchronized EventBus getInstance(Context context) {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public synchronized void register(Object subscriber) {
		subscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}
}
