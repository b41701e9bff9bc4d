package unnamed;

/**
 * The direction of an ORDER BY term.
 */
public enum SortDirection {
	ASC, DESC
}
