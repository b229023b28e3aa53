package app.subtitle2;

import app.listeners.SearchController;

/**
 * Only stores the given fragment, in a final public field.
 */
public class MoreLikeController implements SearchController {

    public final MoreLikeFragment delegate;

    public MoreLikeController(MoreLikeFragment fragment) {
        delegate = fragment;
    }
}
