package app.hls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.ui.listeners.RemuxResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Downloads one segment URL. It decrypts the stream when its key line set a cipher and writes
 * either to outputPath or to a file named after the URL's last path part.
 */
public class SegmentDownloadTask extends AsyncTask<Void, Integer, Void> {

    public final URL url;
    public final int segmentIndex;
    public final int segmentCount;
    public final byte[] buffer;
    public final String outputPath;
    public final Cipher cipher;

    public final HlsDownloader hls;

    public SegmentDownloadTask(HlsDownloader hls, URL url, String outputPath, byte[] buffer, int segmentIndex, int segmentCount) {
        this.hls = hls;
        this.url = url;
        this.outputPath = outputPath;
        this.buffer = buffer;
        this.segmentIndex = segmentIndex;
        this.segmentCount = segmentCount;
        // The cipher of the key line above this segment; a later key line builds a new one.
        this.cipher = hls.crypto.cipher;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        File downloadDir = new File(storagePath + "/Download/");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        try {
            // Decrypts when a key line above this segment set a cipher; a segment before any key
            // line or after METHOD=NONE is clear.
            boolean encrypted = cipher != null;
            InputStream inputStream = encrypted ?
                    new CipherInputStream(url.openStream(), cipher) :
                    url.openStream();

            FileOutputStream outputStream;

            if(outputPath != null) {
                File segmentFile = new File(outputPath);
                // Appends when the file exists, so the segments join into one file. execute() uses
                // AsyncTask's serial executor, so they are appended in playlist order.
                boolean append = segmentFile.exists();
                outputStream = new FileOutputStream(outputPath, append);
            } else {
                // This path is relative to the process working directory, and it is overwritten
                // rather than appended.
                String fileName = url.getPath();
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                outputStream = new FileOutputStream(fileName, false);
            }

            int count;
            while((count = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, count);
            }
            // segmentCount is the playlist's line count, and integer division applies. For
            // example, index 9 of 20 lines gives 45.
            publishProgress(100 * segmentIndex / segmentCount);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        int percent = progress[0];
        Chhatraya_VideoPlayerActivity_CC activity = (Chhatraya_VideoPlayerActivity_CC) hls.listener;
        // Once the last segment is written, remux the download into an MP4 file with FFmpeg
        if (isLastSegment()) {
            // The two paths differ only by "_", because input and output must be different files.
            String downloadedPath = Environment.getExternalStorageDirectory() + "/Download/"
                    + activity.movieId + activity.episode + ".mp4";
            String convertedPath = Environment.getExternalStorageDirectory() + "/Download/"
                    + activity.movieId + "_" + activity.episode + ".mp4";
            // Copies both streams without re-encoding. aac_adtstoasc turns ADTS AAC framing into
            // the form MP4 needs.
            String[] command = {"-i", downloadedPath, "-acodec", "copy", "-bsf:a", "aac_adtstoasc",
                    "-vcodec", "copy", convertedPath};
            try {
                Context applicationContext = activity.getApplicationContext();
                FFmpeg.getInstance(applicationContext).execute(command, new RemuxResponseHandler(activity, downloadedPath, convertedPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** True when no segment line follows this one in the playlist. */
    private boolean isLastSegment() {
        for (int i = segmentIndex + 1; i < hls.lines.size(); i++) {
            String line = hls.lines.get(i).trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                return false;
            }
        }
        return true;
    }
}
