package app.model;

/**
 * One subtitle found online: its language, file title, rating, download address and file id.
 */
public class StreamItem {
    public String language;
    public String title;
    public String rating;
    public String url;
    public String idSubFile;

    public StreamItem(String language, String title, String rating, String url, String idSubFile) {
        this.language = language;
        this.title = title;
        this.rating = rating;
        this.url = url;
        this.idSubFile = idSubFile;
    }
}
