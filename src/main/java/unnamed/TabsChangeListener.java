/*
 * Callback that TabReorderListener invokes, without arguments, after each tab move.
 */
package unnamed;

public interface TabsChangeListener {

    public void initialize();
}
