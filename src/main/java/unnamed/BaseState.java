package unnamed;

/**
 * The length of the track a controller shows, in seconds and as text ("0:00" until known).
 */
public class BaseState {
	int duration = 0;
	String durationText = TimeFormatter.ZERO_TIME;
}
