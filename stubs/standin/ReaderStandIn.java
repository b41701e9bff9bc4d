package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Google Reader API; not part of the app. stream/contents/feed/URL fetches the RSS
 * feed at URL and answers with Reader's stream JSON; feed-finder answers a feed URL with an Atom
 * link to it, and any other query with the feeds under www/ whose title or description holds it;
 * subscription/list (HTTPS, needs a GoogleLogin token) lists reader/subscriptions.txt.
 */
class ReaderStandIn {

	private static final String RELATION_FEED = "http://www.google.com/reader/atom/relation/feed";

	void handle(HttpExchange exchange, String call) throws Exception {
		if (call.startsWith("stream/contents/feed/")) {
			Document rss = fetch(URLDecoder.decode(call.substring("stream/contents/feed/".length()), "UTF-8"));
			if (rss == null) {
				StandIns.send(exchange, 404, "text/plain", "feed not found");
			} else {
				StandIns.send(exchange, 200, "application/json",
						streamJson(URLDecoder.decode(call.substring("stream/contents/".length()), "UTF-8"), rss));
			}
		} else if (call.equals("feed-finder")) {
			StandIns.send(exchange, 200, "application/atom+xml", findFeeds(StandIns.query(exchange).get("q")));
		} else if (call.equals("subscription/list")) {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (auth == null || !auth.startsWith("GoogleLogin auth=") || auth.length() == "GoogleLogin auth=".length()) {
				StandIns.send(exchange, 401, "text/plain", "Unauthorized");
				return;
			}
			StringBuilder xml = new StringBuilder("<object><list name=\"subscriptions\">");
			File list = new File(StandIns.dir(), "reader/subscriptions.txt");
			if (list.isFile()) {
				for (String url : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
					if (!url.trim().isEmpty()) {
						xml.append("<object><string name=\"id\">feed/").append(StandIns.xml(url.trim())).append("</string></object>");
					}
				}
			}
			StandIns.send(exchange, 200, "text/xml", xml.append("</list></object>").toString());
		} else {
			StandIns.send(exchange, 404, "text/plain", "unknown call");
		}
	}

	private static Document fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != 200) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return parse(in);
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static Document parse(InputStream in) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		return document.getElementsByTagName("channel").getLength() > 0 ? document : null;
	}

	private static String text(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static String streamJson(String id, Document rss) throws Exception {
		Element channel = (Element) rss.getElementsByTagName("channel").item(0);
		StringBuilder json = new StringBuilder("{\"id\":").append(StandIns.json(id));
		json.append(",\"title\":").append(StandIns.json(text(channel, "title")));
		json.append(",\"description\":").append(StandIns.json(text(channel, "description")));
		json.append(",\"items\":[");
		NodeList items = channel.getElementsByTagName("item");
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			json.append(i == 0 ? "{" : ",{").append("\"title\":").append(StandIns.json(text(item, "title")));
			String date = text(item, "pubDate");
			long published = date.isEmpty() ? new Date().getTime() : rfc822.parse(date).getTime();
			json.append(",\"published\":").append(published / 1000);
			json.append(",\"summary\":{\"content\":").append(StandIns.json(text(item, "description"))).append('}');
			NodeList enclosures = item.getElementsByTagName("enclosure");
			if (enclosures.getLength() > 0) {
				Element enclosure = (Element) enclosures.item(0);
				json.append(",\"enclosure\":[{\"href\":").append(StandIns.json(enclosure.getAttribute("url")));
				json.append(",\"length\":").append(StandIns.json(enclosure.getAttribute("length")));
				json.append(",\"type\":").append(StandIns.json(enclosure.getAttribute("type"))).append("}]");
			}
			json.append('}');
		}
		return json.append("]}").toString();
	}

	private static String findFeeds(String query) throws Exception {
		StringBuilder atom = new StringBuilder("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>")
				.append(StandIns.xml(query)).append("</title>");
		if (query.startsWith("http://") || query.startsWith("https://")) {
			if (fetch(query) != null) {
				atom.append("<link rel=\"alternate\" href=\"").append(StandIns.xml(query)).append("\"/>");
			}
			return atom.append("</feed>").toString();
		}
		File www = new File(StandIns.dir(), "www");
		List<File> files = new ArrayList<File>();
		collect(www, files);
		String lower = query.toLowerCase(Locale.US);
		for (File file : files) {
			Document rss;
			try (InputStream in = Files.newInputStream(file.toPath())) {
				rss = parse(in);
			} catch (Exception e) {
				continue;
			}
			Element channel = rss == null ? null : (Element) rss.getElementsByTagName("channel").item(0);
			if (channel != null && (text(channel, "title") + " " + text(channel, "description")).toLowerCase(Locale.US).contains(lower)) {
				String url = "http://" + StandIns.MEDIA_HOST + file.getPath().substring(www.getPath().length()).replace(File.separatorChar, '/');
				atom.append("<entry><title>").append(StandIns.xml(text(channel, "title"))).append("</title><content>")
						.append(StandIns.xml(text(channel, "description"))).append("</content><link rel=\"")
						.append(RELATION_FEED).append("\" href=\"").append(StandIns.xml(url)).append("\"/></entry>");
			}
		}
		return atom.append("</feed>").toString();
	}

	private static void collect(File dir, List<File> files) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					collect(child, files);
				} else if (child.getName().endsWith(".xml")) {
					files.add(child);
				}
			}
		}
	}
}
