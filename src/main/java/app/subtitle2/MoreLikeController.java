package app.subtitle2;

import app.listeners.SearchController;

/**
 * Only stores the given tab, in a final public field.
 */
public class MoreLikeController implements SearchController {

    public final DetailPageState fragment;

    public MoreLikeController(DetailPageState tab) {
        fragment = tab;
    }
}
