/* Stand-in for the more-apps server (http://moreapps.example/getMoreApps), which can't be had here. */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Answers POST /getMoreApps with the body of the JSON file it was started with, and a GET of any other
 * path with the file at that path under the JSON file's folder (the logos and banners that it names),
 * on 127.0.0.1. The host name in the app is pointed at this machine by a hosts file (jdk.net.hosts.file).
 */
public class MoreAppsServer {
    private final HttpServer server;

    private MoreAppsServer(HttpServer server) {
        this.server = server;
    }

    public static MoreAppsServer start(int port, final Path json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getMoreApps", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                send(exchange, "application/json", Files.readAllBytes(json));
            }
        });
        final Path folder = json.toAbsolutePath().normalize().getParent();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(folder) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                send(exchange, Files.probeContentType(file), Files.readAllBytes(file));
            }
        });
        server.start();
        return new MoreAppsServer(server);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
