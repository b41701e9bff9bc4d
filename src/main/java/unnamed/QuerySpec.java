package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * The parts of a playlist's query that its readers use: columns, tables, WHERE and ORDER BY.
 */
public class QuerySpec {
	private final String projection;
	private final String tableNames;
	private final String selection;
	private final List sortOrders;

	public QuerySpec(String projection, String tableNames, String tableName, String selection, List sortOrders) {
		this.projection = projection;
		this.tableNames = tableNames;
		this.selection = selection;
		this.sortOrders = sortOrders;
	}

	/**
	 * null stands for every column.
	 */
	public String getProjection() {
		return projection == null ? "*" : projection;
	}

	public String getTableNames() {
		return tableNames;
	}

	public String getSelection() {
		return selection;
	}

	/**
	 * The ORDER BY text, terms joined by commas.
	 */
	public String getSortOrders() {
		return TextUtils.join(", ", sortOrders);
	}
}
