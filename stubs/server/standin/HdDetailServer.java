// Stand-in for the HD movie API's detail paths, on the catalogue (HdServer.movies()) with the
// detail values in stubs/data/hd-detail-titles.tsv and the episodes in hd-detail-episodes.tsv:
//   GET /api/getSerialDetail?MovID=ALIAS    encrypted {"data":{"serial":{...},"episodes":[...]}}
//   GET /api/getEpisode?EpicodeID=EPISODE   encrypted {"data":{"streamList":[{streamUrl}],
//                                           "sourceWebList":[{url,to}],"webscript":[{domain,js,useragent,allows}]}}
//   GET /hddetail/streams/EPISODE           the stream list: {"data":{"did":"<Drive file id or empty>"}}
//   GET /hddetail/embed/EPISODE             a source page holding the episode's video
//   GET /hddetail/youtube?v=ID              {"streams":[{url,resolution}...]} for the YouTube extractor stand-in
//   GET /hddetail/drive/uc?export=download&id=ID[&confirm=C]  Drive's confirm page, then a redirect
//                                           to /hddetail/googleuser/ID.mp4
//   GET /hddetail/media/NAME.mp4, /hddetail/googleuser/ID.mp4  a short video made with ffmpeg
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HdDetailServer {
    static final String[] PATHS = {"/api/getSerialDetail", "/api/getEpisode", "/hddetail/"};
    static final String CONFIRM = "dl7q";
    /** The script the source pages get: it reports the page's video, then that the page is done. */
    static final String PAGE_SCRIPT = "var v=document.querySelector('video');"
            + "jsinterface.getSomeString(JSON.stringify({type:1,url:v.getAttribute('src'),cast:'true',header:'',quality:'720p',speed:5}));"
            + "jsinterface.getSomeString(JSON.stringify({type:0,url:'finished',cast:'',header:'',quality:'',speed:0}));";

    private static List<String[]> titles;
    private static List<String[]> episodes;

    private static synchronized void load() {
        if (titles == null) {
            titles = rows("hd-detail-titles.tsv");
            episodes = rows("hd-detail-episodes.tsv");
        }
    }

    private static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(new File("stubs/data", name).toPath(), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    rows.add(line.split("\t", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    static String[] movie(String alias) {
        for (String[] row : HdServer.movies()) {
            if (row[2].equals(alias)) {
                return row;
            }
        }
        return null;
    }

    /** The title's trakt id, season and show flag; a title not listed is a movie with id 0. */
    static String[] title(String alias) {
        load();
        for (String[] row : titles) {
            if (row[0].equals(alias)) {
                return row;
            }
        }
        return new String[]{alias, "0", "0", "false"};
    }

    /** Rows: title, episode alias, episode, title, imdb, sources, did. */
    static List<String[]> episodesOf(String alias) {
        load();
        List<String[]> found = new ArrayList<>();
        for (String[] row : episodes) {
            if (row[0].equals(alias)) {
                found.add(row);
            }
        }
        if (found.isEmpty()) {
            String[] movie = movie(alias);
            found.add(new String[]{alias, alias + "-full", "1", movie[1], movie[18], "page", ""});
        }
        return found;
    }

    static String[] episode(String episodeAlias) {
        for (String[] movie : HdServer.movies()) {
            if (episodeAlias.startsWith(movie[2])) {
                for (String[] row : episodesOf(movie[2])) {
                    if (row[1].equals(episodeAlias)) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    static String serialJson(String[] movie) {
        String[] detail = title(movie[2]);
        String json = HdServer.movieJson(movie);
        // The detail reply's own values: the Trakt id, season and show flag of hd-detail-titles.tsv.
        json = json.replace("\"tvshow\":" + StandInServer.quote(movie[8]), "\"tvshow\":" + StandInServer.quote(detail[3]))
                .replace("\"trakt\":" + StandInServer.quote(movie[19]), "\"trakt\":" + StandInServer.quote(detail[1]))
                .replace("\"season\":" + StandInServer.quote(movie[20]), "\"season\":" + StandInServer.quote(detail[2]));
        StringBuilder list = new StringBuilder("[");
        for (String[] row : episodesOf(movie[2])) {
            list.append(list.length() > 1 ? "," : "").append("{\"imdb\":").append(StandInServer.quote(row[4]))
                    .append(",\"alias\":").append(StandInServer.quote(row[1]))
                    .append(",\"title\":").append(StandInServer.quote(row[3]))
                    .append(",\"episode\":").append(StandInServer.quote(row[2])).append('}');
        }
        return "{\"data\":{\"serial\":" + json + ",\"episodes\":" + list + "]}}";
    }

    static String episodeJson(String[] episode) {
        StringBuilder pages = new StringBuilder("[");
        for (String source : episode[5].split(",")) {
            String url = source.startsWith("youtube:") ? "https://www.youtube.com/watch?v=" + source.substring(8)
                    : source.equals("page") ? HdServer.BASE + "hddetail/embed/" + episode[1] : null;
            if (url != null) {
                pages.append(pages.length() > 1 ? "," : "").append("{\"url\":").append(StandInServer.quote(url))
                        .append(",\"to\":").append(StandInServer.quote("var epPos=1;var epNum=" + episode[2] + ";")).append('}');
            }
        }
        String script = "{\"domain\":\"127.0.0.1\",\"js\":" + StandInServer.quote(PAGE_SCRIPT)
                + ",\"useragent\":\"Mozilla/5.0 (Linux; Android 9) StandIn\",\"allows\":[\"127.0.0.1\"]}";
        return "{\"data\":{\"streamList\":[{\"streamUrl\":" + StandInServer.quote(HdServer.BASE + "hddetail/streams/" + episode[1])
                + "}],\"sourceWebList\":" + pages + "],\"webscript\":[" + script + "]}}";
    }

    /** The streams of a YouTube id that an episode names as its source. */
    static String youtube(String id) {
        load();
        for (String[] row : episodes) {
            if ((row[5] + ",").contains("youtube:" + id + ",")) {
                return "{\"streams\":[{\"url\":" + StandInServer.quote(HdServer.BASE + "hddetail/media/yt-" + id + "-720.mp4")
                        + ",\"resolution\":\"720p\"},{\"url\":" + StandInServer.quote(HdServer.BASE + "hddetail/media/yt-" + id + "-360.mp4")
                        + ",\"resolution\":\"360p\"},{\"url\":" + StandInServer.quote(HdServer.BASE + "hddetail/media/yt-" + id + "-144.mp4")
                        + ",\"resolution\":\"144p\"}]}";
            }
        }
        return "{\"streams\":[]}";
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(exchange.getRequestMethod() + " " + (query == null ? path : path + "?" + query));
        String type = "application/json";
        String body = null;
        try {
            if (path.equals("/api/getSerialDetail") && movie(StandInServer.param(query, "MovID")) != null) {
                body = HdServer.encrypt(serialJson(movie(StandInServer.param(query, "MovID"))));
                type = "text/plain";
            } else if (path.equals("/api/getEpisode") && episode(StandInServer.param(query, "EpicodeID")) != null) {
                body = HdServer.encrypt(episodeJson(episode(StandInServer.param(query, "EpicodeID"))));
                type = "text/plain";
            } else if (path.startsWith("/hddetail/streams/") && episode(path.substring(18)) != null) {
                String[] row = episode(path.substring(18));
                body = "{\"data\":{\"did\":" + StandInServer.quote(row.length > 6 ? row[6] : "") + "}}";
            } else if (path.startsWith("/hddetail/embed/") && episode(path.substring(16)) != null) {
                type = "text/html";
                body = "<html><body><video src=\"" + HdServer.BASE + "hddetail/media/" + path.substring(16) + ".mp4\"></video></body></html>";
            } else if (path.equals("/hddetail/youtube")) {
                body = youtube(StandInServer.param(query, "v"));
            } else if (path.equals("/hddetail/drive/uc") && isDriveFile(StandInServer.param(query, "id"))) {
                if (StandInServer.param(query, "confirm").equals(CONFIRM)) {
                    exchange.getResponseHeaders().add("Location", HdServer.BASE + "hddetail/googleuser/" + StandInServer.param(query, "id") + ".mp4");
                    StandInServer.send(exchange, 302, "text/plain", new byte[0]);
                    return;
                }
                type = "text/html";
                body = "<html><body><p>Google Drive can't scan this file for viruses. <a id=\"uc-download-link\" href=\"/uc?export=download&amp;confirm="
                        + CONFIRM + "&amp;id=" + StandInServer.param(query, "id") + "\">Download anyway</a></p></body></html>";
            } else if ((path.startsWith("/hddetail/media/") || path.startsWith("/hddetail/googleuser/")) && path.endsWith(".mp4")
                    && !path.contains("..")) {
                // Every NAME.mp4 and ID.mp4 here gets the same two-second 320x240 test picture
                // from video(), whatever the name. Google Drive's download, by contrast, sends the
                // file stored under that id.
                StandInServer.send(exchange, 200, "video/mp4", Files.readAllBytes(video().toPath()));
                return;
            }
        } catch (InterruptedException e) {
            StandInServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (body == null) {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean isDriveFile(String id) {
        load();
        for (String[] row : episodes) {
            if (row.length > 6 && !row[6].isEmpty() && row[6].equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A two-second test picture, made once with ffmpeg into the temporary folder (named by its source). */
    private static synchronized File video() throws IOException, InterruptedException {
        String source = "testsrc=duration=2:size=320x240:rate=10";
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-hddetail-" + StandInServer.hash(source) + ".mp4");
        if (!file.isFile()) {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    source, "-pix_fmt", "yuv420p", file.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg failed");
            }
        }
        return file;
    }
}
