// Stand-in for the channel browser's server (hangat.php), which can't be reached here. It answers
// from stubs/data/yu-*.tsv:
//   GET /hangat.php?home=00          categories, row titles, slides, the eight rows, the message
//   GET /hangat.php?latest=0|00      every channel, newest first
//   GET /hangat.php?SECTION=00       channels of a section (featured, horror, action, ...)
//   GET /hangat.php?cat_id=N         channels of category N
//   GET /hangat.php?cai=WORDS        channels whose title holds every word ("*" or space apart)
//   GET /hangat.php?channel_id=N     the channel's streams, related channels and subtitles
//   GET /images/NAME                 a channel's image (a plain poster)
//   GET /yu/video/ID/ITAG            the channel's video, made with ffmpeg (404 once it is gone)
//   GET /yu/subs/ID/LANG.srt         the channel's captions in SubRip
//   GET /yu/watch/ID                 the web player's page
// Every hangat.php request needs its key (tadondo); without one the reply is 403.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class YuServer {
    private final File data;
    private final String base;
    private final List<String[]> channels = new ArrayList<>();
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> rows = new ArrayList<>();

    YuServer(File data, String base) throws IOException {
        this.data = data;
        this.base = base;
        read("yu-channels.tsv", channels);
        read("yu-categories.tsv", categories);
        read("yu-home.tsv", rows);
    }

    /** Adds the browser's paths to the stand-in server. */
    static void register(HttpServer server, File data, String base) throws IOException {
        YuServer yu = new YuServer(data, base);
        server.createContext("/hangat.php", yu::handle);
        server.createContext("/images/", yu::handle);
        server.createContext("/yu/", yu::handle);
    }

    private void read(String name, List<String[]> into) throws IOException {
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                into.add(line.split("\t"));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(query == null ? path : path + "?" + query);
        try {
            String[] parts = path.split("/");
            if (path.equals("/hangat.php")) {
                String reply = hangat(query == null ? "" : query);
                if (reply == null) {
                    StandInServer.send(exchange, 403, "text/plain", new byte[0]);
                } else {
                    StandInServer.send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/images/") && image(path.substring(8))) {
                StandInServer.send(exchange, 200, "image/png", Files.readAllBytes(new File(data, "yu-poster.png").toPath()));
            } else if (parts.length == 5 && path.startsWith("/yu/video/") && video(channel(parts[3]), parts[4])) {
                StandInServer.send(exchange, 200, "video/mp4", Files.readAllBytes(videoFile(parts[4]).toPath()));
            } else if (parts.length == 5 && path.startsWith("/yu/subs/") && subtitle(channel(parts[3]), parts[4]) != null) {
                StandInServer.send(exchange, 200, "application/x-subrip",
                        subtitle(channel(parts[3]), parts[4]).getBytes(StandardCharsets.UTF_8));
            } else if (parts.length == 4 && path.startsWith("/yu/watch/") && channel(parts[3]) != null) {
                String page = "<html><body><h1>" + channel(parts[3])[1] + "</h1></body></html>";
                StandInServer.send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            } else {
                StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | InterruptedException e) {
            StandInServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to one hangat.php query, or null when it lacks the key. */
    String hangat(String query) throws IOException {
        if (StandInServer.param(query, "tadondo").isEmpty()) {
            return null;
        }
        String name = query.split("=")[0];
        if (name.equals("home")) {
            return "{\"STREAME\":" + home() + "}";
        }
        List<String[]> found = new ArrayList<>();
        if (name.equals("channel_id")) {
            String[] channel = channel(StandInServer.param(query, "channel_id"));
            return "{\"STREAME\":[" + (channel == null ? "" : detail(channel)) + "]}";
        } else if (name.equals("cat_id")) {
            for (String[] channel : channels) {
                if (channel[5].equals(StandInServer.param(query, "cat_id"))) {
                    found.add(channel);
                }
            }
        } else if (name.equals("cai")) {
            String[] words = StandInServer.param(query, "cai").toLowerCase(Locale.ROOT).split("[*\\s]+");
            for (String[] channel : channels) {
                boolean all = true;
                for (String word : words) {
                    all &= channel[1].toLowerCase(Locale.ROOT).contains(word);
                }
                if (all) {
                    found.add(channel);
                }
            }
        } else {
            found = section(name);
        }
        return "{\"STREAME\":" + list(found, "") + "}";
    }

    private String home() {
        StringBuilder json = new StringBuilder("{\"cate\":[");
        for (String[] category : categories) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"cid\":").append(category[0]).append(",\"category_name\":").append(StandInServer.quote(category[1])).append('}');
        }
        json.append("],\"TXTUP\":[");
        StringBuilder lists = new StringBuilder();
        for (String[] row : rows) {
            if (row[0].equals("msgs_home")) {
                lists.append(",\"msgs_home\":[{\"msg\":").append(StandInServer.quote(row[1]))
                        .append(",\"url\":").append(StandInServer.quote(base)).append("}]");
            } else {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"nama_text\":").append(StandInServer.quote(row[2])).append('}');
                lists.append(",\"").append(row[0]).append("\":").append(list(section(row[1]), ""));
            }
        }
        json.append("],\"SLIDEME\":[");
        for (String[] channel : section("featured")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"home_title\":").append(StandInServer.quote(channel[1]))
                    .append(",\"home_banner\":").append(StandInServer.quote(base + "images/" + channel[4]))
                    .append(",\"home_url\":").append(StandInServer.quote(base + "yu/watch/" + channel[0])).append('}');
        }
        return json.append(']').append(lists).append('}').toString();
    }

    /** Channels of a section; "latest" is every channel, newest first. */
    private List<String[]> section(String name) {
        List<String[]> found = new ArrayList<>();
        for (String[] channel : channels) {
            if (name.equals("latest")) {
                found.add(0, channel);
            } else if (Arrays.asList(channel[6].split(",")).contains(name)) {
                found.add(channel);
            }
        }
        return found;
    }

    private String list(List<String[]> found, String prefix) {
        StringBuilder json = new StringBuilder("[");
        for (String[] channel : found) {
            json.append(json.length() > 1 ? "," : "").append(entry(channel, prefix)).append('}');
        }
        return json.append(']').toString();
    }

    private String entry(String[] channel, String prefix) {
        String id = prefix.isEmpty() ? "id" : "rel_id";
        return "{\"" + id + "\":" + channel[0]
                + ",\"" + prefix + "channel_title\":" + StandInServer.quote(channel[1])
                + ",\"" + prefix + "channel_rating\":" + StandInServer.quote(channel[2])
                + (prefix.isEmpty() ? ",\"channel_trailer\":" + StandInServer.quote(base + "yu/watch/" + channel[0]) : "")
                + ",\"" + prefix + "Counter\":" + StandInServer.quote(channel[3])
                + ",\"" + prefix + "channel_thumbnail\":" + StandInServer.quote(channel[4]);
    }

    private String detail(String[] channel) {
        String url = channel[8].equals("GOOGLE") ? base + "yu/video/" + channel[0] + "/" + channel[9]
                : channel[7].equals("live_url") ? base + "yu/video/" + channel[0] + "/live" : base + "yu/watch/" + channel[0];
        StringBuilder json = new StringBuilder(entry(channel, ""))
                .append(",\"channel_url\":").append(StandInServer.quote(url))
                .append(",\"channel_desc\":").append(StandInServer.quote(channel[13]))
                .append(",\"channel_subtitle\":").append(StandInServer.quote(channel[12]))
                .append(",\"channel_type\":").append(StandInServer.quote(channel[7]))
                .append(",\"SrcLink\":").append(StandInServer.quote(channel[8]))
                .append(",\"related\":[");
        for (String id : channel[11].split(",")) {
            if (channel(id) != null) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(entry(channel(id), "rel_")).append('}');
            }
        }
        json.append("],\"subtitles\":[");
        for (String sub : channel[12].equals("-") ? new String[0] : channel[12].split(";")) {
            String[] pair = sub.split("=");
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"sub_cc\":").append(StandInServer.quote(pair[0]))
                    .append(",\"sub_url\":").append(StandInServer.quote(base + "yu/subs/" + channel[0] + "/" + pair[1] + ".srt")).append('}');
        }
        return json.append("]}").toString();
    }

    private String[] channel(String id) {
        for (String[] channel : channels) {
            if (channel[0].equals(id)) {
                return channel;
            }
        }
        return null;
    }

    private boolean image(String name) {
        for (String[] channel : channels) {
            if (channel[4].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A video is served for a live channel's own qualities (any for a non-GOOGLE source) until it is gone. */
    private boolean video(String[] channel, String itag) {
        if (channel == null || !channel[7].equals("live_url") || channel[10].equals("gone")) {
            return false;
        }
        return channel[8].equals("GOOGLE") ? Arrays.asList("37", "22", "18").indexOf(itag) >= Arrays.asList("37", "22", "18").indexOf(channel[9])
                && Arrays.asList("37", "22", "18").contains(itag) : itag.equals("live");
    }

    /** Two seconds of test pattern, made once per quality with ffmpeg into the temporary folder (named by its source). */
    private static File videoFile(String itag) throws IOException, InterruptedException {
        String size = itag.equals("37") ? "320x180" : itag.equals("22") ? "256x144" : "160x90";
        String source = "testsrc=duration=2:size=" + size + ":rate=10";
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-yu-" + itag + "-" + StandInServer.hash(source) + ".mp4");
        if (!file.isFile()) {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                    "-i", source, "-pix_fmt", "yuv420p", file.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg failed for " + itag);
            }
        }
        return file;
    }

    /** The channel's captions in one of its languages, as SubRip cues naming the channel. */
    private String subtitle(String[] channel, String file) {
        if (channel == null || !file.endsWith(".srt")) {
            return null;
        }
        String lang = file.substring(0, file.length() - 4);
        for (String sub : channel[12].split(";")) {
            String[] pair = sub.split("=");
            if (pair.length == 2 && pair[1].equals(lang)) {
                return "1\n00:00:00,000 --> 00:00:01,000\n" + channel[1] + " (" + pair[0] + ")\n\n"
                        + "2\n00:00:01,000 --> 00:00:02,000\n" + channel[13].replaceAll("<[^>]*>", "") + "\n";
            }
        }
        return null;
    }
}
