/*
 * Moves playback between the local player and a Cast device. When a session starts or resumes,
 * onCastSessionReady picks a start position, casts the stream and pauses the local player. When a
 * session ends, it stops the subtitle server, saves the resume state and resumes local playback at
 * currentPositionMs. The shared state lives in static fields of the player activity, and the other
 * session callbacks are empty.
 */
package app.ui.listeners;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

public class VideoCastSessionListener implements SessionManagerListener<Session> {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public VideoCastSessionListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when streamUrl is shorter than ten characters, so a session that opens before a
     * stream is set leaves local playback alone. A null streamUrl throws here.
     */
    public final void onCastSessionReady() {
        if (Chhatraya_VideoPlayerActivity_CC.streamUrl.length() >= 10) {
            Chhatraya_VideoPlayerActivity_CC.castSession = Chhatraya_VideoPlayerActivity_CC.castContext
                    .getSessionManager().getCurrentCastSession();
            Chhatraya_VideoPlayerActivity_CC.recordPlaybackPosition();
            // A resumePosition above 0 wins; otherwise the saved "resumePosition" preference is
            // used, defaulting to 0. For example, resumePosition 0 and a stored 45000 start the
            // cast at 45000. Both values are cast to int, so values beyond the int range wrap.
            if (Chhatraya_VideoPlayerActivity_CC.resumePosition > 0) {
                Chhatraya_VideoPlayerActivity_CC.currentPositionMs =
                        (int) Chhatraya_VideoPlayerActivity_CC.resumePosition;
            } else {
                Chhatraya_VideoPlayerActivity_CC.currentPositionMs =
                        (int) Chhatraya_VideoPlayerActivity_CC.prefs
                                .getLong("resumePosition", 0L);
            }
            Chhatraya_VideoPlayerActivity_CC.castConnected = Boolean.TRUE;
            Chhatraya_VideoPlayerActivity_CC.castMedia(
                    Chhatraya_VideoPlayerActivity_CC.currentPositionMs, true);
            this.activity.invalidateOptionsMenu();
            // The local player is paused after castMedia, so the phone and the Cast device do not
            // both play.
            Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // castConnected is cleared first, before the subtitle server stops and local playback
        // resumes.
        Chhatraya_VideoPlayerActivity_CC.castConnected = Boolean.FALSE;
        if (Chhatraya_VideoPlayerActivity_CC.subtitleServer != null) {
            Chhatraya_VideoPlayerActivity_CC.subtitleServer.stop();
        }
        Chhatraya_VideoPlayerActivity_CC.recordPlaybackPosition();
        this.activity.saveResumeState();
        // Local playback continues from currentPositionMs as it stands after
        // recordPlaybackPosition and saveResumeState.
        Chhatraya_VideoPlayerActivity_CC.player.seekTo(Chhatraya_VideoPlayerActivity_CC.currentPositionMs);
        Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(true);
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        // A resumed session is handled the same way as a newly started one.
        onCastSessionReady();
    }

    @Override
    public void onSessionResuming(Session session, String id) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionStarted(Session session, String id) {
        onCastSessionReady();
    }

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}
