/*
 * Stand-in for the capability service, the backend that io.swagger.client.api.CssApi calls
 * (POST {capability}/{version}, answered with {"data": {...}}). It serves the capability data of a
 * JSON file keyed by capability name and version; an unknown name or version gets HTTP 404.
 *
 * Run (Java 11+, Gson from the project's dependencies), listening on 127.0.0.1 only:
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *        stubs/CapabilityService.java [port, default 8089] [data file, default stubs/capabilities.json]
 * The port and file can also be set with -Dcapability.port=... and -Dcapability.data=...
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CapabilityService {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("capability.port", "8089"));
        String file = args.length > 1 ? args[1] : System.getProperty("capability.data", "stubs/capabilities.json");
        JsonObject capabilities = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, capabilities));
        server.start();
        System.out.println("Capability service stand-in on http:/" + server.getAddress() + "/ serving " + file);
    }

    private static void answer(HttpExchange exchange, JsonObject capabilities) throws IOException {
        exchange.getRequestBody().readAllBytes();
        // The last two path segments are {capability}/{version}, whatever base path the client uses.
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonElement data = null;
        if (path.length >= 2) {
            JsonElement versions = capabilities.get(path[path.length - 2]);
            if (versions != null && versions.isJsonObject()) {
                data = versions.getAsJsonObject().get(path[path.length - 1]);
            }
        }
        int status;
        JsonObject body = new JsonObject();
        if (data == null) {
            status = 404;
            body.addProperty("error", "unknown capability or version: " + exchange.getRequestURI().getPath());
        } else {
            status = 200;
            body.add("data", data);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
