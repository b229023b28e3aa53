/*
 * Holds the server URLs for each list as mutable static fields, each starting from the matching
 * AppConfig value when the class is first loaded. Any code can reassign a field and change the
 * endpoint for every later reader, for example FeaturedFragment reading featuredUrl. resetDefaults
 * copies all nine AppConfig values back.
 */
package app.data;

import app.config.AppConfig;

import java.io.Serializable;

public class Config implements Serializable {
    public static final long serialVersionUID = 1L;
    public static String featuredUrl = AppConfig.featuredUrl;
    public static String seriesUrl = AppConfig.seriesUrl;
    public static String newUrl = AppConfig.newUrl;
    public static String topUrl = AppConfig.topUrl;
    public static String searchUrl = AppConfig.searchUrl;
    public static String relatedUrl = AppConfig.relatedUrl;
    public static String genreUrl = AppConfig.genreUrl;
    public static String moviesUrl = AppConfig.moviesUrl;
    public static String trailerUrl = AppConfig.trailerUrl;

    /**
     * Restores every URL field to its AppConfig value and undoes any runtime reassignment.
     */
    public static void resetDefaults() {
        featuredUrl = AppConfig.featuredUrl;
        seriesUrl = AppConfig.seriesUrl;
        newUrl = AppConfig.newUrl;
        topUrl = AppConfig.topUrl;
        searchUrl = AppConfig.searchUrl;
        relatedUrl = AppConfig.relatedUrl;
        genreUrl = AppConfig.genreUrl;
        moviesUrl = AppConfig.moviesUrl;
        trailerUrl = AppConfig.trailerUrl;
    }
}
