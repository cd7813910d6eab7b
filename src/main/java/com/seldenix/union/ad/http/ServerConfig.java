package com.seldenix.union.ad.http;

/**
 * Where the servers are. Unset, each given address stays. The setting "youzi.server" (a system
 * property such as http://127.0.0.1:18080/) points every server at that one: the given host
 * becomes the first path segment, e.g. https://gateway.example/user/ becomes
 * http://127.0.0.1:18080/gateway.example/user/.
 */
public final class ServerConfig {

    public static final String SETTING = "youzi.server";

    private ServerConfig() {
    }

    public static String url(String given) {
        String server = System.getProperty(SETTING);
        if (server == null || server.isEmpty()) {
            return given;
        }
        String rest = given.substring(given.indexOf("://") + 3);
        if (!rest.endsWith("/")) {
            rest += "/";
        }
        return (server.endsWith("/") ? server : server + "/") + rest;
    }
}
