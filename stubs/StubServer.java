// Stand-in for the app's auth backend and APK file server, for local runs and tests.
// Usage: java stubs/StubServer.java <port> <folder> [macsFile]
//   GET /api.php?action=check&mac=<MAC>  -> {"authorized":bool,"message":"..."} (MACs re-read from macsFile)
//   GET /<path>                           -> file under <folder>; in *.json, {{BASE_URL}} -> http://<Host>/
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    private static Path root;
    private static Path macsFile;

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: java stubs/StubServer.java <port> <folder> [macsFile]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        root = Path.of(args[1]).toAbsolutePath().normalize();
        macsFile = args.length > 2 ? Path.of(args[2]) : root.resolve("authorized_macs.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                status = send(ex, 405, "text/plain", "Method not allowed\n".getBytes(StandardCharsets.UTF_8));
            } else if ("/api.php".equals(ex.getRequestURI().getPath())) {
                status = handleAuth(ex);
            } else {
                status = handleFile(ex);
            }
        } catch (RuntimeException | IOException e) {
            status = 500;
            System.err.println("error: " + e);
            try { send(ex, 500, "text/plain", "Internal error\n".getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
        System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    private static int handleAuth(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String mac = q.getOrDefault("mac", "").trim();
        if (!"check".equals(q.get("action"))) return json(ex, 400, false, "Unsupported action");
        if (mac.isEmpty()) return json(ex, 400, false, "Missing mac parameter");
        boolean ok = Files.isRegularFile(macsFile) && Files.readAllLines(macsFile).stream()
                .map(String::trim)
                .filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .anyMatch(l -> l.equalsIgnoreCase(mac));
        return json(ex, 200, ok, ok ? "Device authorized" : "Device not authorized");
    }

    private static int handleFile(HttpExchange ex) throws IOException {
        String rel = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "");
        Path file = root.resolve(rel).normalize();
        if (rel.indexOf('\0') >= 0 || !file.startsWith(root) || !Files.isRegularFile(file)) {
            return send(ex, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        byte[] body = Files.readAllBytes(file);
        if (name.endsWith(".json")) {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            String text = new String(body, StandardCharsets.UTF_8).replace("{{BASE_URL}}", "http://" + host + "/");
            return send(ex, 200, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return send(ex, 200, type, body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(k, v);
        }
        return map;
    }

    private static int json(HttpExchange ex, int status, boolean authorized, String message) throws IOException {
        String body = "{\"authorized\":" + authorized + ",\"message\":\"" + message + "\"}";
        return send(ex, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
