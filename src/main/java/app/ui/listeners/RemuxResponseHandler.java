package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * FFmpeg result handler for the HLS remux: stores the player activity and the input and output
 * paths. It adds no behaviour of its own.
 */
public class RemuxResponseHandler extends nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler {
    public final Chhatraya_VideoPlayerActivity_CC activity;
    public final String inputPath;
    public final String outputPath;

    public RemuxResponseHandler(Chhatraya_VideoPlayerActivity_CC activity, String inputPath, String outputPath) {
        this.activity = activity;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
