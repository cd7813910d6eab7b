package com.raldador.youzi.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One parsed request: method, routed remainder, query, did header and body (JSON or form). */
final class Req {

    /** A business error: answered in the endpoint's envelope with a non-zero status/code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final String method;
    final String rest;
    final Map<String, String> query;
    final String didHeader;
    /** The caller's IP address. */
    String remote = "";
    final String contentType;
    final byte[] body;
    private JsonObject json;
    private Map<String, String> form;

    Req(String method, String rest, String rawQuery, String didHeader, String contentType, byte[] body) {
        this.method = method;
        this.rest = rest;
        this.query = parseUrlEncoded(rawQuery);
        this.didHeader = didHeader == null || didHeader.isBlank() ? null : didHeader.trim();
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body is {}, anything else that is not an object fails. */
    JsonObject json() {
        if (json == null) {
            String t = text().trim();
            if (t.isEmpty()) return json = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(t);
                if (!e.isJsonObject()) throw new Fail(400, "body must be a JSON object");
                json = e.getAsJsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw new Fail(400, "malformed JSON body");
            }
        }
        return json;
    }

    String str(String key, String def) {
        JsonElement e = json().get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    long num(String key, long def) {
        JsonElement e = json().get(key);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsLong();
        } catch (RuntimeException ex) {
            throw new Fail(400, "field " + key + " must be a number");
        }
    }

    String q(String key, String def) {
        return query.getOrDefault(key, def);
    }

    long qnum(String key, long def) {
        String v = query.get(key);
        try {
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "query " + key + " must be a number");
        }
    }

    /** Form fields from a multipart/form-data or urlencoded body. */
    Map<String, String> form() {
        if (form == null) {
            String ct = contentType.toLowerCase();
            if (ct.startsWith("multipart/")) form = parseMultipart();
            else form = parseUrlEncoded(text());
        }
        return form;
    }

    String f(String key) {
        String v = form().get(key);
        if (v == null) throw new Fail(400, "missing form field " + key);
        return v;
    }

    private Map<String, String> parseMultipart() {
        Map<String, String> out = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) throw new Fail(400, "multipart body without boundary");
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps a 1:1 byte mapping; values are re-decoded as UTF-8 below.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
