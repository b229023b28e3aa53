/*
 * Callback delivering one list of MovieItem results or an error message.
 */
package app.listeners;

import java.util.ArrayList;

import app.model.MovieItem;

public interface ListResultListener {
    void onResult(ArrayList<MovieItem> items);

    void onError(String error);
}
