/*
 * Streams a single file over HTTP and honours a "bytes=start-end" Range header. It skips to start
 * and sends end - start + 1 bytes with a 206 status and a Content-Range header. The file is
 * reopened and its length read on every request. A missing file, an I/O error or an unparsable
 * range becomes a 404 carrying the exception message.
 */
package app.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves one local video file, whatever the path asked, as video/mp4 with byte ranges, so a cast
 * receiver on the same network can play it.
 */
public class VideoServer extends NanoHTTPD {
    public final String filePath;

    public VideoServer(int port, String filePath) {
        super(port);
        this.filePath = filePath;
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(filePath);
        long length = file.length();
        long start = 0;
        // end is inclusive. For an empty or missing file the length is 0, so end is -1.
        long end = length - 1;
        String range = session.getHeaders().get("range");
        try {
            if (range != null && range.startsWith("bytes=")) {
                // Limit -1 keeps the trailing empty part: "bytes=200-" splits to ["200", ""], so
                // with a 1000-byte file end stays 999 and 800 bytes go out as "bytes
                // 200-999/1000". The suffix form "bytes=-500" gives an empty first part, which
                // parseLong rejects.
                String[] parts = range.substring(6).split("-", -1);
                start = Long.parseLong(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    end = Math.min(Long.parseLong(parts[1]), length - 1);
                }
                if (start > end) {
                    Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                    r.addHeader("Content-Range", "bytes */" + length);
                    return r;
                }
            }
            FileInputStream in = new FileInputStream(file);
            if (in.skip(start) != start) {
                in.close();
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
            }
            Response r = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                    "video/mp4", in, end - start + 1);
            r.addHeader("Accept-Ranges", "bytes");
            if (range != null) {
                r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            r.addHeader("Access-Control-Allow-Origin", "*");
            return r;
        } catch (IOException | NumberFormatException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }
}
