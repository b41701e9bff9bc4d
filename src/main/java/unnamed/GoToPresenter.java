package unnamed;

/**
 * Kept by the go-to-track screen beside its view.
 */
public class GoToPresenter {
}
