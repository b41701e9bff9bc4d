/*
 * Receives a chosen name and whether it counts as a key.
 */
package unnamed;

public interface ActionCallback {
	void applyValue(String name, boolean isKey);
}
