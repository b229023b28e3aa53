package movie.app.common.main;

/**
 * A movie list screen whose progress overlay covers it while an interstitial loads.
 */
public interface ProgressOverlayHost {
    void hideProgressOverlay();
}
