package app.model;

/**
 * One genre card: its name and its image address.
 */
public class Genre {
    public String name;
    public String imageUrl;

    public Genre(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
