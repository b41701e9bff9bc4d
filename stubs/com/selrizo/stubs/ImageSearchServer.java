package com.selrizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the web image search that ImageSearch asks for cover art (ImageSearch.server), on
 * 127.0.0.1 at a free port. "images?q=QUERY&num=N" answers an HTML page with links to at most N
 * pictures of its folder whose file name words (without the extension) all appear in the query;
 * "files/NAME" serves a picture, and served lists the names served.
 */
public class ImageSearchServer {
	private final HttpServer server;
	private final File folder;
	public final List<String> served = new ArrayList<String>();

	public ImageSearchServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/images", this::search);
		server.createContext("/files/", this::file);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/images";
	}

	public void stop() {
		server.stop(0);
	}

	private void search(HttpExchange exchange) throws IOException {
		String query = "";
		int max = Integer.MAX_VALUE;
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
			if (kv[0].equals("q")) {
				query = value;
			} else if (kv[0].equals("num")) {
				max = Integer.parseInt(value);
			}
		}
		List<String> wanted = Arrays.asList(words(query));
		StringBuilder page = new StringBuilder("<html><body>\n");
		String[] names = folder.list();
		Arrays.sort(names);
		int found = 0;
		for (String name : names) {
			if (found < max && wanted.containsAll(Arrays.asList(words(name.replaceFirst("\\.[^.]*$", ""))))) {
				page.append("<a href=\"").append(url().replace("/images", "/files/")).append(name).append("\">").append(name).append("</a>\n");
				found++;
			}
		}
		reply(exchange, 200, "text/html", page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		File picture = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
		if (!picture.isFile()) {
			reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		synchronized (served) {
			served.add(picture.getName());
		}
		reply(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
	}

	private static String[] words(String text) {
		return text.toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", " ").trim().split(" ");
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
