package unnamed;

/**
 * Event categories sent to the analytics stand-in.
 */
public enum AnalyticsCategory {
	OPTIONS,
	PROGRAM_STATUS
}
