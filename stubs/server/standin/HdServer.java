// Stand-in for the HD movie API's home lists, on the catalogue in stubs/data/hd-movies.tsv and
// hd-events.tsv:
//   POST /api/getTopPic      {"data":{"toppick":[MOVIE...],"topicEvent":[{title,image,condition}...]}}
//   GET  /api/getPopular     {"data":[MOVIE...]}, the titles of list 2 (Popular)
//   GET  /api/getTrending    the titles of list 3 (Trending)
//   GET  /api/getLastUpdate  the titles of list 4 (Last Update)
// The other HD server classes read the same catalogue through movies(), inList(), movieJson() and
// send the Retrofit replies through encrypt().
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class HdServer {
    static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/";
    /** The 20 keys of a MOVIE record, in the catalogue's column order after the lists column. */
    static final String[] KEYS = {"name", "alias", "cover", "backdrop", "description", "director", "star",
            "tvshow", "rating", "tags", "subtitle", "duration", "releaseDate", "trailer", "quality", "year",
            "episodesCount", "imdb", "trakt", "season"};
    private static List<String[]> movies;
    private static List<String[]> events;

    /** The catalogue's rows: column 0 the lists a title is in, then the 20 keys. */
    static synchronized List<String[]> movies() {
        if (movies == null) {
            movies = rows("hd-movies.tsv");
            events = rows("hd-events.tsv");
        }
        return movies;
    }

    private static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(new File("stubs/data", name).toPath(), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    rows.add(line.replace("{base}", BASE).split("\t", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** Whether row is in the list key (a list id, or one of its comma-separated tags). */
    static boolean inList(String[] row, String key) {
        return Arrays.asList(row[0].split(",")).contains(key) || Arrays.asList(row[10].split(",")).contains(key);
    }

    static String movieJson(String[] row) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < KEYS.length; i++) {
            json.append(i > 0 ? "," : "").append(StandInServer.quote(KEYS[i])).append(':').append(StandInServer.quote(row[i + 1]));
        }
        return json.append('}').toString();
    }

    static String jsonArray(List<String[]> rows) {
        StringBuilder json = new StringBuilder("[");
        for (String[] row : rows) {
            json.append(json.length() > 1 ? "," : "").append(movieJson(row));
        }
        return json.append(']').toString();
    }

    static List<String[]> list(String key) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : movies()) {
            if (inList(row, key)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The HD API's reply encryption: each character XOR the key's (repeated), as Base64 of UTF-8. */
    static String encrypt(String json) {
        String key = app.config.AppConfig.decryptKey;
        StringBuilder cipher = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            cipher.append((char) (json.charAt(i) ^ key.charAt(i % key.length())));
        }
        return Base64.getEncoder().encodeToString(cipher.toString().getBytes(StandardCharsets.UTF_8));
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(exchange.getRequestMethod() + " " + (query == null ? path : path + "?" + query));
        String[] lists = {"/api/getPopular", "2", "/api/getTrending", "3", "/api/getLastUpdate", "4"};
        String body = null;
        if (path.equals("/api/getTopPic") && exchange.getRequestMethod().equals("POST")) {
            movies();
            StringBuilder topics = new StringBuilder("[");
            for (String[] event : events) {
                topics.append(topics.length() > 1 ? "," : "").append("{\"title\":").append(StandInServer.quote(event[0]))
                        .append(",\"image\":").append(StandInServer.quote(event[1]))
                        .append(",\"condition\":").append(StandInServer.quote(event[2])).append('}');
            }
            body = "{\"data\":{\"toppick\":" + jsonArray(list("toppick")) + ",\"topicEvent\":" + topics + "]}}";
        }
        for (int i = 0; i < lists.length; i += 2) {
            if (path.equals(lists[i])) {
                body = "{\"data\":" + jsonArray(list(lists[i + 1])) + "}";
            }
        }
        if (body == null) {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
