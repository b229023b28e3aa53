// Stand-in for the app's servers, which can't be reached here: one small HTTP server (JDK
// HttpServer) on this machine that does the real work on the data in stubs/data.
//   GET /music/search?q=WORDS  tracks whose title or artist holds every word, as a JSON array of
//                              {title, image, url}
//   GET /music/track/ID        302 redirect to the track's file (the download reads Location)
//   GET /music/files/ID.mp3    the track's audio, a tone made with the machine's ffmpeg
//   GET /static/NAME           a file of stubs/data (cover art)
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StandInServer {
    public static final int PORT = 8089;
    /** Path and query of every request served, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    private final File data;
    private final String base;
    private final List<String[]> tracks = new ArrayList<>();

    StandInServer(File data, int port) throws IOException {
        this.data = data;
        this.base = "http://127.0.0.1:" + port + "/";
        for (String line : Files.readAllLines(new File(data, "music.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                tracks.add(line.split("\t"));
            }
        }
    }

    /** Starts the server on PORT once for this process; a server already listening there is kept. */
    public static synchronized void ensureStarted() throws IOException {
        if (server != null) {
            return;
        }
        StandInServer musicServer = new StandInServer(new File("stubs/data"), PORT);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", musicServer::handle);
        // Each part of the app adds the context of its own paths here.
        YuServer.register(server, new File("stubs/data"), "http://127.0.0.1:" + PORT + "/");
        server.createContext("/wd/", new WdServer(new File("stubs/data"), musicServer.base)::handle);
        server.createContext("/api/", new HdServer()::handle);
        TraktServer.register(server);
        for (String path : HdDetailServer.PATHS) server.createContext(path, new HdDetailServer()::handle);
        for (String path : HdListServer.PATHS) server.createContext(path, new HdListServer()::handle);
        server.createContext("/hdplayer/", new HdPlayerServer(new File("stubs/data"), "http://127.0.0.1:" + PORT + "/")::handle);
        server.createContext("/hub/", new HubServer(new File("stubs/data"))::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ensureStarted();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            if (path.equals("/music/search")) {
                send(exchange, 200, "application/json", search(param(query, "q")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/music/track/") && track(path.substring(13)) != null) {
                exchange.getResponseHeaders().add("Location", base + "music/files/" + path.substring(13) + ".mp3");
                send(exchange, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/music/files/") && path.endsWith(".mp3")
                    && track(path.substring(13, path.length() - 4)) != null) {
                send(exchange, 200, "audio/mpeg", Files.readAllBytes(audio(track(path.substring(13, path.length() - 4))).toPath()));
            } else if (path.startsWith("/static/") && new File(data, path.substring(8)).isFile()
                    && !path.contains("..")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(data, path.substring(8)).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | InterruptedException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    String search(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        StringBuilder json = new StringBuilder("[");
        for (String[] track : tracks) {
            String text = (track[1] + " " + track[2]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"title\":").append(quote(track[1] + " - " + track[2]))
                        .append(",\"image\":").append(quote(base + "static/cover.png"))
                        .append(",\"url\":").append(quote(base + "music/track/" + track[0])).append('}');
            }
        }
        return json.append(']').toString();
    }

    private String[] track(String id) {
        for (String[] track : tracks) {
            if (track[0].equals(id)) {
                return track;
            }
        }
        return null;
    }

    /** The track's tone, made once with ffmpeg into the temporary folder (named by its row). */
    private static File audio(String[] track) throws IOException, InterruptedException {
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-track-" + track[0] + "-" + hash(track) + ".mp3");
        if (!file.isFile()) {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                    "-i", "sine=frequency=" + track[4] + ":duration=" + track[3], file.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg failed for track " + track[0]);
            }
        }
        return file;
    }

    /** A short hash of the values a made file comes from, for its name: other values make another file. */
    static String hash(String... values) {
        return Integer.toHexString(Arrays.asList(values).hashCode());
    }

    static String param(String query, String name) throws IOException {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
