// Stand-in for the start hub's config server:
//   GET /hub/config  the remote config the hub stores into its preferences (stubs/data/hub-config.json)
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

class HubServer {
    private final File config;

    HubServer(File data) {
        this.config = new File(data, "hub-config.json");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StandInServer.requests.add(path);
        if (path.equals("/hub/config") && config.isFile()) {
            StandInServer.send(exchange, 200, "application/json", Files.readAllBytes(config.toPath()));
        } else {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
