/*
 * Stand-in for the app's backend. The real servers cannot be reached, so this small program
 * answers the app's HTTP calls on 127.0.0.1 from in-memory state seeded by seed.json. Every
 * reply is computed from the request and that state; nothing is a canned response.
 */
package com.raldador.youzi.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** JSON: {"status","msg","info"}; FORM: {"code","message","data"}; RAW: the handler's Raw as is. */
    private enum Kind { JSON, FORM, RAW }

    private interface Handler {
        Object handle(Req r, Matcher m) throws Exception;
    }

    private record Route(String method, Pattern pattern, Kind kind, Handler h) {
    }

    private record Raw(int status, String type, byte[] body) {
    }

    /** Server-name path segments that follow the host in a rewritten URL. */
    private static final Set<String> SERVERS = Set.of("reader", "user", "chatroom", "identify", "log", "cdn", "file", "ip");

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        routes();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        StubServer s = start(port);
        System.out.println(s.url());
    }

    // ---------- routes ----------

    private void add(String method, String regex, Kind kind, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), kind, h));
    }

    private static int i(Matcher m, int g) {
        try {
            return Integer.parseInt(m.group(g));
        } catch (NumberFormatException e) {
            throw new Req.Fail(400, "not a number: " + m.group(g));
        }
    }

    private void routes() {
        State s = state;
        AdPlatform ad = new AdPlatform();
        Feed feed = new Feed(s, url());
        HomeArea home = new HomeArea(s);
        // user server
        add("POST", "did/user/login", Kind.JSON, (r, m) -> s.login(r));
        add("POST", "did/user/update", Kind.JSON, (r, m) -> s.updateUser(r));
        add("POST", "did/user/detail", Kind.JSON, (r, m) -> s.userDetail(r));
        add("POST", "did/user/feedback", Kind.JSON, (r, m) -> home.feedback(r));
        add("GET", "fans/info", Kind.JSON, (r, m) -> s.fansInfo(r));
        add("POST", "fans/click", Kind.JSON, (r, m) -> s.fansClick(r));
        add("POST", "message/list/lately", Kind.JSON, (r, m) -> s.messages(r));
        add("POST", "exchange/good/list", Kind.JSON, (r, m) -> s.goods(r));
        add("POST", "cash/out/account", Kind.JSON, (r, m) -> s.account(r));
        add("GET", "ipregion/get", Kind.JSON, (r, m) -> s.location(r));
        Welfare w = new Welfare(s);
        add("POST", "task/new/list", Kind.JSON, (r, m) -> w.tasks(r));
        add("POST", "task/new/complete", Kind.JSON, (r, m) -> w.complete(r));
        add("POST", "task/receive", Kind.JSON, (r, m) -> w.receive(r));
        add("POST", "activity/piece", Kind.JSON, (r, m) -> w.debris(r));
        add("POST", "cash/out/serial", Kind.JSON, (r, m) -> w.serial(r));
        add("POST", "cash/out/index", Kind.JSON, (r, m) -> w.cashIndex(r));
        add("POST", "cash/out/list", Kind.JSON, (r, m) -> w.cashList(r));
        add("POST", "cash/out/submit", Kind.JSON, (r, m) -> w.cashSubmit(r));
        // reader server
        add("GET", "product/v2/normalConfig", Kind.JSON, (r, m) -> s.normalConfig(r));
        add("GET", "product/v2/adId/([^/]+)", Kind.JSON, (r, m) -> s.adId(r, m.group(1), ad.appSlots()));
        add("GET", "product/v2/updateVersion/(-?\\d+)(?:/([^/]*))?", Kind.JSON,
                (r, m) -> s.updateVersion(i(m, 1), m.group(2) == null ? "" : m.group(2)));
        add("GET", "product/v2/list/(-?\\d+)", Kind.JSON, (r, m) -> s.plates(i(m, 1), r));
        add("GET", "product/v2/discoverList/([^/]*)/(-?\\d+)/(-?\\d+)/(-?\\d+)", Kind.JSON,
                (r, m) -> feed.withAds(s.discover(r, m.group(1), i(m, 2), i(m, 3), Long.parseLong(m.group(4))), i(m, 2), i(m, 3)));
        add("GET", "product/v2/getGame/(-?\\d+)", Kind.JSON, (r, m) -> s.game(i(m, 1), r));
        add("GET", "product/v2/getGameState/(-?\\d+)", Kind.JSON, (r, m) -> s.gameState(i(m, 1)));
        add("GET", "product/v1/game/(-?\\d+)/(-?\\d+)", Kind.JSON, (r, m) -> s.gameVersion(i(m, 1), i(m, 2), r));
        add("GET", "product/v2/gameMatch", Kind.JSON, (r, m) -> s.gameMatch(r));
        add("POST", "product/v2/operationPosition", Kind.JSON, (r, m) -> s.operationPositions(r));
        add("GET", "product/v2/head", Kind.JSON, (r, m) -> s.heads());
        // form endpoints (ip server)
        add("POST", "login", Kind.FORM, (r, m) -> s.formLogin(r));
        Social so = new Social(s);
        add("POST", "note", Kind.FORM, (r, m) -> so.notes(r));
        add("POST", "request_comment", Kind.FORM, (r, m) -> so.commentList(r));
        add("POST", "send_comment", Kind.FORM, (r, m) -> so.sendComment(r));
        add("POST", "send_comment_reply", Kind.FORM, (r, m) -> so.sendReply(r));
        add("POST", "remove_comment", Kind.FORM, (r, m) -> so.removeComment(r));
        add("POST", "give_note_like", Kind.FORM, (r, m) -> so.likeNote(r));
        add("POST", "give_comment_like", Kind.FORM, (r, m) -> so.likeComment(r, false));
        add("POST", "give_comment_reply_like", Kind.FORM, (r, m) -> so.likeComment(r, true));
        add("POST", "follow_uploader", Kind.FORM, (r, m) -> so.followUploader(r));
        // social area (user server)
        add("POST", "fans/fans/list", Kind.JSON, (r, m) -> so.fans(r));
        add("POST", "fans/follow/list", Kind.JSON, (r, m) -> so.follows(r));
        add("GET", "fans/recommend", Kind.JSON, (r, m) -> so.recommend(r));
        add("POST", "ranking/list", Kind.JSON, (r, m) -> so.rank(r));
        add("POST", "post/list", Kind.JSON, (r, m) -> so.postList(r));
        add("POST", "post/postByDid", Kind.JSON, (r, m) -> so.postsByDid(r));
        add("POST", "post/detail", Kind.JSON, (r, m) -> so.detail(r));
        add("POST", "post/append", Kind.JSON, (r, m) -> so.append(r));
        add("POST", "post/save", Kind.JSON, (r, m) -> so.save(r));
        add("POST", "post/up", Kind.JSON, (r, m) -> so.up(r));
        add("GET", "product/v2/hotTopic", Kind.JSON, (r, m) -> so.hotTopics(r));
        add("POST", "v1/upload", Kind.JSON, (r, m) -> so.upload(r));
        // log server: POST to the root
        add("POST", "", Kind.JSON, (r, m) -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", s.log(r));
            return o;
        });
        // downloads
        add("GET", "(?:.*/)?files/([\\w.-]+\\.(?:mp4|apk))", Kind.RAW, (r, m) -> download(m.group(1), feed.file(m.group(1))));
        add("GET", "(?:.*/)?files/([\\w.-]+)", Kind.RAW, (r, m) -> download(m.group(1), s.file(m.group(1))));
        add("GET", "games/\\d+/(\\d+)/(\\d+)/([\\w.-]+)", Kind.RAW,
                (r, m) -> download(m.group(3), s.gameFile(i(m, 1), i(m, 2), m.group(3))));
        // lottery, bag and exchange orders (user server)
        Lottery lot = new Lottery(s);
        Exchange ex = new Exchange(s);
        add("POST", "lottery/actIndex", Kind.JSON, (r, m) -> lot.index(r));
        add("POST", "lottery/draw", Kind.JSON, (r, m) -> lot.draw(r));
        add("POST", "lottery/noRecord", Kind.JSON, (r, m) -> lot.noRecord(r));
        add("POST", "lottery/actList", Kind.JSON, (r, m) -> lot.list(r));
        add("POST", "lottery/actDetail", Kind.JSON, (r, m) -> lot.detail(r));
        add("POST", "prize/packageIndex", Kind.JSON, (r, m) -> lot.packageIndex(r));
        add("POST", "prize/packageList", Kind.JSON, (r, m) -> lot.packageList(r));
        add("POST", "exchange/sendGood", Kind.JSON, (r, m) -> ex.sendGood(r));
        add("POST", "exchange/order/record", Kind.JSON, (r, m) -> ex.record(r));
        add("POST", "_debug/lottery/(\\d+)/close", Kind.JSON, (r, m) -> lot.closeNow(i(m, 1)));
        // the app's own pages (privacy, agreement, shortcut help, anti-addiction): a plain page each
        add("GET", "youzi/([\\w-]+)\\.html", Kind.RAW, (r, m) -> new Raw(200, "text/html; charset=utf-8",
                ("<html><body><h1>" + m.group(1) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        add("GET", "gc/lottery1/(index|rule)\\.html", Kind.RAW, (r, m) -> new Raw(200, "text/html; charset=utf-8", lot.page(m.group(1))));
        // chat rooms (chatroom server) and close relations (user server)
        Chat ch = new Chat(s);
        add("GET", "chatroom/ids", Kind.JSON, (r, m) -> ch.call(ch::ids, r));
        add("POST", "chatroom/list", Kind.JSON, (r, m) -> ch.call(ch::list, r));
        add("POST", "chatroom/messages", Kind.JSON, (r, m) -> ch.call(ch::messages, r));
        add("POST", "chatroom/receivemessage", Kind.JSON, (r, m) -> ch.call(ch::receive, r));
        add("POST", "chatroom/ranking", Kind.JSON, (r, m) -> ch.call(ch::ranking, r));
        add("POST", "close/preOffer", Kind.JSON, (r, m) -> ch.call(ch::preOffer, r));
        add("POST", "close/update", Kind.JSON, (r, m) -> ch.call(ch::update, r));
        add("POST", "close/list", Kind.JSON, (r, m) -> ch.call(ch::closes, r));
        add("GET", "_debug/closes", Kind.RAW, (r, m) -> jsonRaw((JsonElement) ch.call(ch::debugRelations, r)));
        // ad platform of the ad library
        add("GET", "getad/request/adPlatformAppId", Kind.RAW, (r, m) -> jsonRaw(ad.partners(r)));
        add("GET", "getad/request/adOriginHandle", Kind.RAW, (r, m) -> jsonRaw(ad.strategies(r)));
        add("GET", "stat/ikanstat/exposure", Kind.RAW, (r, m) -> jsonRaw(ad.exposure(r)));
        GamePlay play = new GamePlay(s);
        add("POST", "prize/queryAd", Kind.JSON, (r, m) -> play.query(r));
        add("POST", "prize/useAd", Kind.JSON, (r, m) -> play.use(r));
        add("GET", "_debug/skipAdCards", Kind.RAW, (r, m) -> jsonRaw(play.debug()));
        // for tests
        add("GET", "_debug/logs", Kind.RAW, (r, m) -> jsonRaw(s.debugLogs()));
        add("GET", "_debug/state", Kind.RAW, (r, m) -> jsonRaw(s.debugState()));
        add("GET", "_debug/feedback", Kind.RAW, (r, m) -> jsonRaw(home.debugFeedback()));
        add("GET", "", Kind.JSON, (r, m) -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", url());
            o.addProperty("routes", routes.size());
            return o;
        });
    }

    private static Raw download(String name, byte[] data) {
        return data == null ? null : new Raw(200, Assets.contentType(name), data);
    }

    private Raw jsonRaw(JsonElement e) {
        return new Raw(200, "application/json; charset=utf-8", state.gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    // ---------- dispatch ----------

    /** Drops a leading host segment (it has a dot or colon), then one server-name segment. */
    static String route(String rawPath) {
        List<String> segs = new ArrayList<>(Arrays.asList(rawPath.split("/", -1)));
        if (!segs.isEmpty() && segs.get(0).isEmpty()) segs.remove(0);
        if (!segs.isEmpty() && segs.get(segs.size() - 1).isEmpty()) segs.remove(segs.size() - 1);
        segs.replaceAll(p -> URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8));
        if (!segs.isEmpty() && !segs.get(0).startsWith("_") && (segs.get(0).contains(".") || segs.get(0).contains(":"))) {
            segs.remove(0);
        }
        if (!segs.isEmpty() && SERVERS.contains(segs.get(0))) segs.remove(0);
        return String.join("/", segs);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String rest = route(ex.getRequestURI().getRawPath());
            Req r = new Req(ex.getRequestMethod(), rest, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("did"), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody().readAllBytes());
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            Route hit = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route rt : routes) {
                Matcher mm = rt.pattern.matcher(rest);
                if (!mm.matches()) continue;
                pathKnown = true;
                if (rt.method.equals(r.method) || (rt.method.equals("GET") && r.method.equals("HEAD"))) {
                    hit = rt;
                    m = mm;
                    break;
                }
            }
            if (hit == null) {
                send(ex, pathKnown ? 405 : 404, "application/json; charset=utf-8",
                        ("{\"error\":\"" + (pathKnown ? "method not allowed" : "not found") + "\",\"path\":\"" + rest.replace("\"", "") + "\"}")
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(ex, r, hit, m);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange ex, Req r, Route rt, Matcher m) throws IOException {
        Object result;
        int code = 0;
        String msg = "ok";
        try {
            result = rt.h.handle(r, m);
        } catch (Req.Fail f) {
            result = null;
            code = f.code;
            msg = f.getMessage();
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (rt.kind == Kind.RAW) {
            Raw raw = (Raw) result;
            if (raw == null) send(ex, code == 0 ? 404 : 400, "text/plain; charset=utf-8", (code == 0 ? "not found" : msg).getBytes(StandardCharsets.UTF_8));
            else send(ex, raw.status, raw.type, "HEAD".equals(r.method) ? null : raw.body, raw.body.length);
            return;
        }
        JsonObject env = new JsonObject();
        JsonElement info = result == null ? JsonNull.INSTANCE : state.gson.toJsonTree(result);
        env.addProperty(rt.kind == Kind.JSON ? "status" : "code", code);
        env.addProperty(rt.kind == Kind.JSON ? "msg" : "message", msg);
        env.add(rt.kind == Kind.JSON ? "info" : "data", info);
        send(ex, 200, "application/json; charset=utf-8", state.gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, body.length);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, int length) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
        // A known length (never chunked) lets the app compute download progress.
        ex.sendResponseHeaders(status, body == null ? -1 : length == 0 ? -1 : length);
        if (body != null && length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
    }
}
