/*
 * Holds five strings, copied by the constructor in parameter order: language, title, rating,
 * subtitleId and path; the fields stay public and can be changed.
 */
package app.model;

/**
 * One row of the subtitleoffline table.
 */
public class SubtitleRecord {
    public String language;
    public String title;
    public String rating;
    public String subtitleId;
    public String path;

    public SubtitleRecord(String language, String title, String rating, String subtitleId, String path) {
        this.language = language;
        this.title = title;
        this.rating = rating;
        this.subtitleId = subtitleId;
        this.path = path;
    }
}
