// Replacement for the TipeeeStream and Spigot web APIs that the plug-in calls, for runs and tests on
// this machine: HTTPS on localhost, with a certificate that the JDK's keytool makes when missing.
// GET /v1.0/events.json answers the newest donations of a file (one username;amount;currency a line,
// newest last, read again at each request) for one API key; GET /legacy/update.php answers the
// published version.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ReplacementWebServer {

    /** The keystore's password, also the one the plug-in's trust store is read with. */
    public static final String PASSWORD = "changeit";

    /** Arguments: port, API key, donations file, published version, keystore. */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], Path.of(args[2]), args[3], Path.of(args[4]));
        System.out.println("Replacement web server on https://localhost:" + args[0]);
    }

    public static HttpsServer start(int port, String apiKey, Path donations, String version, Path keystore) throws Exception {
        if (!Files.exists(keystore)) {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", keystore.toString(), "-storepass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + keystore);
            }
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keystore.toFile(), PASSWORD.toCharArray()), PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v1.0/events.json", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!apiKey.equals(query.get("apiKey"))) {
                reply(exchange, 401, "{\"message\":\"Invalid apiKey\"}");
                return;
            }
            List<String> lines = new ArrayList<>(Files.exists(donations) ? Files.readAllLines(donations) : List.of());
            lines.removeIf(String::isBlank);
            int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
            JsonArray events = new JsonArray();
            for (int i = lines.size() - 1; i >= 0 && events.size() < limit; i--) {
                String[] fields = lines.get(i).split(";", 3);
                JsonObject parameters = new JsonObject();
                parameters.addProperty("username", fields[0]);
                parameters.addProperty("amount", fields[1]);
                parameters.addProperty("currency", fields[2]);
                parameters.addProperty("message", "");
                JsonObject event = new JsonObject();
                event.addProperty("type", "donation");
                event.add("parameters", parameters);
                events.add(event);
            }
            JsonObject body = new JsonObject();
            body.addProperty("message", "success");
            body.addProperty("total_count", lines.size());
            body.add("events", events);
            reply(exchange, 200, body.toString());
        });
        // Ignores the query, so any resource id gets the version passed to start; Spigot's legacy
        // update.php answers the version of the resource named by its resource parameter.
        server.createContext("/legacy/update.php", exchange -> reply(exchange, 200, version));
        server.start();
        return server;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
