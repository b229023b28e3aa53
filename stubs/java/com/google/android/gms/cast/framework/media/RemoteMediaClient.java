// Stand-in for the Cast framework's RemoteMediaClient. No receiver exists here: it records what
// load was given (loadedMedia, loadedPosition, activeTrackIds) and reports one status update.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.TextTrackStyle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public MediaInfo loadedMedia;
    public long loadedPosition;
    public boolean loadedAutoplay;
    public long[] activeTrackIds;
    public TextTrackStyle textTrackStyle;
    public boolean stopped;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();

    public void load(MediaInfo info, boolean autoplay, long playPosition) {
        load(info, autoplay, playPosition, null, null);
    }

    /**
     * Only records its arguments and drops customData; Cast's client sends the load to the
     * receiver.
     */
    public void load(MediaInfo info, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData) {
        loadedMedia = info;
        loadedAutoplay = autoplay;
        loadedPosition = playPosition;
        this.activeTrackIds = activeTrackIds;
        stopped = false;
    }

    /**
     * Returns what load recorded, at once; Cast's client reads it from the receiver's status.
     */
    public MediaInfo getMediaInfo() {
        return loadedMedia;
    }

    public void stop() {
        stopped = true;
    }

    public void setTextTrackStyle(TextTrackStyle style) {
        textTrackStyle = style;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * periodMs is ignored: progress arrives only through reportProgress, not on Cast's own timer.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.add(listener);
        return true;
    }

    /** Reports the receiver's position to the progress listeners, as a playing receiver does. */
    public void reportProgress(long progressMs, long durationMs) {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onStatusUpdated();
        }
        for (ProgressListener l : new ArrayList<>(progressListeners)) {
            l.onProgressUpdated(progressMs, durationMs);
        }
    }
}
