/*
 * Stand-in server (stubs/server), not part of the app: a small working replacement for the app's server
 * (BuildConfig.API_URL), which cannot be had. It listens on 127.0.0.1 and answers every request that
 * utils.CallRequest sends: the endpoint is the last path segment (any prefix is accepted, e.g.
 * /web_services/getSubjectTable), and files are served from any path containing /Uploads/. Every answer is
 * computed from the seed data (stubs/server/data/seed.json) and what the app has sent since the start.
 *
 * Start: java stubserver.StubServer [port]   (port 0 = a free port; default 8080)
 * Tests: int port = StubServer.start(0) (a fresh server), then System.setProperty("isccore.api.url",
 *        "http://127.0.0.1:" + port + "/web_services/"); or StubServer.shared(), which does both once per JVM.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: computes the JSON answer of a request. */
    interface Endpoint {
        JsonElement handle(Req req);
    }

    private static StubServer running;

    private final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final boolean verbose;

    private StubServer(int port, boolean verbose) throws IOException {
        this.verbose = verbose;
        store = Store.load();
        new ContentApi(store).register(endpoints);
        new AccountApi(store).register(endpoints);
        new ClassApi(store).register(endpoints);
        new LibraryApi(store).register(endpoints);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a fresh server (new state from the seed) on 127.0.0.1 and returns its port; 0 = a free port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        running = new StubServer(port, false);
        return running.http.getAddress().getPort();
    }

    /**
     * For tests sharing one JVM (utils.Constant keeps the address it reads first): starts the server on a
     * free port the first time only, points the app's setting (system property isccore.api.url) at it and
     * returns its port. Its state is shared by those tests.
     */
    public static synchronized int shared() throws IOException {
        if (running == null) {
            start(0);
        }
        int port = running.http.getAddress().getPort();
        System.setProperty("isccore.api.url", "http://127.0.0.1:" + port + "/web_services/");
        return port;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** For tests: what the running server keeps of a student (null if unknown). */
    public static JsonObject user(String studentId) {
        synchronized (running.store) {
            JsonObject u = running.store.users.get(studentId);
            return u == null ? null : u.deepCopy();
        }
    }

    /** For tests: the "query / call us" messages the running server received. */
    public static List<JsonObject> queries() {
        synchronized (running.store) {
            return Api.copies(running.store.queries);
        }
    }

    /** For tests: the paths of the answer-sheet pictures the running server stored for a paper and student. */
    public static List<String> answerSheets(String paperId, String studentId) {
        synchronized (running.store) {
            return new ArrayList<>(running.store.answerSheets.getOrDefault(ClassApi.key(paperId, studentId), new ArrayList<>()));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        StubServer server = new StubServer(port, true);
        int actual = server.http.getAddress().getPort();
        System.out.println("stubserver: serving http://127.0.0.1:" + actual + "/web_services/"
                + "  (run the app with -Disccore.api.url=http://127.0.0.1:" + actual + "/web_services/)");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int uploads = path.indexOf("/Uploads/");
            if (uploads >= 0) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path.substring(uploads + "/Uploads/".length()));
                }
                if (verbose) System.out.println("stubserver: file " + path + (file == null ? " (missing)" : ""));
                send(ex, file == null ? 404 : 200, Placeholders.contentType(path),
                        file == null ? "Not found".getBytes(StandardCharsets.UTF_8) : file);
                return;
            }
            Req req = Req.read(ex);
            Endpoint endpoint = endpoints.get(req.endpoint);
            JsonElement answer;
            int code = 200;
            if (endpoint == null) {
                code = 404;
                answer = Api.fail("Unknown request: " + req.endpoint);
            } else {
                synchronized (store) {
                    answer = endpoint.handle(req);
                }
            }
            if (verbose) System.out.println("stubserver: " + req.endpoint + " " + req.params.keySet() + " -> " + code);
            send(ex, code, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = Api.fail("Server error: " + e);
            send(ex, 500, "application/json; charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
            if (verbose) e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
