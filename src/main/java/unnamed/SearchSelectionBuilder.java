package unnamed;

import android.util.Pair;

/**
 * The search clause of a playlist query: each word of the user's text must match one of the
 * columns with LIKE. The words are bound in order, each to as many "?" as there are columns, as
 * "%word%" in lower case; a column whose flag is false is lower-cased in the clause, one already
 * holding lower-case text is compared as it is.
 */
public class SearchSelectionBuilder {

	public static String build(String filter, Pair<String, Boolean>... columns) {
		StringBuilder selection = new StringBuilder();
		for (String word : filter.trim().split("\\s+")) {
			selection.append(selection.length() > 0 ? " AND (" : "(");
			for (int i = 0; i < columns.length; i++) {
				Pair<String, Boolean> column = columns[i];
				selection.append(i > 0 ? " OR " : "").append(column.second ? column.first : "lower(" + column.first + ")").append(" LIKE ?");
			}
			selection.append(")");
		}
		return selection.toString();
	}
}
