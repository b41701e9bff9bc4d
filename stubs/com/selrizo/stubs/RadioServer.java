package com.selrizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for an internet radio station, on 127.0.0.1 at a free port: "stream" plays the given
 * MP3 bytes as audio/mpeg, and "station.pls" is a PLS playlist (audio/x-scpls) that names that
 * stream. The radio screen is pointed at url("stream") or url("station.pls").
 */
public class RadioServer {
    private final HttpServer server;
    private final byte[] mp3;

    public RadioServer(byte[] mp3) throws IOException {
        this.mp3 = mp3;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stream", exchange -> reply(exchange, "audio/mpeg", this.mp3));
        server.createContext("/station.pls", exchange -> reply(exchange, "audio/x-scpls",
                ("[playlist]\nNumberOfEntries=1\nFile1=" + url("stream") + "\nTitle1=Stand-in\nLength1=-1\nVersion=2\n")
                        .getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
