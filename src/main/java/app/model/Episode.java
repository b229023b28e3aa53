package app.model;

/**
 * One episode of a title, as the serial detail reply lists it.
 */
public class Episode {
    public String imdbId;
    public String alias;
    public String title;
    public String episode;

    public Episode(String imdbId, String alias, String title, String episode) {
        this.imdbId = imdbId;
        this.alias = alias;
        this.title = title;
        this.episode = episode;
    }
}
