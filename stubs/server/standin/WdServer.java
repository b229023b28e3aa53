// Stand-in for the movie lists' server (the "GONOZI" lists), its paths under /wd/, on the data of
// stubs/data/wd-movies.tsv and wd-subtitles.tsv:
//   GET /wd/LIST              the movies whose lists column names LIST (featured, new, movies, requests, ...)
//   GET /wd/search?q=WORDS    the movies whose title holds every word
//   GET /wd/related?id=ID     the other movies of that movie's category
//   GET /wd/media/ID.mp4      the movie: a test picture with a tone, made with the machine's ffmpeg
//   GET /wd/subs/ID_CODE.srt  the movie's subtitle in that language, made with ffmpeg from its line
//   GET /wd/raw/              an empty text (the player's "no subtitle" address)
// Lists answer {"GONOZI":[{id, channel_title, channel_quality, channel_thumbnail, channel_url,
// channel_subtitle ("Name-url~Name-url"), channel_desc, channel_director, year, category_name}]}.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class WdServer {
    private final String base;
    private final List<String[]> movies = new ArrayList<>();
    private final List<String[]> subtitles = new ArrayList<>();

    WdServer(File data, String base) throws IOException {
        this.base = base;
        read(new File(data, "wd-movies.tsv"), movies);
        read(new File(data, "wd-subtitles.tsv"), subtitles);
    }

    private static void read(File file, List<String[]> rows) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(4);
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(query == null ? "/wd/" + path : "/wd/" + path + "?" + query);
        try {
            List<String[]> found = new ArrayList<>();
            if (path.equals("search")) {
                String[] words = StandInServer.param(query, "q").toLowerCase(Locale.ROOT).trim().split("\\s+");
                for (String[] movie : movies) {
                    boolean all = true;
                    for (String word : words) {
                        all &= movie[1].toLowerCase(Locale.ROOT).contains(word);
                    }
                    if (all) {
                        found.add(movie);
                    }
                }
            } else if (path.equals("related")) {
                String[] of = movie(StandInServer.param(query, "id"));
                for (String[] movie : movies) {
                    if (of != null && movie != of && movie[4].equals(of[4])) {
                        found.add(movie);
                    }
                }
            } else if (path.startsWith("media/") && path.endsWith(".mp4") && movie(path.substring(6, path.length() - 4)) != null) {
                StandInServer.send(exchange, 200, "video/mp4", Files.readAllBytes(video(movie(path.substring(6, path.length() - 4))).toPath()));
                return;
            } else if (path.startsWith("subs/") && path.endsWith(".srt") && subtitle(path.substring(5, path.length() - 4)) != null) {
                StandInServer.send(exchange, 200, "application/x-subrip", Files.readAllBytes(srt(subtitle(path.substring(5, path.length() - 4))).toPath()));
                return;
            } else if (path.equals("raw/")) {
                StandInServer.send(exchange, 200, "text/plain", new byte[0]);
                return;
            } else if (path.matches("[a-z]+")) {
                for (String[] movie : movies) {
                    if (Arrays.asList(movie[6].split(",")).contains(path)) {
                        found.add(movie);
                    }
                }
            } else {
                StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StandInServer.send(exchange, 200, "application/json", list(found).getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            StandInServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String list(List<String[]> found) {
        StringBuilder json = new StringBuilder("{\"GONOZI\":[");
        for (String[] movie : found) {
            StringBuilder subs = new StringBuilder();
            for (String[] subtitle : subtitles) {
                if (subtitle[0].equals(movie[0])) {
                    subs.append(subs.length() > 0 ? "~" : "").append(subtitle[1]).append('-')
                            .append(base).append("wd/subs/").append(subtitle[0]).append('_').append(subtitle[2]).append(".srt");
                }
            }
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":").append(movie[0])
                    .append(",\"channel_title\":").append(StandInServer.quote(movie[1]))
                    .append(",\"channel_quality\":").append(StandInServer.quote(movie[2]))
                    .append(",\"channel_thumbnail\":").append(StandInServer.quote(base + "static/cover.png"))
                    .append(",\"channel_url\":").append(StandInServer.quote(base + "wd/media/" + movie[0] + ".mp4"))
                    .append(",\"channel_subtitle\":").append(StandInServer.quote(subs.toString()))
                    .append(",\"channel_desc\":").append(StandInServer.quote(movie[8]))
                    .append(",\"channel_director\":").append(StandInServer.quote(movie[5]))
                    .append(",\"year\":").append(StandInServer.quote(movie[3]))
                    .append(",\"category_name\":").append(StandInServer.quote(movie[4])).append('}');
        }
        return json.append("]}").toString();
    }

    private String[] movie(String id) {
        for (String[] movie : movies) {
            if (movie[0].equals(id)) {
                return movie;
            }
        }
        return null;
    }

    /** The subtitle row of "ID_CODE". */
    private String[] subtitle(String name) {
        for (String[] subtitle : subtitles) {
            if (name.equals(subtitle[0] + "_" + subtitle[2])) {
                return subtitle;
            }
        }
        return null;
    }

    /** The movie's file, made once with ffmpeg into the temporary folder (named by its row). */
    private static synchronized File video(String[] movie) throws IOException, InterruptedException {
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-wd-" + movie[0] + "-" + StandInServer.hash(movie) + ".mp4");
        if (!file.isFile()) {
            // Every movie's file here is an ffmpeg test picture with a 440 Hz tone, lasting as
            // long as its row's column 7 gives. The real list's channel_url would lead to a
            // recorded film instead.
            ffmpeg(file, "-f", "lavfi", "-i", "testsrc=duration=" + movie[7] + ":size=160x120:rate=10",
                    "-f", "lavfi", "-i", "sine=frequency=440:duration=" + movie[7],
                    "-c:v", "mpeg4", "-c:a", "aac", "-shortest", "-movflags", "+faststart");
        }
        return file;
    }

    /** The subtitle as SubRip: its line for the first three seconds, converted by ffmpeg. */
    private static synchronized File srt(String[] subtitle) throws IOException, InterruptedException {
        String name = "standin-wd-" + subtitle[0] + "_" + subtitle[2] + "-" + StandInServer.hash(subtitle);
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".srt");
        if (!file.isFile()) {
            File vtt = new File(System.getProperty("java.io.tmpdir"), name + ".vtt");
            Files.write(vtt.toPath(), ("WEBVTT\n\n00:00:00.000 --> 00:00:03.000\n" + subtitle[3] + "\n").getBytes(StandardCharsets.UTF_8));
            ffmpeg(file, "-i", vtt.getPath());
        }
        return file;
    }

    private static void ffmpeg(File out, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        command.add(out.getPath());
        Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (ffmpeg.waitFor() != 0) {
            throw new IOException("ffmpeg failed for " + out.getName());
        }
    }
}
