// Stand-in for the app's config server: a small HTTP server on 127.0.0.1 (a free port) that answers
// GET /splash/<bundle>/83 with the JSON document it is given, serves the files of a folder under
// /files/<name>, and takes the registration POST /register (app_id, device_token), keeping each one.
// The settings securekeys.api_splash = url("/splash/") and securekeys.api_main = url("/register")
// point the app at it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigServer {
    private final HttpServer server;
    private volatile String configJson = "";
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public ConfigServer(final File files) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/splash/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().endsWith("/83");
            answer(exchange, known ? 200 : 404, known ? configJson.getBytes(StandardCharsets.UTF_8) : new byte[0]);
        });
        server.createContext("/files/", exchange -> {
            File file = new File(files, exchange.getRequestURI().getPath().substring("/files/".length()));
            boolean found = file.isFile() && file.getParentFile().equals(files);
            answer(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.createContext("/register", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, new byte[0]);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            registrations.add(form);
            answer(exchange, 200, "{\"status\":true}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON document that GET /splash/<bundle>/83 answers with from now on. */
    public void config(String json) {
        configJson = json;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The forms of the registration POSTs received so far. */
    public List<Map<String, String>> registrations() {
        return new ArrayList<>(registrations);
    }

    public void stop() {
        server.stop(0);
    }
}
