/*
 * Plain data holder for one media entry, filled by the list fragments from JSON keys and passed to
 * MediaAdapter. All fields are public. Each setter only assigns its field, with no checks or
 * conversions. itemId stays 0 until setItemId is called, and the string fields stay null until
 * set.
 */
package app.ui.list;

public class MediaItem {
    public String category;
    public String description;
    public String director;
    public String quality;
    public String subtitle;
    public String thumbnail;
    public String title;
    public String url;
    public String year;
    public int itemId;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
