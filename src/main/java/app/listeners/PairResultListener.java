/*
 * Callback delivering two MovieItem lists, top picks and events, or an error.
 */
package app.listeners;

import java.util.ArrayList;

import app.model.MovieItem;

public interface PairResultListener {
    void onResult(ArrayList<MovieItem> topPicks, ArrayList<MovieItem> events);

    void onError(String error);
}
