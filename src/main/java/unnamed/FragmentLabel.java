package unnamed;

/**
 * Labels of analytics events sent from screens and fragments.
 */
public enum FragmentLabel {
	CLEAR_ACTION_FOR_HOT_KEY
}
