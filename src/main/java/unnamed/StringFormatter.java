package unnamed;

import android.text.Html;

/**
 * Titles from the feed servers may hold HTML entities and tags; this shows them as text.
 */
public class StringFormatter {

	public static CharSequence formatTitle(String title) {
		return Html.fromHtml(title).toString();
	}
}
