package app.media.main.model;

/**
 * One stream found for an episode: the same columns as the detail screen's quality list.
 */
public class StreamSource {
    public String alias;
    public String url;
    public String cast;
    public String header;
    public String quality;
    public int speed;

    public StreamSource(String alias, String url, String cast, String header, String quality, int speed) {
        this.alias = alias;
        this.url = url;
        this.cast = cast;
        this.header = header;
        this.quality = quality;
        this.speed = speed;
    }
}
