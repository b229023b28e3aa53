/*
 * Holds one film or show entry as plain strings, built by the sync listener and written column by
 * column by the repositories.
 */
package app.database;

public class FilmItem {
    public String alias;
    public String showFlag;
    public String traktId;
    public String season;
    public String title;
    public String poster;
    public String createdAt;

    /**
     * Leaves createdAt null, so replaceHistory and the batch inserts stamp the current UTC time
     * instead.
     */
    public FilmItem(String alias, String showFlag, String traktId,
                    String season, String title, String poster) {
        this.alias = alias;
        this.showFlag = showFlag;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.poster = poster;
    }

    public FilmItem(String alias, String showFlag,
                    String traktId, String season,
                    String title, String poster, String createdAt) {
        this.alias = alias;
        this.showFlag = showFlag;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.poster = poster;
        this.createdAt = createdAt;
    }
}
