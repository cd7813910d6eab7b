package com.raldador.youzi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raldador.youzi.stub.StubServer;
import com.seldenix.union.ad.http.ServerConfig;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One stub server for the whole test run, on a free port of 127.0.0.1; the app's server setting
 * points at it before the first request.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(ServerConfig.SETTING, server.url());
        }
        return server;
    }

    /** Starts the server again on the port it had (after a test stopped it). */
    public static synchronized void restart(int port) throws Exception {
        server = StubServer.start(port);
    }

    /** GET of a path on the stub server, parsed as JSON. */
    public static JsonElement getJson(String path) throws Exception {
        URL url = new URL(get().url() + path);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** The log records the server has kept, waiting up to 5 s until there are more than given. */
    public static JsonArray logsAfter(int count) throws Exception {
        JsonArray logs = getJson("_debug/logs").getAsJsonArray();
        for (int i = 0; i < 50 && logs.size() <= count; i++) {
            Thread.sleep(100);
            logs = getJson("_debug/logs").getAsJsonArray();
        }
        return logs;
    }
}
