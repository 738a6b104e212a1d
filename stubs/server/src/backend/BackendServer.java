// Stand-in for the app's five backends (Boss, Cloud, Zy, the Volley API and the door-log server),
// which can't be had here: one small HTTP server on loopback that keeps its state in memory.
// The app reaches it when the system property app.backend names it: each request then goes to
// http://127.0.0.1:PORT/<the host the code names>/<path> (data/BackendRedirect).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String BOSS = "api.community-service.example";
    public static final String CLOUD = "api.cloud.example";
    public static final String ZY = "api.door-service.example";
    public static final String VOLLEY = "api.backend.example";

    static final Gson GSON = new Gson();

    /** One endpoint: computes the reply from the request and the state. */
    public interface Endpoint {
        Reply handle(Req req, State state);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final State state = new State();
    private HttpServer server;

    public BackendServer() {
        Login.register(this);
        Community.register(this);
        Home.register(this);
        Door.register(this);
        Payment.register(this);
        Repair.register(this);
        Orders.register(this);
        Messages.register(this);
        UserCenter.register(this);
        Goods.register(this);
        Web.register(this);
    }

    /** Registers an endpoint by host and path (no leading slash); for Zy the path is the method. */
    public void on(String host, String path, Endpoint endpoint) {
        endpoints.put(host + "/" + path, endpoint);
    }

    /** An endpoint for a signed-in user: it gets the phone of the request's login token. */
    public interface SignedIn {
        Reply handle(Req req, State state, String phone);
    }

    /** Registers an endpoint that answers a bad login token with the Boss/Volley token error. */
    public void on(String host, String path, SignedIn endpoint) {
        on(host, path, (req, st) -> {
            String phone = Login.phone(req, st);
            return phone == null ? Login.tokenError() : endpoint.handle(req, st, phone);
        });
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = Req.parse(exchange);
            String key = req.host + "/" + req.path;
            if (ZY.equals(req.host) && "router".equals(req.path)) {
                key = ZY + "/" + req.json().get("method").getAsString();
            }
            Endpoint endpoint = endpoints.get(key);
            if (endpoint == null) {
                reply = Reply.status(404, "no endpoint " + key);
            } else {
                synchronized (state) {
                    reply = endpoint.handle(req, state);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.bytes != null ? "image/png" : "application/json;charset=UTF-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("Backend stand-in on http://127.0.0.1:" + new BackendServer().start(port));
    }

    /** A request: the original host, the path, and its parameters from the query, form or multipart body. */
    public static class Req {
        public String host;
        public String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String body = "";
        private JsonObject json;

        static Req parse(HttpExchange exchange) throws IOException {
            Req req = new Req();
            String full = exchange.getRequestURI().getRawPath();
            String[] parts = full.substring(1).split("/", 2);
            req.host = parts[0];
            req.path = parts.length > 1 ? parts[1] : "";
            req.addForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                req.parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            } else {
                req.body = new String(raw, StandardCharsets.UTF_8);
                if (type.contains("x-www-form-urlencoded")) {
                    req.addForm(req.body);
                }
            }
            return req;
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** The last value of a parameter (a caller's own value follows the common ones), or "". */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(values.size() - 1);
        }

        public JsonObject json() {
            if (json == null) {
                JsonElement e = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A field of the JSON body as text, or "". */
        public String field(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A reply in the envelope its backend uses. */
    public static class Reply {
        int status = 200;
        String body;
        /** A binary body (an image), sent instead of body. */
        byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        static Reply status(int status, String text) {
            Reply r = new Reply();
            r.status = status;
            r.body = text;
            return r;
        }

        static Reply raw(Object data) {
            Reply r = new Reply();
            r.body = data instanceof String ? (String) data : GSON.toJson(data);
            return r;
        }

        /** A PNG image. */
        public static Reply png(byte[] png) {
            Reply r = new Reply();
            r.bytes = png;
            return r;
        }

        /** Boss and the Volley API: the data itself on success. */
        public static Reply boss(Object data) {
            return raw(data == null ? new JsonObject() : data);
        }

        /** Boss and the Volley API: an error is {code, message} with HTTP 200. */
        public static Reply bossError(String code, String message) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("code", code);
            err.put("message", message);
            return raw(err);
        }

        /** Cloud: {code:"200", msg, data}. */
        public static Reply cloud(Object data) {
            return cloudError("200", "success", data);
        }

        public static Reply cloudError(String code, String msg, Object data) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", code);
            env.put("msg", msg);
            env.put("data", data);
            return raw(GSON.toJsonTree(env));
        }

        /** Zy: {errorCode:"0", errorMsg, objectResult, nextPage, totalSize, totalPage}. */
        public static Reply zy(Object result) {
            return zyPage(result, false, 0, 0);
        }

        public static Reply zyPage(Object result, boolean nextPage, int totalSize, int totalPage) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("errorCode", "0");
            env.put("errorMsg", "");
            env.put("objectResult", result);
            env.put("nextPage", nextPage);
            env.put("totalSize", totalSize);
            env.put("totalPage", totalPage);
            return raw(GSON.toJsonTree(env));
        }

        public static Reply zyError(String code, String msg) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("errorCode", code);
            env.put("errorMsg", msg);
            return raw(env);
        }

        /** The door-log server: {returncode:"1", returnmessage}. */
        public static Reply deling(boolean ok, String message) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("returncode", ok ? "1" : "0");
            env.put("returnmessage", message);
            return raw(env);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
