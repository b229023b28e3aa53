package app.model;

/**
 * A saved subtitle row: title, rating, its online id, the movie alias and the internal file name.
 */
public class SubtitleChild {
    public String languageType;
    public String languageRating;
    public String subtitleId;
    public String alias;
    public String fileName;

    public SubtitleChild(String title, String rating, String subtitleId, String alias, String path) {
        this.languageType = title;
        this.languageRating = rating;
        this.subtitleId = subtitleId;
        this.alias = alias;
        this.fileName = path;
    }
}
