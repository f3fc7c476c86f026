/*
 * Stand-in for the app's own backend (the PHP endpoints of ApiServiceServer), which cannot be had.
 * A small HTTP server on 127.0.0.1 that keeps its state in memory, seeded from the JSON files in
 * stubs/server/data, and answers every endpoint from that state and the request. Each area of the
 * app has its module (AccountApi, CarApi, TaxiApi, RestoApi); the parts other machines play (a
 * driver taking an order, an admin confirming a payment) are plain Java calls on those modules.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Answers a request, or returns null to let the next handler of the same path try. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer with its own HTTP status and body. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final String API = "/travel_api/apilist/";

    private static StandInServer instance;

    private final HttpServer http;
    private final Map<String, List<Handler>> routes = new LinkedHashMap<>();
    /** Files served as they are, by path below the host (uploads, images). */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<Class<?>, Object> modules = new LinkedHashMap<>();
    /** Paths whose requests are cut off unanswered, as a dead network would. */
    private final java.util.Set<String> down = new java.util.HashSet<>();

    /**
     * The server of this JVM, started on a free port on first use; it also points the app at
     * itself (the system property ClientServer reads).
     */
    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("bos.server.url", instance.baseUrl());
        }
        return instance;
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        reset();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets every change: each module starts again from its seed. */
    public synchronized void reset() {
        routes.clear();
        files.clear();
        down.clear();
        modules.clear();
        AccountApi account = new AccountApi(this);
        add(account);
        add(new CarApi(this, account));
        add(new TaxiApi(this, account));
        add(new RestoApi(this, account));
    }

    private void add(Object module) {
        modules.put(module.getClass(), module);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T module(Class<T> type) {
        return (T) modules.get(type);
    }

    public AccountApi account() {
        return module(AccountApi.class);
    }

    /** Adds a handler for a path below the API (e.g. "login_api.php"). */
    public synchronized void route(String path, Handler handler) {
        routes.computeIfAbsent(API + path, k -> new ArrayList<>()).add(handler);
    }

    /** While down, requests to that path (below the API) get no answer: the connection is cut. */
    public synchronized void setDown(String path, boolean isDown) {
        if (isDown) {
            down.add(API + path);
        } else {
            down.remove(API + path);
        }
    }

    /** Serves a file under a path below the host (e.g. "travel_api/chat/a.jpg"). */
    public synchronized void putFile(String path, byte[] content) {
        files.put("/" + path, content);
    }

    public synchronized byte[] file(String path) {
        return files.get("/" + path);
    }

    /** Reads a seed file of stubs/server/data. */
    public static JsonObject seed(String name) {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("no seed " + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        synchronized (this) {
            if (down.contains(ex.getRequestURI().getPath())) {
                ex.close();
                return;
            }
        }
        Reply reply;
        try {
            Req req = new Req(ex);
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, error(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        List<Handler> handlers;
        byte[] file;
        synchronized (this) {
            handlers = routes.get(req.path);
            handlers = handlers == null ? null : new ArrayList<>(handlers);
            file = files.get(req.path);
        }
        if (handlers != null) {
            for (Handler h : handlers) {
                Object answer = h.handle(req);
                if (answer instanceof Reply) {
                    return (Reply) answer;
                }
                if (answer != null) {
                    return json(200, answer);
                }
            }
        }
        if (file != null) {
            return new Reply(200, "application/octet-stream", file);
        }
        return json(404, error("Tidak ditemukan: " + req.path));
    }

    public static Reply json(int status, Object body) {
        String text = body instanceof String ? (String) body : GSON.toJson(body);
        return new Reply(status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from alternating keys and values. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static Map<String, Object> error(String msg) {
        return obj("error", true, "msg", msg);
    }

    /** The answer to a request whose session is not valid. */
    public static Reply unauthorized() {
        return json(401, error("Sesi anda tidak valid, silahkan login kembali"));
    }
}
