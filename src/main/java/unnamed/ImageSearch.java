package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web image search for cover art: asks the search address for a query and returns the picture
 * links (.jpg, .jpeg, .png, .gif) found in the answer, in order, without repeats.
 */
public class ImageSearch {

	/** The search address; the query and the wanted count are appended as q and num. */
	public static String server = "http://localhost:8097/images";

	private static final Pattern IMAGE_LINK = Pattern.compile("https?://[^\"'\\s<>]+?\\.(?:jpe?g|png|gif)", Pattern.CASE_INSENSITIVE);

	/**
	 * At most max links; null when the search fails or the task is cancelled.
	 */
	public static List<String> search(String query, int max, OneShotTask task) {
		byte[] page;
		try {
			page = ImageUtils.downloadBytes(server + "?q=" + URLEncoder.encode(query, "UTF-8") + "&num=" + max, task);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		if (page == null) {
			return null;
		}
		List<String> links = new ArrayList<String>();
		Matcher m = IMAGE_LINK.matcher(new String(page));
		while (m.find() && links.size() < max) {
			if (!links.contains(m.group())) {
				links.add(m.group());
			}
		}
		return links;
	}
}
