/*
 * Starts an HLS download into an MP4 under the external Download folder and records it in the
 * download table of the content provider. It builds the output path from the activity's movieId
 * and episode and passes it to HlsDownloader's BandwidthPlaylistTask. It then bulk-inserts one row
 * with status 0 describing the file. Any exception is printed, and the steps after it are skipped.
 */
package app.ui.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;

import app.database.MediaContract;
import app.hls.HlsDownloader;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

public class VideoDownloadTask implements Runnable {
    public final Chhatraya_VideoPlayerActivity_CC activity;
    public final String videoUrl;

    public VideoDownloadTask(Chhatraya_VideoPlayerActivity_CC activity, String url) {
        this.activity = activity;
        this.videoUrl = url;
    }

    @Override
    public void run() {
        try {
            HlsDownloader downloader = new HlsDownloader(videoUrl, activity);
            // For example, movieId "123" and episode "4" give Download/1234.mp4, and id_download "1234".
            String outFilePath = Environment.getExternalStorageDirectory() + "/Download/" + this.activity.movieId + this.activity.episode + ".mp4";
            // The row below is inserted as soon as this call returns, with status 0.
            downloader.new BandwidthPlaylistTask().execute(outFilePath, null);
            // bulkInsert takes an array, so the single row is wrapped in a one-element array and
            // filled through valueArray[0].
            ContentValues[] valueArray = {new ContentValues()};
            ContentValues values = valueArray[0];
            values.put("id_download", this.activity.movieId + this.activity.episode);
            values.put("title", Chhatraya_VideoPlayerActivity_CC.displayTitle);
            values.put("thumb", Chhatraya_VideoPlayerActivity_CC.coverUrl);
            values.put("file_path", outFilePath);
            values.put("serial_id", this.activity.movieId);
            values.put("episode_alias", Chhatraya_VideoPlayerActivity_CC.movieAlias);
            values.put("status", 0);
            values.put("imdb", Chhatraya_VideoPlayerActivity_CC.imdbId);
            // The resolver comes from the static currentActivity, not from the activity this task
            // holds.
            ContentResolver resolver = Chhatraya_VideoPlayerActivity_CC.currentActivity.getContentResolver();
            resolver.bulkInsert(MediaContract.DownloadTable.contentUri, valueArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
