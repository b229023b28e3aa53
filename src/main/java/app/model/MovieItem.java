package app.model;

/**
 * One title of the HD API: the 20 keys of its MOVIE record, in the order the callers pass them.
 * The other names are the same values under the names other screens read: title = name,
 * imageUrl = coverUrl = cover, keyword = description (a topic event's condition), cast = star,
 * isShow = tvshow, genre = tags, cc = subtitle, traktId = trakt. StarCategory's type, image, date,
 * storage and download take the cover, backdrop, quality, year and duration it passes at those
 * places of ScreenUtils.saveMovie.
 */
public class MovieItem {
    public String name;
    public String alias;
    public String cover;
    public String backdrop;
    public String description;
    public String director;
    public String star;
    public String tvshow;
    public String rating;
    public String tags;
    public String subtitle;
    public String duration;
    public String releaseDate;
    public String trailer;
    public String quality;
    public String year;
    public String episodesCount;
    public String imdb;
    public String trakt;
    public String season;

    public String title;
    public String imageUrl;
    public String coverUrl;
    public String keyword;
    public String cast;
    public String isShow;
    public String genre;
    public String cc;
    public String traktId;
    public String type;
    public String image;
    public String date;
    public String storage;
    public String download;

    public MovieItem(String name, String alias, String cover, String backdrop, String description,
                     String director, String star, String tvshow, String rating, String tags,
                     String subtitle, String duration, String releaseDate, String trailer,
                     String quality, String year, String episodesCount, String imdb, String trakt,
                     String season) {
        this.name = name;
        this.alias = alias;
        this.cover = cover;
        this.backdrop = backdrop;
        this.description = description;
        this.director = director;
        this.star = star;
        this.tvshow = tvshow;
        this.rating = rating;
        this.tags = tags;
        this.subtitle = subtitle;
        this.duration = duration;
        this.releaseDate = releaseDate;
        this.trailer = trailer;
        this.quality = quality;
        this.year = year;
        this.episodesCount = episodesCount;
        this.imdb = imdb;
        this.trakt = trakt;
        this.season = season;

        this.title = name;
        this.imageUrl = cover;
        this.coverUrl = cover;
        this.keyword = description;
        this.cast = star;
        this.isShow = tvshow;
        this.genre = tags;
        this.cc = subtitle;
        this.traktId = trakt;
        this.type = cover;
        this.image = backdrop;
        this.date = quality;
        this.storage = year;
        this.download = duration;
    }
}
