package app.listeners;

import java.util.ArrayList;

import app.model.Episode;
import app.model.MovieItem;

/**
 * Receives a title's details and its episodes from SerialDetailTask.
 */
public interface SerialListener {
    void onSerialLoaded(MovieItem serial, ArrayList<Episode> episodes);
}
