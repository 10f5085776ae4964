// Stands in for the app's servers (the baseIP host and *.vendor-portal.example): one in-memory HTTP service on 127.0.0.1:18080.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers every Api method as {"code":"0","msg":"","data":...} or {"code":"1","msg":"..."}, computed
 * from its state (data.json, changed as the app calls), and serves the images that the data names.
 * Requests to the named hosts reach it through the JVM's proxy settings, which start() sets; the Host
 * header tells the hosts apart, the last path segment names the method (see Handlers).
 */
public final class StandInServer {
    public static final String ADDRESS = "127.0.0.1";
    public static final int PORT = 18080;
    /** Host names as the Host header gives them, port left off. */
    public static final String LOCAL = "127.0.0.1";                          // hosts 2, 3, 4 (R.string.baseIP)
    public static final String WWW = "www.vendor-portal.example";             // hosts 1, 8, 10
    public static final String COMMON = "common.api.vendor-portal.example";   // host 5
    public static final String JUHE = "juhe.vendor-portal.example";           // host 6
    public static final String WALLET = "wallet.vendor-portal.example";       // host 7 (https: see Tls)

    /** Computes one method's data from the state and the request's JSON (the state is locked meanwhile). */
    public interface Handler {
        Object answer(JsonObject state, JsonObject request) throws Failure;
    }

    /** A refused request: answered as {"code":"1","msg":message}. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    private static final String RUNNING = "standin.server";
    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Set<String> IMAGES = new HashSet<>();
    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};
    private static JsonObject state;

    private StandInServer() {
    }

    /** Starts the service once a JVM and points the JVM's http proxy at it (127.0.0.1 itself is never proxied). */
    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(in).getAsJsonObject();
            collectImages(state);
            Handlers.register();
            final HttpServer server = HttpServer.create(new InetSocketAddress(ADDRESS, PORT), 0);
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread, so that its dispatcher thread is one too and never keeps the JVM alive
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            Tls.start(); // https hosts: CONNECT tunnel, certificate, trust store, https.proxyHost/Port
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
        System.setProperty("http.proxyHost", ADDRESS);
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        System.setProperty(RUNNING, ADDRESS + ":" + PORT);
    }

    /** Registers the handler of one method on one host. */
    static void on(String host, String method, Handler handler) {
        HANDLERS.put(host + " " + method, handler);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? LOCAL : host.replaceFirst(":\\d+$", "");
            if ("localhost".equals(host)) {
                host = LOCAL;
            }
            String path = exchange.getRequestURI().getPath();
            if (IMAGES.contains(host + path)) {
                send(exchange, 200, "image/png", png(PALETTE[Math.floorMod((host + path).hashCode(), PALETTE.length)]));
                return;
            }
            if (NimHandlers.HOST.equals(host)) { // the IM cloud's server API: a form in, its own JSON out (see NimHandlers)
                send(exchange, 200, "application/json; charset=UTF-8",
                        NimHandlers.answer(path, exchange.getRequestHeaders(), new String(readAll(exchange), StandardCharsets.UTF_8)));
                return;
            }
            if (Pages.answer(exchange, host, state)) { // web pages (see Pages)
                return;
            }
            String method = path.substring(path.lastIndexOf('/') + 1);
            Handler handler = HANDLERS.get(host + " " + method);
            if (handler == null) {
                send(exchange, 404, "application/json; charset=UTF-8", failure("no method " + method + " on " + host));
                return;
            }
            byte[] answer;
            boolean sealed = WalletHandlers.sealed(host, method); // the wallet's calls (see WalletHandlers)
            try {
                String body = new String(readAll(exchange), StandardCharsets.UTF_8);
                JsonObject request = sealed ? WalletHandlers.request(body, exchange.getRequestHeaders().getFirst("Authorization")) : request(body);
                for (String head : new String[]{"uid", "auth"}) { // who asks: the app's headers, where the body doesn't say (the wallet's server knows no app user)
                    String value = exchange.getRequestHeaders().getFirst(head);
                    if (!sealed && !request.has(head) && value != null && !value.isEmpty()) {
                        request.addProperty(head, value);
                    }
                }
                synchronized (StandInServer.class) {
                    Object data = handler.answer(state, request);
                    answer = sealed ? WalletHandlers.seal(data) : success(data);
                }
            } catch (Failure f) {
                answer = sealed ? WalletHandlers.sealFailure(f.getMessage()) : failure(f.getMessage());
            }
            send(exchange, 200, "application/json; charset=UTF-8", answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=UTF-8", failure(String.valueOf(e)));
        }
    }

    private static JsonObject request(String body) throws Failure {
        if (Multipart.isMultipart(body)) {
            return Multipart.parse(body);
        }
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure("请求不是JSON对象");
        }
    }

    private static byte[] success(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("msg", "");
        answer.add("data", GSON.toJsonTree(data));
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", msg);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every http URL of a .png/.jpg in the data, as "host/path". */
    private static void collectImages(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                collectImages(e.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collectImages(e);
            }
        } else if (element.isJsonPrimitive() && ((JsonPrimitive) element).isString()) {
            String s = element.getAsString();
            if (s.startsWith("http://") && (s.endsWith(".png") || s.endsWith(".jpg"))) {
                URI uri = URI.create(s);
                IMAGES.add(uri.getHost() + uri.getPath());
            }
        }
    }

    /** A 64x64 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
