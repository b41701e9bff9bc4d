package unnamed;

/**
 * One ORDER BY term: a column, compared without case when ignoreCase is set, in a direction.
 */
public class SortOrder {
	private final String column;
	private final boolean ignoreCase;
	private final SortDirection direction;

	public SortOrder(String column, boolean ignoreCase, SortDirection direction) {
		this.column = column;
		this.ignoreCase = ignoreCase;
		this.direction = direction;
	}

	@Override
	public String toString() {
		return column + (ignoreCase ? " COLLATE NOCASE " : " ") + direction;
	}
}
