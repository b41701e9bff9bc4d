package com.selrizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the licence server that LicenseCheck.activateSerial asks (LicenseCheck.SERVER_URL,
 * http://localhost:8095/license): a small HTTP server on 127.0.0.1:8095 that refuses every serial
 * with cause 1 (wrong serial). The real server can't be had, and no key is ever accepted.
 */
public class LicenseServerStub implements HttpHandler {
	private final HttpServer server;
	public int requests;

	/**
	 * Starts on port 8095 of this machine, where LicenseCheck asks.
	 */
	public LicenseServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8095), 0);
		server.createContext("/license", this);
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests++;
		byte[] answer = "1".getBytes("UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}
}
