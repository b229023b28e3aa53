package app.model;

/**
 * One entry of the server's sync reply: a Trakt id, whether it is a show, and its season.
 */
public class TraktItem {
    public int traktId;
    public boolean isShow;
    public int season;

    public TraktItem(int traktId, boolean isShow, int season) {
        this.traktId = traktId;
        this.isShow = isShow;
        this.season = season;
    }
}
