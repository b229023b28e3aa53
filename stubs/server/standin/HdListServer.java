// Stand-in for the HD movie API's list paths, on the catalogue of HdServer (stubs/data/hd-movies.tsv),
// PAGE titles a page (PageNo/page from 1):
//   GET /api/getCategory?CatID=K&PageNo=N  encrypted {"data":[MOVIE...]}: the titles of list K (2, 3,
//                                          4), or whose tags hold K (any case)
//   GET /api/search?Search=WORDS&PageNo=N  encrypted: the titles whose name holds every word
//   GET /api/getGenres?page=N              encrypted {"data":[{name,image}...]}: the catalogue's tags, A-Z
//   GET /hd/search?page=N&star=X|director=X|q=X|serialAlias=X&time=T&token=MD5(tokenKey+T)
//                                          {"data":[MOVIE...]}: the titles whose cast or director
//                                          holds the name X, or whose name holds q, or the other
//                                          titles sharing a tag with serialAlias; 403 on a bad token
// and the Trakt lists the history screen reads, on TraktServer's account (Bearer token):
//   GET /trakt/sync/last_activities        {"all": the time the account's history or collection last changed}
//   GET /trakt/sync/history/movies|shows, /trakt/sync/collection/movies|shows  Trakt's list items,
//                                          titled from the catalogue row with that trakt id
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import app.config.AppConfig;

/**
 * Answers from the TSV catalogue and TraktServer's in-memory lists. Unlike Trakt, which also needs
 * the trakt-api-key and trakt-api-version headers, the /trakt/sync paths here check only the
 * Bearer token through TraktServer.live.
 */
