// Stand-in for the FFmpeg-Android library (not served here): the result of one ffmpeg command.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler extends ResponseHandler {
    void onSuccess(String message);

    void onProgress(String message);

    void onFailure(String message);
}
