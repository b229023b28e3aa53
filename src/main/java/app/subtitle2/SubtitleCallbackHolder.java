package app.subtitle2;

import app.listeners.SearchController;

/**
 * Only stores the given state, in a final public field.
 */
public class SubtitleCallbackHolder implements SearchController {

    public final DetailPageState delegate;

    public SubtitleCallbackHolder(DetailPageState state) {
        delegate = state;
    }
}