public class HdListServer {
    static final String[] PATHS = {"/api/getCategory", "/api/search", "/api/getGenres", "/hd/search",
            "/trakt/sync/last_activities", "/trakt/sync/history/", "/trakt/sync/collection/"};
    static final int PAGE = 6;
    private static String lastSnapshot;
    private static String lastChange;

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(query == null ? path : path + "?" + query);
        String body = null;
        int status = 200;
        if (path.equals("/api/getCategory")) {
            String key = StandInServer.param(query, "CatID");
            List<String[]> found = new ArrayList<>();
            for (String[] row : HdServer.movies()) {
                if (HdServer.inList(row, key) || contains(row[10], key)) {
                    found.add(row);
                }
            }
            body = HdServer.encrypt(page(found, StandInServer.param(query, "PageNo")));
        } else if (path.equals("/api/search")) {
            String[] words = StandInServer.param(query, "Search").toLowerCase(Locale.ROOT).trim().split("\\s+");
            List<String[]> found = new ArrayList<>();
            for (String[] row : HdServer.movies()) {
                boolean all = true;
                for (String word : words) {
                    all &= row[1].toLowerCase(Locale.ROOT).contains(word);
                }
                if (all) {
                    found.add(row);
                }
            }
            body = HdServer.encrypt(page(found, StandInServer.param(query, "PageNo")));
        } else if (path.equals("/api/getGenres")) {
            TreeSet<String> tags = new TreeSet<>();
            for (String[] row : HdServer.movies()) {
                for (String tag : row[10].split(",")) {
                    if (!tag.isEmpty()) {
                        tags.add(tag);
                    }
                }
            }
            List<String> genres = new ArrayList<>(tags);
            int from = Math.min(genres.size(), (pageNo(StandInServer.param(query, "page")) - 1) * 50);
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (String genre : genres.subList(from, Math.min(genres.size(), from + 50))) {
                json.append(json.length() > 9 ? "," : "").append("{\"name\":").append(StandInServer.quote(genre))
                        .append(",\"image\":").append(StandInServer.quote(HdServer.BASE + "static/cover.png")).append('}');
            }
            body = HdServer.encrypt(json.append("]}").toString());
        } else if (path.equals("/hd/search")) {
            String time = StandInServer.param(query, "time");
            if (!md5(AppConfig.tokenKey + time).equals(StandInServer.param(query, "token"))) {
                status = 403;
                body = "{\"error\":\"bad token\"}";
            } else {
                String star = StandInServer.param(query, "star");
                String director = StandInServer.param(query, "director");
                String q = StandInServer.param(query, "q").toLowerCase(Locale.ROOT);
                String serial = StandInServer.param(query, "serialAlias");
                String serialTags = "";
                for (String[] row : HdServer.movies()) {
                    serialTags = row[2].equals(serial) ? row[10] : serialTags;
                }
                List<String[]> found = new ArrayList<>();
                for (String[] row : HdServer.movies()) {
                    if ((!star.isEmpty() && contains(row[7], star)) || (!director.isEmpty() && contains(row[6], director))
                            || (!serial.isEmpty() && !row[2].equals(serial) && sharesTag(row[10], serialTags))
                            || (star.isEmpty() && director.isEmpty() && serial.isEmpty() && row[1].toLowerCase(Locale.ROOT).contains(q))) {
                        found.add(row);
                    }
                }
                body = page(found, StandInServer.param(query, "page"));
            }
        } else if (path.startsWith("/trakt/sync/")) {
            if (!TraktServer.live(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                body = "{}";
            } else if (path.equals("/trakt/sync/last_activities")) {
                // Trakt's last_activities reply also holds objects per type (movies, episodes,
                // shows and more), each with its own times. This stub sends only "all", which is
                // the time its lastActivity snapshot of history and collection last changed.
                body = "{\"all\":" + StandInServer.quote(lastActivity()) + "}";
            } else {
                body = traktList(path.substring("/trakt/sync/".length()));
            }
        }
        if (body == null) {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Whether two comma lists of tags share one ("more like this" of a serial). */
    static boolean sharesTag(String tags, String others) {
        for (String one : tags.split(",")) {
            if (contains(others, one)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the comma-separated names hold name, in any case. */
    static boolean contains(String names, String name) {
        for (String one : names.split(",")) {
            if (one.trim().equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }

    static int pageNo(String text) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static String page(List<String[]> rows, String pageText) {
        int from = Math.min(rows.size(), (pageNo(pageText) - 1) * PAGE);
        return "{\"data\":" + HdServer.jsonArray(rows.subList(from, Math.min(rows.size(), from + PAGE))) + "}";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time the account's history or collection was first seen as it is now. */
    static synchronized String lastActivity() {
        String snapshot = TraktServer.history + "|" + TraktServer.collection;
        if (!snapshot.equals(lastSnapshot)) {
            lastSnapshot = snapshot;
            lastChange = Instant.now().toString();
        }
        return lastChange;
    }

    /** list: "history/movies", "history/shows", "collection/movies" or "collection/shows". */
    static String traktList(String list) {
        boolean shows = list.endsWith("/shows");
        boolean history = list.startsWith("history");
        StringBuilder json = new StringBuilder("[");
        List<String> items;
        synchronized (history ? TraktServer.history : TraktServer.collection) {
            items = new ArrayList<>(history ? TraktServer.history : TraktServer.collection);
        }
        // Every item gets the time of this request as watched_at or collected_at, where Trakt
        // gives the time stored for that item. Trakt's history items also carry id, action and
        // type, which are left out here, and Trakt pages its lists, while this stub ignores any
        // page parameters.
        String now = Instant.now().toString();
        for (String item : items) {
            String[] parts = item.split(":");
            if (parts[0].equals(shows ? "show" : "movie")) {
                String media = media(parts[1]);
                String season = parts.length > 2 ? parts[2] : "1";
                json.append(json.length() > 1 ? "," : "");
                if (!shows) {
                    json.append("{\"").append(history ? "watched_at" : "collected_at").append("\":").append(StandInServer.quote(now))
                            .append(",\"movie\":").append(media).append('}');
                } else if (history) {
                    json.append("{\"watched_at\":").append(StandInServer.quote(now)).append(",\"episode\":{\"season\":")
                            .append(season).append(",\"number\":1},\"show\":").append(media).append('}');
                } else {
                    json.append("{\"last_collected_at\":").append(StandInServer.quote(now)).append(",\"show\":").append(media)
                            .append(",\"seasons\":[{\"number\":").append(season).append(",\"episodes\":[{\"number\":1}]}]}");
                }
            }
        }
        return json.append(']').toString();
    }

    /** Trakt's title object for trakt id: its title and slug from the catalogue row with that id. */
    static String media(String traktId) {
        String title = "Trakt " + traktId;
        String slug = "trakt-" + traktId;
        for (String[] row : HdServer.movies()) {
            if (row[19].equals(traktId)) {
                title = row[1];
                slug = row[2];
            }
        }
        return "{\"title\":" + StandInServer.quote(title) + ",\"ids\":{\"trakt\":" + traktId + ",\"slug\":"
                + StandInServer.quote(slug) + "}}";
    }
}
