package movie.app.common.main;

/**
 * A screen whose progress overlay covers it while an interstitial loads.
 */
public interface ProgressOverlayHost {
    void hideProgressOverlay();
}
