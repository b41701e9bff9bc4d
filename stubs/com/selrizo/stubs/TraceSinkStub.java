package com.selrizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trace and feedback upload server (Options.traceServerUrl): a small HTTP server
 * on 127.0.0.1 that records the form fields of every POST it receives and answers 200.
 */
public class TraceSinkStub implements HttpHandler {
	private final HttpServer server;
	public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

	/**
	 * Starts on a free port of this machine.
	 */
	public TraceSinkStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/traces";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			body.write(buffer, 0, n);
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		synchronized (received) {
			received.add(fields);
			received.notifyAll();
		}
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
