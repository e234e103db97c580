/*
 * Replacement of the app's API server (stubs/server). The app's own server cannot be had, so
 * this small HTTP server answers the paths the app calls, from an in-memory store.
 *
 * How the app reaches it: the JVM's http.proxyHost/http.proxyPort point OkHttp and
 * HttpURLConnection at 127.0.0.1:<port>, so the app's fixed hosts (http://api.appsite.example/,
 * http://api.travelapp.example/ifads, ...) arrive here unchanged in proxy form
 * ("POST http://api.appsite.example/Login HTTP/1.1"). The server answers by path and ignores
 * the host. Plain requests ("POST /Login") are answered the same way.
 *
 * Requests: form POSTs carry _method=PUT and result=<JSON of the param bean>
 * (bridge/http/RetrofitUtil.getParams); multipart POSTs carry text parts (_method, token,
 * user_id, ...) and file parts. Answers: {code, msg, result}, code 1 ok, 0 failed with a
 * message the app shows, 1001 the login is unknown or gone (the app then opens its login).
 * Uploaded files are served back: GET <fileurl>uploads/<id>.<ext> gives the stored bytes.
 *
 * Registration API (for every area, e.g. AccountHandlers, FeedHandlers):
 *
 *   public final class HotelHandlers implements Area {
 *       public void register(ApiServer server) {
 *           server.route("gethotelinfo", call -> {          // needs a login
 *               User me = call.caller();                     // the token's user, never null
 *               Hotel h = call.store().area(Hotels.class, Hotels::new).get(call.param("hotel_id"));
 *               if (h == null) return Reply.fail("酒店不存在");  // code 0 + message
 *               return Views.obj("name", h.name, ...);       // code 1, result = this object
 *           });
 *           server.routeOpen("somepath", call -> ...);       // answers without a login
 *       }
 *   }
 *
 * - A class in package server that implements Area and has a public no-argument constructor is
 *   found when the server is made (it lists its own package, from a directory or a jar) and its
 *   register() is called; adding an area touches no other file. A path registered twice stops
 *   the server from being made.
 * - route(path, handler): the request must carry a token the store knows (a login made it);
 *   otherwise the answer is code 1001 and the handler does not run. routeOpen(path, handler):
 *   no login needed; call.caller() is the token's user if a known token came, else null.
 * - The path is the one the Retrofit interface names ("Login", "getindexlistv16"), matched
 *   exactly (case counts).
 * - Handler.handle(Call) runs while the store's lock is held. It returns a Reply (Reply.ok,
 *   Reply.fail, Reply.expired, with .put(name, value) for fields next to result, as AdvertResp's
 *   check_time), or any other object, which becomes the result of a code-1 answer. Results are
 *   written with Gson: maps (Views.obj), lists, strings and numbers; use the field names of the
 *   bean the app reads.
 * - Call: param(name) reads a member of the result JSON or a form field/text part;
 *   json() and bean(Class) give the whole result object; files(part)/file(part) the uploads;
 *   store() the Store; caller() the logged-in user.
 * - Store: typed records (User, Post, Follow, StoredFile, Advert, Device, ChatRoom, Pick), the
 *   server's configuration (Store.config), and area(Class, Supplier) for an area's own data.
 *   Views builds the JSON shapes several areas share (a user, a post in a list, a tag).
 *
 * Test support: ApiServer.store() is the store of the server started last, to read what the
 * server stored or to set its configuration (adverts, app version, ...).
 *
 * System properties: server.apiurl (the base URL the domain lookup ifads answers, default
 * http://api.appsite.example/), server.fileurl (the base of uploaded files' URLs, default
 * http://files.appsite.example/), server.countries (the app's country table, read for the flag
 * pictures, default src/main/assets/country_area.txt).
 *
 * HTTPS: the app's https hosts (the store's https.hosts) are answered through HttpsFront, a
 * CONNECT proxy on httpsPort() that ends TLS with a certificate of its own; point https.proxyHost/
 * https.proxyPort at it and trust it with javax.net.ssl.trustStore=trustStore() (type PKCS12,
 * password trustStorePassword()). Requests through it are answered by path like the others.
 *
 * Start: java -cp <classes>:<gson jar> server.ApiServer [port] prints the port it listens on
 * (port 0 or none: a free port), then serves until killed.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ApiServer {

    private static final Gson GSON = new Gson();
    private static volatile ApiServer started;

    private final int requestedPort;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private HttpsFront https;

    /** A server on a free port. */
    public ApiServer() {
        this(0);
    }

    /** A server on this port (0: a free one), with every area found in package server. */
    public ApiServer(int port) {
        requestedPort = port;
        for (Area area : findAreas()) {
            area.register(this);
        }
    }

    /** The store of the server started last (null before any started). */
    public static Store store() {
        ApiServer server = started;
        return server == null ? null : server.store;
    }

    /** This server's store. */
    public Store data() {
        return store;
    }

    /** Answers {@code path} with {@code handler}; the request must carry a known token. */
    public void route(String path, Handler handler) {
        add(path, handler, true);
    }

    /** Answers {@code path} with {@code handler}; no login needed. */
    public void routeOpen(String path, Handler handler) {
        add(path, handler, false);
    }

    private synchronized void add(String path, Handler handler, boolean login) {
        if (routes.containsKey(path)) {
            throw new IllegalStateException("path registered twice: " + path);
        }
        routes.put(path, handler);
        needsLogin.put(path, login);
    }

    /** Starts listening on 127.0.0.1. */
    public synchronized ApiServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ApiServer");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        https = new HttpsFront(port(), executor);
        https.start(Arrays.asList(store.config("https.hosts").split(",")));
        started = this;
        return this;
    }

    /** Stops listening; the store stays readable. */
    public synchronized void stop() {
        if (http != null) {
            https.stop();
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The port listened on (0 before start). */
    public synchronized int port() {
        return http == null ? 0 : http.getAddress().getPort();
    }

    /** The port of the HTTPS front, a CONNECT proxy for the app's https hosts (0 before start). */
    public synchronized int httpsPort() {
        return https == null ? 0 : https.port();
    }

    /** The PKCS12 trust store that holds the HTTPS front's certificate ("" before start). */
    public synchronized String trustStore() {
        return https == null ? "" : https.trustStore();
    }

    /** The password of {@link #trustStore()}. */
    public synchronized String trustStorePassword() {
        return https == null ? "" : https.trustStorePassword();
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null) {
                path = "/";
            }
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("/uploads/") && (method.equals("GET") || method.equals("HEAD"))) {
                serveFile(exchange, path.substring("/uploads/".length()), method.equals("HEAD"));
                return;
            }
            String name = routeName(path);
            Handler handler;
            boolean login;
            synchronized (this) {
                handler = routes.get(name);
                login = Boolean.TRUE.equals(needsLogin.get(name));
            }
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8",
                        ("no such path: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }

            Map<String, String> fields = new LinkedHashMap<>();
            List<Upload> files = new ArrayList<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, fields);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            parseBody(body, contentType == null ? "" : contentType, fields, files);
            JsonObject json = new JsonObject();
            String result = fields.get("result");
            if (result != null) {
                try {
                    JsonElement element = JsonParser.parseString(result);
                    if (element.isJsonObject()) {
                        json = element.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // Not JSON: the field stays readable as text.
                }
            }

            Reply reply;
            synchronized (store) {
                String token = json.has("token") && json.get("token").isJsonPrimitive()
                        ? json.get("token").getAsString() : fields.get("token");
                User caller = store.userByToken(token);
                if (login && caller == null) {
                    reply = Reply.expired();
                } else {
                    Object answer = handler.handle(new Call(json, fields, files, store, caller));
                    reply = answer instanceof Reply ? (Reply) answer : Reply.ok(answer);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The path without its leading slash and without the path part of the base URL. */
    private String routeName(String path) {
        String base = "/";
        try {
            String basePath = new URI(store.config("apiurl")).getPath();
            if (basePath != null && !basePath.isEmpty()) {
                base = basePath.endsWith("/") ? basePath : basePath + "/";
            }
        } catch (Exception ignored) {
            // A malformed base URL leaves the root as the base.
        }
        if (path.startsWith(base)) {
            return path.substring(base.length());
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void serveFile(HttpExchange exchange, String name, boolean headOnly) throws IOException {
        int dot = name.indexOf('.');
        StoredFile file = store.file(dot >= 0 ? name.substring(0, dot) : name);
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        if (headOnly) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    // ---- request bodies ----

    private static void parseBody(byte[] body, String contentType, Map<String, String> fields, List<Upload> files)
            throws UnsupportedEncodingException {
        String type = contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            String boundary = headerParam(contentType, "boundary");
            if (boundary != null) {
                parseMultipart(body, boundary, fields, files);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), fields);
        } else if (type.startsWith("application/json") && body.length > 0) {
            fields.put("result", new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> fields) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<Upload> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r' && body[pos + 1] == '\n') {
                pos += 2;
            }
            int end = indexOf(body, headerEnd, pos);
            if (end < 0) {
                return;
            }
            String headers = new String(body, pos, end - pos, StandardCharsets.UTF_8);
            int dataStart = end + headerEnd.length;
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) {
                return;
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            String disposition = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                if (header.equals("content-disposition")) {
                    disposition = line.substring(colon + 1).trim();
                } else if (header.equals("content-type")) {
                    partType = line.substring(colon + 1).trim();
                }
            }
            String name = disposition == null ? null : headerParam(disposition, "name");
            String fileName = disposition == null ? null : headerParam(disposition, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.add(new Upload(name, fileName, partType, data));
                } else {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = dataEnd + next.length;
        }
    }

    /** A parameter of a header value ({@code name="x"} or {@code name=x}), or null. */
    private static String headerParam(String header, String name) {
        for (String piece : header.split(";")) {
            String part = piece.trim();
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = part.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- areas ----

    /** Every Area class in this package, by name. */
    private static List<Area> findAreas() {
        List<String> names = new ArrayList<>();
        try {
            URL self = ApiServer.class.getResource("ApiServer.class");
            if (self != null && self.getProtocol().equals("file")) {
                File[] listed = new File(self.toURI()).getParentFile().listFiles();
                if (listed != null) {
                    for (File file : listed) {
                        names.add(file.getName());
                    }
                }
            } else if (self != null && self.getProtocol().equals("jar")) {
                JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith("server/") && entry.indexOf('/', "server/".length()) < 0) {
                        names.add(entry.substring("server/".length()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list package server", e);
        }
        Collections.sort(names);
        List<Area> areas = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.indexOf('$') >= 0) {
                continue;
            }
            try {
                Class<?> type = Class.forName("server." + name.substring(0, name.length() - ".class".length()),
                        false, ApiServer.class.getClassLoader());
                if (Area.class.isAssignableFrom(type) && !type.isInterface()
                        && !Modifier.isAbstract(type.getModifiers())) {
                    areas.add((Area) type.getConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make area " + name, e);
            }
        }
        return areas;
    }

    /** Starts a server on the port given (none or 0: a free port) and prints the port. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = new ApiServer(port).start();
        System.out.println(server.port());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
