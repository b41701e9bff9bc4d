/*
 * Callback that turns an int into its display text.
 */
package unnamed;

public interface IntFormatter {
    String format(int value);
}
