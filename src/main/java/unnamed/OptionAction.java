package unnamed;

/**
 * Actions of the analytics events that settings screens send when an option changes.
 */
public enum OptionAction {
	EQUALIZER_SELECT,
	STEREO_TO_MONO,
	ACTIVATE_SHAKE
}
