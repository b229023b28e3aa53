/*
 * Downloads an HLS stream in two stages. BandwidthPlaylistTask reads the playlist at playlistUrl
 * into the shared lines list off the main thread. When it finds BANDWIDTH tags, it switches
 * playlistUrl to the line after the highest one and reads that playlist instead. Otherwise it
 * hands lines to parsePlaylist. parsePlaylist walks the lines in order, rebuilding the cipher at
 * each key tag and starting one SegmentDownloadTask per media line, so each segment uses the
 * cipher in force at its position. playlistUrl, lines and crypto are the state shared along this
 * path.
 */
package app.hls;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HlsDownloader {
    /**
     * Replaced by the chosen variant's URL in onPostExecute. Relative segment and key URIs are
     * resolved against whatever it holds when parsePlaylist runs.
     */
    public URL playlistUrl;

    public interface DownloadListener {
    }

    public HlsCrypto crypto;
    /**
     * Filled by BandwidthPlaylistTask and cleared before a variant is read, so it holds the
     * playlist read last. parsePlaylist and SegmentDownloadTask index into it.
     */
    public List<String> lines = new ArrayList<>();
    /**
     * SegmentDownloadTask casts this to the video player activity, so the listener passed in must
     * be that activity.
     */
    public DownloadListener listener;

    public HlsDownloader(String playlistUrl, DownloadListener listener) throws MalformedURLException {
        this.playlistUrl = new URL(playlistUrl);
        this.listener = listener;
    }

    /**
     * Execute with an output path and a hex key string, which may be null. Both are passed
     * unchanged to the next variant read and to parsePlaylist.
     */
    public class BandwidthPlaylistTask extends AsyncTask<String, Void, Boolean> {

        public String outputPath, keyValue;
        public boolean hasBandwidth = false;

        /**
         * Holds the highest BANDWIDTH seen so far. bestIndex holds the index of the line just
         * after that tag, which carries the variant's URI.
         */
        public long maxBandwidth = 0;
        public int bestIndex = 0;

        @Override
        protected Boolean doInBackground(String... params) {
            outputPath = params[0];
            keyValue = params[1];
            try {
                // Read in the playlist contents
                InputStream inputStream = playlistUrl.openStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                int lineIndex = 0;
                String line;
                while((line = in.readLine()) != null) {
                    lines.add(line);
                    if(line.contains("BANDWIDTH")) { hasBandwidth = true; }
                    if(hasBandwidth && line.contains("BANDWIDTH")) {
                        try {
                            // Takes the text after the last "BANDWIDTH=" up to the next comma or
                            // the end of the line. For
                            // "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=640x360" that is
                            // "1280000". A value that is not a number is skipped by the catch
                            // below.
                            int offset = line.lastIndexOf("BANDWIDTH=") + "BANDWIDTH=".length();
                            int end = line.indexOf(",", offset);
                            if(end < 0 || end < offset) {
                                end = line.length();
                            }
                            long bandwidth = Long.parseLong(line.substring(offset, end));
                            maxBandwidth = Math.max(bandwidth, maxBandwidth);
                            if(bandwidth == maxBandwidth) {
                                bestIndex = lineIndex + 1;
                            }
                        } catch(NumberFormatException ignored) {
                        }
                    }
                    lineIndex++;
                }
                in.close();
            } catch (IOException e) {
                // On a read error, the lines already read are kept and whatever was found so far
                // is returned.
                e.printStackTrace();
            }

            return hasBandwidth;
        }

        @Override
        protected void onPostExecute(Boolean hasBandwidth) {
            if(this.hasBandwidth) {
                // The highest tag must be followed by another line, or get throws
                // IndexOutOfBoundsException.
                String playlist = lines.get(bestIndex);
                if(!playlist.startsWith("http")) {
                    playlist = baseUrlOf(playlistUrl) + playlist;
                }

                URL newUrl = null;
                try {
                    newUrl = new URL(playlist);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if(newUrl != null) {
                    // lines must be cleared before the new task runs. Otherwise the variant's
                    // lines would follow the master playlist's, and the new bestIndex would point
                    // into the master part. A variant that has BANDWIDTH tags of its own is
                    // followed again in the same way.
                    playlistUrl = newUrl;
                    lines.clear();
                    new BandwidthPlaylistTask().execute(outputPath, keyValue);
                }
                else {
                    // When the URI cannot form a URL, the lines already read are parsed as a media
                    // playlist instead.
                    try {
                        parsePlaylist(HlsDownloader.this, outputPath, keyValue);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                try {
                    parsePlaylist(HlsDownloader.this, outputPath, keyValue);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects lines to hold a media playlist, and makes a fresh HlsCrypto on each call, seeded
     * with keyValue when one is given. Key tag failures propagate as the unchecked
     * CryptoException. A bad segment URI propagates as MalformedURLException.
     */
    public static void parsePlaylist(HlsDownloader downloader, String outputPath, String keyValue) throws IOException {
        downloader.crypto = new HlsCrypto(downloader.baseUrlOf(downloader.playlistUrl), keyValue);

        // Iterate through the lines of the playlist
        for (int i = 0; i < downloader.lines.size(); i++) {
            String line = downloader.lines.get(i).trim();

            if (line.startsWith("#EXT-X-KEY") && line.contains("URI=\"")) {
                HlsCrypto crypto = downloader.crypto;
                String[] attributes = line.split(",");
                // Expects the quoted URI in the second comma field and the IV after "0x" in the
                // third. For example, `...,URI="k.key",IV=0x1A` gives "k.key" and the IV from
                // "1A". A key tag without a quoted URI, such as METHOD=NONE, is the branch below.
                String keyUri = attributes[1].split("\"")[1];
                // With only two fields, no IV was given, so a 16-byte IV of zeros is used.
                if (attributes.length > 2) {
                    crypto.iv = crypto.hexToBytes(attributes[2].split("0x")[1]);
                } else {
                    crypto.iv = new byte[16];
                }

                try {
                    // Compares the raw URI with keyUrl, which holds the resolved address. The
                    // download is therefore skipped only when an absolute URI repeats the previous
                    // one. keyLoaded is never set here.
                    if(!crypto.keyLoaded && !keyUri.equals(crypto.keyUrl)) {
                        if(keyUri.startsWith("http")) {
                            crypto.keyUrl = keyUri;
                        } else {
                            crypto.keyUrl = crypto.baseUrl + keyUri;
                        }

                        crypto.key = new byte[16]; // Always 16 bytes
                        URL url = new URL(crypto.keyUrl);
                        InputStream keyStream = new BufferedInputStream(url.openConnection().getInputStream());

                        // Reads until 16 bytes are in key or the stream ends. A short key file
                        // leaves the remaining bytes zero, and bytes past 16 are not read.
                        for(int x = 0, read = 0; x < 16; x += read) {
                            read = keyStream.read(crypto.key, x, crypto.key.length - x);
                            if(read == -1) { break; }
                        }
                        keyStream.close();
                    }

                    // Runs for every key tag, even when no key was downloaded, because iv is set
                    // again for each tag.
                    crypto.initCipher();
                } catch (Throwable t) {
                    throw new CryptoException(t);
                }
                // Each key tag starts its own Timer thread and schedules IdleTimerTask with no
                // delay.
                final Timer idleTimer = new Timer();
                idleTimer.schedule(new IdleTimerTask(downloader) {
                    @Override
                    public void run() {
                        super.run();
                        // The idle task runs once: its timer's thread ends with it.
                        idleTimer.cancel();
                    }
                }, 0);
            } else if (line.startsWith("#EXT-X-KEY")) {
                // A key tag without a quoted URI, such as METHOD=NONE: the segments after it are
                // clear, so the earlier key line's cipher is dropped.
                downloader.crypto.cipher = null;
            } else if (line.length() > 0 && !line.startsWith("#")) {
                // Line represents a media file, create a new SegmentDownloadTask to download it
                URL url;
                // A relative segment path is resolved against the directory of the current
                // playlistUrl.
                if (line.startsWith("http")) {
                    url = new URL(line);
                } else {
                    url = new URL(downloader.baseUrlOf(downloader.playlistUrl) + line);
                }
                int segmentCount = downloader.lines.size();
                byte[] buffer = new byte[512];
                // Built only after the key handling above, because the task copies crypto.cipher
                // in its constructor. Each task gets its own 512-byte buffer.
                SegmentDownloadTask currentTask = new SegmentDownloadTask(downloader, url, outputPath, buffer, i, segmentCount);

                // execute() queues the task on AsyncTask's serial executor, so segments download
                // one after another in playlist order. This keeps the appends to outputPath in
                // sequence.
                currentTask.execute();
            }
        }
    }

    public final String baseUrlOf(final URL url) {
        String address = url.toString();
        return address.substring(0, address.lastIndexOf('/') + 1);
    }

}
