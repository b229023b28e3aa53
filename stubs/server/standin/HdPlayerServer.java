// Stand-in for the video player's outside services (paths of StandInServer):
//   POST /hdplayer/xml-rpc        OpenSubtitles' XML-RPC: LogIn hands out a token; SearchSubtitles
//                                 with that token lists the subtitles of stubs/data/hd-player-subtitles.tsv
//                                 whose imdbid matches, as structs of SubDownloadLink, SubFileName,
//                                 SubRating, IDSubtitleFile, LanguageName
//   GET  /hdplayer/download/subencoding-utf8/filead/ID.srt   the subtitle's SRT text
//                                 (stubs/data/hd-player-srt/ID.srt)
//   GET  /hdplayer/media/movie.mp4           a 6 s test video with sound, made with ffmpeg
//   GET  /hdplayer/hls/movie/index.m3u8 and its segments    the same video as HLS, made with ffmpeg
// The headers of the last media request are kept in lastMediaHeaders.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves subtitle rows from a TSV file, SRT files and a test clip made with ffmpeg. LogIn tokens
 * are kept in a static set that all instances share for the life of the process.
 */
public class HdPlayerServer {
    public static volatile Headers lastMediaHeaders;
    private static final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());

    private final File data;
    private final String base;
    private final List<String[]> subtitles = new ArrayList<>();

    HdPlayerServer(File data, String base) throws IOException {
        this.data = data;
        this.base = base;
        for (String line : Files.readAllLines(new File(data, "hd-player-subtitles.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                subtitles.add(line.split("\t"));
            }
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(query == null ? path : path + "?" + query);
        try {
            if (path.equals("/hdplayer/xml-rpc") && exchange.getRequestMethod().equals("POST")) {
                String body = read(exchange.getRequestBody());
                StandInServer.send(exchange, 200, "text/xml", xmlRpc(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/hdplayer/download/subencoding-utf8/filead/\\d+\\.srt")) {
                File srt = new File(data, "hd-player-srt/" + path.substring(path.lastIndexOf('/') + 1));
                if (srt.isFile()) {
                    StandInServer.send(exchange, 200, "application/x-subrip", Files.readAllBytes(srt.toPath()));
                } else {
                    StandInServer.send(exchange, 404, "text/plain", "no such subtitle".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/hdplayer/media/movie.mp4")) {
                lastMediaHeaders = exchange.getRequestHeaders();
                StandInServer.send(exchange, 200, "video/mp4", Files.readAllBytes(video().toPath()));
            } else if (path.startsWith("/hdplayer/hls/movie/") && path.matches("/hdplayer/hls/movie/[a-z0-9]+\\.(m3u8|ts)")) {
                lastMediaHeaders = exchange.getRequestHeaders();
                File file = new File(hls(), path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    StandInServer.send(exchange, 200, path.endsWith(".ts") ? "video/mp2t" : "application/vnd.apple.mpegurl",
                            Files.readAllBytes(file.toPath()));
                } else {
                    StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | InterruptedException e) {
            StandInServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    String xmlRpc(String body) {
        String method = first(body, "<methodName>(.*?)</methodName>");
        // LogIn hands a new token to any call and reads neither the user name, the password nor
        // the user agent, whereas OpenSubtitles checks them and can refuse the login.
        if ("LogIn".equals(method)) {
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 26);
            tokens.add(token);
            return response("<member><name>token</name><value><string>" + token + "</string></value></member>"
                    + "<member><name>status</name><value><string>200 OK</string></value></member>");
        }
        if ("SearchSubtitles".equals(method)) {
            String token = first(body, "<string>(.*?)</string>");
            if (token == null || !tokens.contains(token)) {
                return response("<member><name>status</name><value><string>401 Unauthorized</string></value></member>");
            }
            // Only imdbid is read. Other search terms, sublanguageid among them, are ignored, so
            // rows in every language for that title come back, where OpenSubtitles filters by
            // them.
            String imdb = first(body, "<name>imdbid</name>\\s*<value>\\s*<string>(.*?)</string>");
            StringBuilder rows = new StringBuilder();
            for (String[] sub : subtitles) {
                if (imdb != null && strip(sub[0]).equals(strip(imdb))) {
                    // Each result holds only these five fields, all as strings, while
                    // OpenSubtitles sends many more fields for each subtitle.
                    rows.append("<value><struct>")
                            .append(member("SubFileName", sub[3]))
                            .append(member("IDSubtitleFile", sub[1]))
                            .append(member("SubDownloadLink", base + "hdplayer/download/filead/" + sub[1] + ".gz"))
                            .append(member("LanguageName", sub[2]))
                            .append(member("SubRating", sub[4]))
                            .append("</struct></value>");
                }
            }
            return response("<member><name>status</name><value><string>200 OK</string></value></member>"
                    + "<member><name>data</name><value><array><data>" + rows + "</data></array></value></member>");
        }
        return "<?xml version=\"1.0\"?><methodResponse><fault><value><struct>"
                + "<member><name>faultString</name><value><string>unknown method</string></value></member>"
                + "</struct></value></fault></methodResponse>";
    }

    private static String response(String members) {
        return "<?xml version=\"1.0\"?><methodResponse><params><param><value><struct>" + members
                + "</struct></value></param></params></methodResponse>";
    }

    private static String member(String name, String value) {
        return "<member><name>" + name + "</name><value><string>" + value.replace("&", "&amp;").replace("<", "&lt;")
                + "</string></value></member>";
    }

    private static String strip(String imdb) {
        return imdb.replaceFirst("^tt", "").replaceFirst("^0+", "");
    }

    private static String first(String text, String regex) {
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The test video, made once with ffmpeg into the temporary folder (named by its sources). */
    static synchronized File video() throws IOException, InterruptedException {
        String picture = "testsrc=size=160x90:rate=10:duration=6", sound = "sine=frequency=440:duration=6";
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-hdplayer-movie-" + StandInServer.hash(picture, sound) + ".mp4");
        if (!file.isFile()) {
            File part = new File(file.getPath() + ".part.mp4");
            ffmpeg("-f", "lavfi", "-i", picture, "-f", "lavfi",
                    "-i", sound, "-c:v", "libx264", "-pix_fmt", "yuv420p",
                    "-c:a", "aac", "-shortest", "-movflags", "+faststart", part.getPath());
            Files.move(part.toPath(), file.toPath());
        }
        return file;
    }

    /** The test video as HLS (index.m3u8 and 2 s .ts segments), made once with ffmpeg (named by the video). */
    static synchronized File hls() throws IOException, InterruptedException {
        File video = video();
        File dir = new File(System.getProperty("java.io.tmpdir"), "standin-hdplayer-hls-" + StandInServer.hash(video.getName()));
        if (!new File(dir, "index.m3u8").isFile()) {
            dir.mkdirs();
            ffmpeg("-i", video.getPath(), "-c", "copy", "-f", "hls", "-hls_time", "2", "-hls_list_size", "0",
                    "-hls_segment_filename", new File(dir, "seg%d.ts").getPath(), new File(dir, "index.m3u8").getPath());
        }
        return dir;
    }

    private static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        Collections.addAll(command, "ffmpeg", "-y", "-loglevel", "error");
        Collections.addAll(command, args);
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed: " + command);
        }
    }
}
