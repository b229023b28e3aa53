// Stand-in for Trakt's API (the settings screen's account) and for the encrypted HLS streams the
// player downloads. Trakt, under /trakt/ (AppConfig.traktApiUrl), on stubs/data/trakt-devices.tsv:
//   POST /trakt/oauth/device/code   the next device login of the data: device_code, user_code,
//                                   verification_url, expires_in, interval
//   GET|POST /trakt/activate?code=U the user enters code U on the verification page: that login
//                                   is authorised
//   POST /trakt/oauth/device/token  form code: 400 pending, 200 tokens once authorised, 409 used,
//                                   410 expired, 404 unknown
//   POST /trakt/oauth/token         form refresh_token: a new token pair (the old pair ends); 401
//   POST /trakt/oauth/revoke        form token: the token ends
//   POST /trakt/sync/collection, /sync/collection/remove, /sync/history  with a live Bearer token:
//                                   adds or removes {"movies":[{"ids":{"trakt":N}}],"shows":[...]}
//                                   in the account's collection or history; 401 otherwise
// HLS, under /hddl/, on stubs/data/hddl-hls.tsv (the media made with ffmpeg, AES-128 segments or plain):
//   GET /hddl/ID/master.m3u8        the variants with their BANDWIDTH
//   GET /hddl/ID/VARIANT/NAME       the variant's playlist index.m3u8, its segments and key.bin
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TraktServer {
    private static final File DATA = new File("stubs/data");
    private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/";
    /** The account's collection and history: "movie:ID" and "show:ID:SEASON" entries. */
    public static final Set<String> collection = Collections.synchronizedSet(new LinkedHashSet<>());
    public static final Set<String> history = Collections.synchronizedSet(new LinkedHashSet<>());

    private static final List<String[]> devices = new ArrayList<>();
    private static int nextDevice;
    /** device code -> [state, issued at ms]; states: pending, authorised, used. */
    private static final Map<String, Object[]> logins = new HashMap<>();
    /** access token -> [refresh token, expires at (s), ended] */
    private static final Map<String, Object[]> tokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** Registers the /trakt/ and /hddl/ paths (the lists under /trakt/sync/ are HdListServer's). */
    static void register(HttpServer server) {
        TraktServer handler = new TraktServer();
        server.createContext("/trakt/", handler::handleTrakt);
        // Longer than the list paths' /trakt/sync/collection/ (HdListServer), so removals come here.
        server.createContext("/trakt/sync/collection/remove", handler::handleTrakt);
        server.createContext("/hddl/", handler::handleHls);
    }

    private static synchronized List<String[]> devices() throws IOException {
        if (devices.isEmpty()) {
            devices.addAll(rows("trakt-devices.tsv"));
        }
        return devices;
    }

    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private void handleTrakt(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/trakt".length());
        String query = exchange.getRequestURI().getRawQuery();
        StandInServer.requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        synchronized (TraktServer.class) {
            if (path.equals("/oauth/device/code")) {
                deviceCode(exchange);
            } else if (path.equals("/activate")) {
                activate(exchange, StandInServer.param(query != null ? query : body, "code"));
            } else if (path.equals("/oauth/device/token")) {
                deviceToken(exchange, StandInServer.param(body, "code"));
            } else if (path.equals("/oauth/token")) {
                // Only refresh_token is read, while Trakt's token endpoint also requires
                // client_id, client_secret, redirect_uri and grant_type; the new pair's lifetime
                // is always taken from the first device row, whichever login made the old pair.
                refresh(exchange, StandInServer.param(body, "refresh_token"));
            } else if (path.equals("/oauth/revoke")) {
                // Any token string is accepted and 200 comes back even when it matches no token;
                // Trakt's revoke call also takes client_id and client_secret, which are not
                // checked here.
                Object[] token = tokens.get(StandInServer.param(body, "token"));
                if (token != null) {
                    token[2] = true;
                }
                json(exchange, 200, "{}");
            } else if (path.startsWith("/sync/")) {
                sync(exchange, path.substring(6), body);
            } else {
                json(exchange, 404, "{\"error\":\"not_found\"}");
            }
        }
    }

    private void deviceCode(HttpExchange exchange) throws IOException {
        String[] row = devices().get(nextDevice++ % devices().size());
        logins.put(row[1], new Object[]{"pending", System.currentTimeMillis()});
        json(exchange, 200, "{\"device_code\":" + StandInServer.quote(row[1])
                + ",\"user_code\":" + StandInServer.quote(row[0])
                + ",\"verification_url\":" + StandInServer.quote(BASE + "trakt/activate")
                + ",\"expires_in\":" + row[3] + ",\"interval\":" + row[2] + "}");
    }

    private void activate(HttpExchange exchange, String userCode) throws IOException {
        for (String[] row : devices()) {
            Object[] login = logins.get(row[1]);
            if (row[0].equalsIgnoreCase(userCode) && login != null && login[0].equals("pending")) {
                login[0] = "authorised";
                StandInServer.send(exchange, 200, "text/html", "<p>Device connected</p>".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        StandInServer.send(exchange, 404, "text/html", "<p>Unknown code</p>".getBytes(StandardCharsets.UTF_8));
    }

    private void deviceToken(HttpExchange exchange, String deviceCode) throws IOException {
        Object[] login = logins.get(deviceCode);
        String[] row = null;
        for (String[] device : devices()) {
            if (device[1].equals(deviceCode)) {
                row = device;
            }
        }
        if (login == null || row == null) {
            json(exchange, 404, "{}");
        } else if (System.currentTimeMillis() - (long) login[1] > Long.parseLong(row[3]) * 1000) {
            json(exchange, 410, "{}");
        } else if (login[0].equals("pending")) {
            json(exchange, 400, "{}");
        } else if (login[0].equals("used")) {
            json(exchange, 409, "{}");
        } else {
            login[0] = "used";
            json(exchange, 200, newTokens(Long.parseLong(row[4])));
        }
    }

    private void refresh(HttpExchange exchange, String refreshToken) throws IOException {
        for (Map.Entry<String, Object[]> token : tokens.entrySet()) {
            Object[] value = token.getValue();
            if (value[0].equals(refreshToken) && !(boolean) value[2]) {
                value[2] = true;
                json(exchange, 200, newTokens(Long.parseLong(devices().get(0)[4])));
                return;
            }
        }
        json(exchange, 401, "{\"error\":\"invalid_grant\"}");
    }

    private String newTokens(long lifetime) {
        String access = new BigInteger(128, random).toString(16);
        String refresh = new BigInteger(128, random).toString(16);
        long now = System.currentTimeMillis() / 1000;
        tokens.put(access, new Object[]{refresh, now + lifetime, false});
        return "{\"access_token\":" + StandInServer.quote(access) + ",\"token_type\":\"bearer\",\"expires_in\":"
                + lifetime + ",\"refresh_token\":" + StandInServer.quote(refresh)
                + ",\"scope\":\"public\",\"created_at\":" + now + "}";
    }

    /** The token of the request's Bearer header, when it is live. */
    public static synchronized boolean live(String authorization) {
        Object[] token = authorization == null || !authorization.startsWith("Bearer ") ? null
                : tokens.get(authorization.substring(7));
        return token != null && !(boolean) token[2] && (long) token[1] > System.currentTimeMillis() / 1000;
    }

    private void sync(HttpExchange exchange, String list, String body) throws IOException {
        // Only the Bearer token is checked; Trakt also requires the trakt-api-key and
        // trakt-api-version headers on its sync calls.
        if (!live(exchange.getRequestHeaders().getFirst("Authorization"))) {
            json(exchange, 401, "{}");
            return;
        }
        Set<String> target = list.startsWith("history") ? history : list.startsWith("collection") ? collection : null;
        if (target == null) {
            json(exchange, 404, "{}");
            return;
        }
        boolean remove = list.endsWith("/remove");
        int shows = body.indexOf("\"shows\"");
        List<String> items = new ArrayList<>();
        Matcher movie = Pattern.compile("\"trakt\":\"?(\\d+)").matcher(shows < 0 ? body : body.substring(0, shows));
        while (movie.find()) {
            items.add("movie:" + movie.group(1));
        }
        if (shows >= 0) {
            // Each show keeps only its first listed season, and episodes are not read at all,
            // whereas Trakt adds or removes every season and episode the request lists.
            Matcher show = Pattern.compile("\"trakt\":\"?(\\d+)\"?\\}(?:,\"seasons\":\\[\\{\"number\":(\\d+))?")
                    .matcher(body.substring(shows));
            while (show.find()) {
                items.add("show:" + show.group(1) + (show.group(2) == null ? "" : ":" + show.group(2)));
            }
        }
        for (String item : items) {
            if (remove) {
                target.remove(item);
            } else {
                target.add(item);
            }
        }
        json(exchange, remove ? 200 : 201, "{\"" + (remove ? "deleted" : "added") + "\":{\"items\":" + items.size() + "}}");
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void handleHls(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StandInServer.requests.add(path);
        String[] parts = path.substring("/hddl/".length()).split("/");
        try {
            String[] stream = null;
            for (String[] row : rows("hddl-hls.tsv")) {
                if (row[0].equals(parts[0])) {
                    stream = row;
                }
            }
            if (stream != null && parts.length == 2 && parts[1].equals("master.m3u8")) {
                StringBuilder master = new StringBuilder("#EXTM3U\n");
                for (String variant : stream[5].split(",")) {
                    String[] fields = variant.split(":");
                    master.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,RESOLUTION=").append(fields[1])
                            .append(",BANDWIDTH=").append(fields[2]).append('\n').append(fields[0]).append("/index.m3u8\n");
                }
                StandInServer.send(exchange, 200, "application/vnd.apple.mpegurl", master.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (stream != null && parts.length == 3 && !parts[2].contains("..")) {
                for (String variant : stream[5].split(",")) {
                    String[] fields = variant.split(":");
                    if (fields[0].equals(parts[1])) {
                        File file = new File(variant(stream, fields), parts[2]);
                        if (file.isFile()) {
                            StandInServer.send(exchange, 200, parts[2].endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                                    : "application/octet-stream", Files.readAllBytes(file.toPath()));
                            return;
                        }
                    }
                }
            }
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            StandInServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The variant's folder: key.bin, index.m3u8 and its AES-128 segments, made once with ffmpeg (named by its row).
     * Key "none": the segments stay plain and the playlist says METHOD=NONE. Several IVs ("/"): a key line
     * before each segment, the segments taking the IVs in turn; an IV "-" leaves its segment plain with no
     * key line, "none" leaves it plain after a METHOD=NONE line.
     */
    private static synchronized File variant(String[] stream, String[] fields) throws IOException, InterruptedException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "standin-hddl/" + stream[0] + "-" + StandInServer.hash(stream) + "/" + fields[0]);
        if (new File(dir, "index.m3u8").isFile()) {
            return dir;
        }
        dir.mkdirs();
        boolean plain = stream[3].equals("none");
        String[] ivs = stream[4].split("/");
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + fields[1] + ":rate=10:duration=" + stream[1],
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + stream[1],
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-g", "10", "-c:a", "aac",
                "-f", "hls", "-hls_time", stream[2], "-hls_playlist_type", "vod"));
        byte[] key = plain ? null : bytes16(stream[3]);
        if (!plain) {
            Files.write(new File(dir, "key.bin").toPath(), key);
        }
        if (!plain && ivs.length == 1) {
            File keyInfo = new File(dir, "keyinfo.txt");
            Files.write(keyInfo.toPath(), ("key.bin\n" + new File(dir, "key.bin").getPath() + "\n" + stream[4] + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            command.addAll(List.of("-hls_key_info_file", keyInfo.getPath()));
        }
        command.addAll(List.of("-hls_segment_filename", new File(dir, "seg%d.ts").getPath(), new File(dir, "index.tmp.m3u8").getPath()));
        Process ffmpeg = new ProcessBuilder(command)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (ffmpeg.waitFor() != 0) {
            throw new IOException("ffmpeg failed for " + stream[0] + "/" + fields[0]);
        }
        File made = new File(dir, "index.tmp.m3u8");
        if (plain || ivs.length > 1) {
            StringBuilder playlist = new StringBuilder();
            int segment = 0;
            for (String line : Files.readAllLines(made.toPath(), StandardCharsets.UTF_8)) {
                // A plain stream is one METHOD=NONE line before its first segment.
                String iv = plain ? (segment == 0 ? "none" : "-") : ivs[segment % ivs.length];
                if (line.startsWith("#EXTINF") && iv.equals("none")) {
                    playlist.append("#EXT-X-KEY:METHOD=NONE\n");
                } else if (line.startsWith("#EXTINF") && !iv.equals("-")) {
                    playlist.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x").append(iv).append('\n');
                    File ts = new File(dir, "seg" + segment + ".ts");
                    try {
                        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(bytes16(iv)));
                        Files.write(ts.toPath(), aes.doFinal(Files.readAllBytes(ts.toPath())));
                    } catch (GeneralSecurityException e) {
                        throw new IOException(e);
                    }
                }
                if (line.startsWith("#EXTINF")) {
                    segment++;
                }
                playlist.append(line).append('\n');
            }
            Files.write(made.toPath(), playlist.toString().getBytes(StandardCharsets.UTF_8));
        }
        Files.move(made.toPath(), new File(dir, "index.m3u8").toPath());
        return dir;
    }

    /** 32 hex digits as 16 bytes. */
    private static byte[] bytes16(String hex) {
        byte[] number = new BigInteger("1" + hex, 16).toByteArray();
        return java.util.Arrays.copyOfRange(number, number.length - 16, number.length);
    }
}
