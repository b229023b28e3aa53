// Stand-in for the FFmpeg-Android library (not served here): start and finish of a command.
package nl.bravobit.ffmpeg;

public interface ResponseHandler {
    void onStart();

    void onFinish();
}
