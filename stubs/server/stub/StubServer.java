/*
 * StubServer: a stand-in for the app's cloud servers (area dispatch, the account API valririo-api and
 * api2, and the ERP cloud-erp), for runs and tests on this machine only. It is no part of the app.
 *
 * It serves from the seed files stubs/server/stub/seed.json and seed-*.json and keeps all state in memory: a login
 * checks the password against the seed, a token it hands out is checked on the calls that carry one.
 * Requests are routed by the end of their path, so any base (…/valririo-api/api/, /cloud-erp,
 * /cloud-erp-api, …) reaches the same handler. Handlers of one area live in their own file and are
 * registered in the constructor (see LoginPaths).
 *
 * Run:  java -cp <gson.jar>:<classes> -Dstub.port=18080 stub.StubServer
 * Tests: StubServer server = StubServer.start(0); … server.baseUrl() … server.stop();
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {

    /** Error code the app reads as "token invalid, log in again" (HttpResult.INVALID_TOKEN_CODE). */
    public static final int INVALID_TOKEN_CODE = 401;

    static final Gson GSON = new Gson();

    /** One path's work: gets the request, returns the whole JSON reply. */
    public interface Handler {
        JsonObject handle(Call call);
    }

    /** One ERP path's work: gets the request and the caller's session, returns the HttpResult "result". */
    public interface ErpHandler {
        Object handle(Call call, Session session);
    }

    /** Thrown by a handler to refuse a request; it becomes a reply with status "error". */
    public static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Integer errorCode;

        public Refusal(String message) {
            this(message, null);
        }

        public Refusal(String message, Integer errorCode) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    /** A signed-in account (and, after a job-number login, its workshop user) behind one access token. */
    public static class Session {
        public final JsonObject account;
        public final String accessToken = newToken();
        public final String refreshToken = newToken();
        public final String deviceNumber;
        public long expiresAt;
        public JsonObject workshopUser;

        Session(JsonObject account, String deviceNumber, long expiresAt) {
            this.account = account;
            this.deviceNumber = deviceNumber;
            this.expiresAt = expiresAt;
        }

        public String accountName() {
            return account.get("account").getAsString();
        }

        public boolean live() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    /** One request as the handlers see it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Headers headers;
        public final String body;
        final Map<String, String> query;
        final String host;
        final int port;
        private JsonObject json;

        Call(HttpExchange exchange, String body, int serverPort) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            String hostHeader = headers.getFirst("Host");
            String h = "127.0.0.1";
            int p = serverPort;
            if (hostHeader != null && !hostHeader.isEmpty()) {
                int colon = hostHeader.lastIndexOf(':');
                if (colon > 0) {
                    h = hostHeader.substring(0, colon);
                    p = Integer.parseInt(hostHeader.substring(colon + 1));
                } else {
                    h = hostHeader;
                    p = 80;
                }
            }
            this.host = h;
            this.port = p;
        }

        /** The body as a JSON object: JSON as sent, a form body as strings, no body as {}. */
        public JsonObject json() {
            if (json == null) {
                String text = body == null ? "" : body.trim();
                if (text.startsWith("{")) {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } else {
                    json = new JsonObject();
                    for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
                        json.addProperty(e.getKey(), e.getValue());
                    }
                }
            }
            return json;
        }

        /** A value from the body, else from the query; null when absent. */
        public String param(String name) {
            JsonElement value = json().get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return query.get(name);
        }

        /** A value that must be present and not empty, else the request is refused with that message. */
        public String required(String name, String messageWhenMissing) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(messageWhenMissing);
            }
            return value;
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final List<Session> sessions = new ArrayList<>();

    private StubServer(int port, JsonObject seed) throws IOException {
        this.data = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        LoginPaths.register(this);
        KoiPaths.register(this);
        BatchingPaths.register(this);
        KdsCloudPaths.register(this);
        KdsPaths.register(this);
        MainScreenPaths.register(this);
        PlanPickingPaths.register(this);
        WorkSheetPaths.register(this);
        MakePaths.register(this);
    }

    /** Starts a stand-in on 127.0.0.1 with a fresh copy of the seed; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port, loadSeed());
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;/ — the dispatch base to give the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The in-memory data, started from the seed. */
    public JsonObject data() {
        return data;
    }

    /** Lets every token handed out so far run out, as if their time had passed. */
    public void expireTokens() {
        for (Session session : sessions) {
            session.expiresAt = 0;
        }
    }

    /** Registers the handler for every path that ends with this suffix (a trailing "/" is ignored). */
    public void on(String suffix, Handler handler) {
        handlers.put(trimSlashes(suffix), handler);
    }

    /** The handler registered so far for exactly this suffix; null if none (for a path two parts share). */
    public Handler handler(String suffix) {
        return handlers.get(trimSlashes(suffix));
    }

    /** An ERP path: the caller must be signed in (tokenSignature); the reply is an HttpResult. */
    public Handler erp(final ErpHandler handler) {
        return call -> {
            Session session = signedSession(call);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("messages", new JsonArray());
            reply.add("result", GSON.toJsonTree(handler.handle(call, session)));
            return reply;
        };
    }

    /** A JsonData success reply with "data". */
    public static JsonObject dataReply(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("messages", new JsonArray());
        reply.add("data", GSON.toJsonTree(data));
        return reply;
    }

    /** The seed list under this key (an empty list when the seed has none). */
    public JsonArray list(String key) {
        JsonArray list = data.getAsJsonArray(key);
        if (list == null) {
            list = new JsonArray();
            data.add(key, list);
        }
        return list;
    }

    /** The first row of a seed list whose field equals the value (compared as text); null if none. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement row : list(key)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens a session (a new token) for an account from the seed. */
    public Session openSession(JsonObject account, String deviceNumber) {
        long minutes = data.has("tokenMinutes") ? data.get("tokenMinutes").getAsLong() : 720;
        String device = deviceNumber != null && !deviceNumber.isEmpty()
                ? deviceNumber : "STUB-" + (sessions.size() + 1);
        Session session = new Session(account, device, System.currentTimeMillis() + minutes * 60_000L);
        sessions.add(session);
        return session;
    }

    /** The session of a token sent in clear by the account API client (header accessToken, token or Authorization: Bearer, or query accessToken). */
    public Session tokenSession(Call call) {
        String token = call.headers.getFirst("accessToken");
        if (token == null) {
            token = call.headers.getFirst("token");
        }
        if (token == null && call.headers.getFirst("Authorization") != null) {
            token = call.headers.getFirst("Authorization").replaceFirst("^Bearer\\s+", "");
        }
        if (token == null) {
            token = call.query.get("accessToken");
        }
        if (token == null || token.isEmpty()) {
            throw new Refusal("未登录", INVALID_TOKEN_CODE);
        }
        for (Session session : sessions) {
            if (session.accessToken.equals(token)) {
                if (!session.live()) {
                    throw new Refusal("登录过期，请重新登录", INVALID_TOKEN_CODE);
                }
                return session;
            }
        }
        throw new Refusal("token无效", INVALID_TOKEN_CODE);
    }

    /**
     * The session whose token signed this ERP call. The app never sends the token itself, only
     * tokenSignature = MD5(body + timestamp + token) with the timestamp header.
     */
    public Session signedSession(Call call) {
        String signature = call.headers.getFirst("tokenSignature");
        String timestamp = call.headers.getFirst("timestamp");
        if (signature == null || timestamp == null) {
            throw new Refusal("缺少签名", INVALID_TOKEN_CODE);
        }
        String body = call.body == null ? "" : call.body;
        for (Session session : sessions) {
            if (md5(body + timestamp + session.accessToken).equalsIgnoreCase(signature)) {
                if (!session.live()) {
                    throw new Refusal("登录过期，请重新登录", INVALID_TOKEN_CODE);
                }
                return session;
            }
        }
        throw new Refusal("token无效", INVALID_TOKEN_CODE);
    }

    /** The token object the sign-in replies carry at top level (read as ValririoToken). */
    public static JsonObject tokenReply(Session session) {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", session.accessToken);
        token.addProperty("accessTokenExpiresAt",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.expiresAt)));
        token.addProperty("deviceNumber", session.deviceNumber);
        token.addProperty("refreshToken", session.refreshToken);
        token.add("userId", session.account.get("userId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("messages", new JsonArray());
        reply.add("token", token);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Call call = new Call(exchange, body, port());
        Handler handler = route(trimSlashes(call.path));
        int code = 200;
        JsonObject reply;
        if (handler == null) {
            code = 404;
            reply = errorReply("no stub for " + call.path, null);
        } else {
            try {
                reply = handler.handle(call);
            } catch (Refusal refusal) {
                reply = errorReply(refusal.getMessage(), refusal.errorCode);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = errorReply(String.valueOf(e), null);
            }
        }
        System.out.println(call.method + " " + call.path + " -> " + code + " " + reply.get("status").getAsString());
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The handler with the longest suffix that ends the path at a "/" boundary. */
    private Handler route(String path) {
        String best = null;
        for (String suffix : handlers.keySet()) {
            if ((path.equals(suffix) || path.endsWith("/" + suffix))
                    && (best == null || suffix.length() > best.length())) {
                best = suffix;
            }
        }
        return best == null ? null : handlers.get(best);
    }

    /** The error envelope; both JsonData and HttpResult read status, messages and errorCode from it. */
    static JsonObject errorReply(String message, Integer errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "error");
        JsonArray messages = new JsonArray();
        messages.add(new JsonPrimitive(message));
        reply.add("messages", messages);
        if (errorCode != null) {
            reply.addProperty("errorCode", errorCode);
        }
        return reply;
    }

    /**
     * The seed: seed.json in the folder -Dstub.seed.dir names (default stubs/server/stub), with the top-level
     * keys of each seed-*.json there (one file a part of the program) added to it.
     */
    static JsonObject loadSeed() throws IOException {
        Path dir = Paths.get(System.getProperty("stub.seed.dir", "stubs/server/stub"));
        JsonObject seed = readJson(dir.resolve("seed.json"));
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(dir, "seed-*.json")) {
            for (Path part : parts) {
                for (Map.Entry<String, JsonElement> entry : readJson(part).entrySet()) {
                    seed.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return seed;
    }

    private static JsonObject readJson(Path path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trimSlashes(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stub.port", "18080"));
        StubServer stub = start(port);
        System.out.println("StubServer listening on " + stub.baseUrl());
    }
}
