package app.model;

/**
 * An online subtitle row: title, rating, download address (url), the movie alias and the
 * subtitle file id (subtitleFileId).
 */
public class LanguageChild {
    public String languageType;
    public String languageRating;
    public String url;
    public String alias;
    public String subtitleFileId;

    public LanguageChild(String title, String rating, String url, String alias, String idSubFile) {
        this.languageType = title;
        this.languageRating = rating;
        this.url = url;
        this.alias = alias;
        this.subtitleFileId = idSubFile;
    }
}
