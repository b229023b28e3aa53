package app.subtitle2;

import app.listeners.SearchController;

/**
 * Only stores the given state, in a final public field.
 */
public class MoreLikeController implements SearchController {

    public final DetailPageState delegate;

    public MoreLikeController(DetailPageState state) {
        delegate = state;
    }
}
