package app.courses.model;

/**
 * One channel of the browser: the grid and row fields (id, title, rating, counter, thumbnail) and
 * the detail fields read by the channel screen.
 */
public class Channel {
    public int id;
    public String title;
    public String rating;
    public String counter;
    public String thumbnail;
    public String trailerUrl;
    public String url;
    public String description;
    public String subtitle;
    public boolean isLiveUrl;
    public boolean isGoogleSource;
}
