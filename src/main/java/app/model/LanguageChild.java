package app.model;

/**
 * An online subtitle row: title, rating, download address (fileName), the movie alias and the
 * subtitle file id (details).
 */
public class LanguageChild {
    public String languageType;
    public String languageRating;
    public String fileName;
    public String alias;
    public String details;

    public LanguageChild(String title, String rating, String url, String alias, String idSubFile) {
        this.languageType = title;
        this.languageRating = rating;
        this.fileName = url;
        this.alias = alias;
        this.details = idSubFile;
    }
}
