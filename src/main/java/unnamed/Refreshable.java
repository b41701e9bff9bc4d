package unnamed;

/**
 * A screen that can run its search or reload again, e.g. when Enter is pressed in its history field.
 */
public interface Refreshable {
	void refresh();
}
