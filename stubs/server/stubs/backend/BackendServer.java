/*
 * Turns each request into a Call and picks the registered route whose method, segment count and
 * fixed segments match, preferring the one with fewest brace parameters. Holding the store's lock,
 * it sweeps statuses and parties and, for routes registered with on(), maps the Bearer token to a
 * user or answers 401. A handler's MockResponse is sent as is; other results go in a
 * code/message/data JSON envelope, Store.NONE giving null data. An ApiError sets the envelope's
 * code and HTTP status, and unexpected exceptions give 500. The path ws goes to the chat hub
 * before any route lookup.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's own backend (the real server can't be had): the REST API under api/v1/ and
 * the chat WebSocket at /ws, served by okhttp's MockWebServer with this class as its Dispatcher.
 * State lives in memory ({@link Store}); every reply is computed from it. Start it with main() (port
 * from the first argument or -Dbackend.port, 9090 by default, so that the app's ws://host:9090/ws is
 * served too) or from a test with {@code BackendServer.start(0)} and {@link #baseUrl()}.
 */
public final class BackendServer extends Dispatcher implements AutoCloseable {
    static final Logger LOG = Logger.getLogger("stub-backend");
    static final int MAX_FILE_BYTES = 50 * 1024 * 1024;
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    /** One request as the handlers see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final RecordedRequest raw;
        final byte[] body;
        long userId;
        String token;
        private JsonObject json;
        private Map<String, Part> parts;

        Call(RecordedRequest r) {
            raw = r;
            method = r.getMethod();
            String target = r.getPath() == null ? "/" : r.getPath();
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
            if (q >= 0) {
                for (String kv : target.substring(q + 1).split("&")) {
                    if (kv.isEmpty()) continue;
                    int e = kv.indexOf('=');
                    query.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
                }
            }
            body = r.getBody().readByteArray();
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        String str(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        Long lng(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsLong();
        }

        Integer integer(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsInt();
        }

        Double dbl(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsDouble();
        }

        String need(String key) {
            String v = str(key);
            if (v == null || v.isBlank()) throw new ApiError(400, key + " is required");
            return v;
        }

        long id(String param) {
            try {
                return Long.parseLong(params.get(param));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + param);
            }
        }

        int q(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        Double qd(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        }

        /** Multipart parts by name (a form field's text is {@link Part#text()}). */
        Map<String, Part> parts() {
            if (parts == null) {
                parts = new LinkedHashMap<>();
                String type = raw.getHeader("Content-Type");
                int b = type == null ? -1 : type.indexOf("boundary=");
                if (b >= 0) {
                    String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
                    try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
                        MultipartReader.Part p;
                        int n = 0;
                        while ((p = reader.nextPart()) != null) {
                            Headers h = p.headers();
                            String disposition = h.get("Content-Disposition");
                            String name = attr(disposition, "name");
                            Part part = new Part(name, attr(disposition, "filename"), h.get("Content-Type"), p.body().readByteArray());
                            parts.put(name == null || parts.containsKey(name) ? name + "#" + (n++) : name, part);
                        }
                    } catch (IOException e) {
                        throw new ApiError(400, "bad multipart body");
                    }
                }
            }
            return parts;
        }

        String form(String name) {
            Part p = parts().get(name);
            return p == null ? null : p.text();
        }

        private static String attr(String header, String key) {
            if (header == null) return null;
            for (String piece : header.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }
    }

    record Part(String name, String filename, String contentType, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** A business error: HTTP 200 with the code and message in the envelope (or another HTTP status). */
    static final class ApiError extends RuntimeException {
        final int code;
        final int http;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int http) {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private record Route(String method, String[] segments, boolean open, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    final Store store = new Store();
    /** Payment orders by order number (MiscRoutes): unpaid unless a test marks one paid. */
    final Map<String, MiscRoutes.Order> orders = new LinkedHashMap<>();
    /** The app release check-update offers (none until one is published). */
    volatile MiscRoutes.Release release;
    final ChatHub hub;
    final StatusRoutes statuses;
    final GroupRoutes groups;
    final PartyRoutes parties;
    private String baseUrl;

    public BackendServer() {
        AuthRoutes.register(this);
        UserRoutes.register(this);
        SocialRoutes.register(this);
        hub = new ChatHub(this);
        statuses = new StatusRoutes(this);
        groups = new GroupRoutes(this);
        parties = new PartyRoutes(this);
        MiscRoutes.register(this);
        server.setDispatcher(this);
    }

    /** The SMS codes sent to a phone, newest last, as an SMS gateway's outbox would list them. */
    public java.util.List<String> smsSentTo(String phone) {
        synchronized (store) {
            return new ArrayList<>(store.smsOutbox.getOrDefault(phone, java.util.List.of()));
        }
    }

    /** A number from the VIP benefits of the user's level (a key of VipBenefitsResponse). */
    int vipLimit(long userId, String key) {
        return (Integer) MiscRoutes.benefits(store.user(userId).vipLevel).get(key);
    }

    boolean vipLimitFlag(long userId, String key) {
        return (Boolean) MiscRoutes.benefits(store.user(userId).vipLevel).get(key);
    }

    /** Social actions need a verified real name (the app opens its real-name dialog on this message). */
    void requireRealName(long userId, String message) {
        if (store.user(userId).verifiedAt == null) throw new ApiError(403, message);
    }

    /** Keeps an uploaded file and gives the URL it is served back at. */
    String saveFile(Part p) {
        if (p == null || p.bytes().length == 0) throw new ApiError(400, "file is required");
        if (p.bytes().length > MAX_FILE_BYTES) throw new ApiError(413, "FILE_TOO_LARGE");
        String name = p.filename() == null ? "file" : p.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        String key = store.nextId() + "/" + name;
        Store.StoredFile f = new Store.StoredFile();
        f.contentType = p.contentType() == null ? "application/octet-stream" : p.contentType();
        f.bytes = p.bytes();
        store.files.put(key, f);
        return baseUrl + "files/" + key;
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.server.start(InetAddress.getLoopbackAddress(), port);
        s.baseUrl = s.server.url("/").toString();
        LOG.info("stand-in backend listening at " + s.baseUrl + " (WebSocket at " + s.wsUrl() + ")");
        return s;
    }

    /** The base URL for Retrofit, ending with a slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public String wsUrl() {
        return baseUrl.replaceFirst("^http", "ws") + "ws";
    }

    @Override
    public void close() throws IOException {
        hub.closeAll();
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "9090"));
        BackendServer s = start(port);
        System.out.println("Backend stand-in: " + s.baseUrl() + "  WebSocket: " + s.wsUrl() + "  (Ctrl-C to stop)");
        Thread.currentThread().join();
    }

    /** Registers a route that needs a signed-in user. Path segments in braces are parameters. */
    void on(String method, String path, Handler h) {
        routes.add(new Route(method, path.split("/"), false, h));
    }

    /** Registers a route that anyone may call. */
    void open(String method, String path, Handler h) {
        routes.add(new Route(method, path.split("/"), true, h));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Call c;
        try {
            c = new Call(request);
        } catch (RuntimeException e) {
            return envelope(400, 400, "bad request", null);
        }
        try {
            server.takeRequest(0, TimeUnit.NANOSECONDS); // MockWebServer keeps every request for tests to take: drop them
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (c.path.equals("ws")) return hub.upgrade(request);
        Route best = null;
        int bestParams = Integer.MAX_VALUE;
        String[] segs = c.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(c.method) || r.segments.length != segs.length) continue;
            int n = 0;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (r.segments[i].startsWith("{")) n++;
                else ok = r.segments[i].equals(segs[i]);
            }
            if (ok && n < bestParams) {
                best = r;
                bestParams = n;
            }
        }
        if (best == null) return envelope(404, 404, "no such endpoint: " + c.method + " /" + c.path, null);
        for (int i = 0; i < segs.length; i++) {
            String s = best.segments[i];
            if (s.startsWith("{")) c.params.put(s.substring(1, s.length() - 1), decode(segs[i]));
        }
        try {
            synchronized (store) {
                statuses.sweep();
                parties.sweep();
                if (!best.open) {
                    String auth = request.getHeader("Authorization");
                    c.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                    Store.User u = store.userForAccessToken(c.token);
                    if (u == null) return envelope(401, 401, "not signed in or token expired", null);
                    c.userId = u.id;
                }
                Object data = best.handler.handle(c);
                if (data instanceof MockResponse m) return m;
                return envelope(200, 200, "success", data == Store.NONE ? null : data);
            }
        } catch (ApiError e) {
            return envelope(e.http, e.code, e.getMessage(), null);
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            return envelope(200, 400, "bad request: " + e.getMessage(), null);
        } catch (Exception e) {
            LOG.warning("handler failed: " + c.method + " /" + c.path + ": " + e);
            return envelope(500, 500, "server error", null);
        }
    }

    static MockResponse envelope(int http, int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return new MockResponse().setResponseCode(http)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(m));
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
