package unnamed;

/**
 * Presenter of the forward interval screen. The controller does the work itself, so it holds
 * nothing.
 */
public class IntervalForwardPresenter {
}
