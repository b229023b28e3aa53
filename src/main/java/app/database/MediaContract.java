/*
 * Defines the content URIs the app uses to address its content provider, one nested class per
 * table, each exposing the shared base URI plus one path segment. The nested classes implement
 * BaseColumns, so each one also carries the standard _id and _count column names. The base URI is
 * declared last, but each nested class is initialized on its first use, and reading baseUri then
 * initializes MediaContract, so the base is set before any table URI is built.
 */
package app.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class MediaContract {

    // Content URIs of the provider's tables
    public static final class VideosTable implements BaseColumns {
        /**
         * buildUpon starts from a copy of the base, so appending "videos" yields the base followed
         * by /videos and leaves baseUri itself unchanged.
         */
        public static final Uri contentUri = baseUri.buildUpon().appendPath("videos").build();
    }

    /**
     * TV tables use segments of their own, separate from the movie ones, for example tv_videos
     * beside videos and tv_similar beside similar_movies.
     */
    public static final class TvVideosTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_videos").build();
    }

    public static final class TvSimilarTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_similar").build();
    }

    public static final class TvSeasonsTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_seasons").build();
    }

    public static final class TvSeasonDetailsTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_season_details").build();
    }

    public static final class TvNetworksTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_networks").build();
    }

    public static final class TvGenresTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_genres").build();
    }

    public static final class TvEpisodeRuntimeTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_episode_runtime").build();
    }

    public static final class TvEpisodeGuestStarTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_episode_guest_star").build();
    }

    public static final class TvEpisodeCrewTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_episode_crew").build();
    }

    /**
     * The segment tv_episode is separate from the plain episode segment further down.
     */
    public static final class TvEpisodeTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_episode").build();
    }

    public static final class TvDetailsTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_details").build();
    }

    public static final class TvCreatorTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_creator").build();
    }

    public static final class TvCastTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv_cast").build();
    }


    /**
     * The bare tv segment is its own path, distinct from every tv_ prefixed segment above.
     */
    public static final class TvTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("tv").build();
    }

    /**
     * The segment is the single word subtitleoffline, with no underscore, unlike the other
     * multi-word segments here.
     */
    public static final class SubtitleOfflineTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("subtitleoffline").build();
    }

    public static final class StreamTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("stream").build();
    }

    public static final class SimilarMoviesTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("similar_movies").build();
    }

    public static final class ServersTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("servers").build();
    }

    public static final class ReviewsTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("reviews").build();
    }

    public static final class PeopleTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("people").build();
    }

    public static final class MoviesTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("movies").build();
    }

    /**
     * Uses the same name as the movie_details table that HistoryRepository.deleteDetails clears
     * directly through SQLite rather than through this URI.
     */
    public static final class MovieDetailsTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("movie_details").build();
    }

    public static final class GenresTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("genres").build();
    }

    /**
     * Favourites are split into separate tv and movie segments.
     */
    public static final class FavouritesTvTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("favourites_tv").build();
    }

    public static final class FavouritesMoviesTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("favourites_movies").build();
    }

    public static final class EpisodeTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("episode").build();
    }

    public static final class DownloadTable implements BaseColumns {
        public static final Uri contentUri = baseUri.buildUpon().appendPath("download").build();

        /**
         * Returns a new Uri equal to contentUri, with no segment or query added, so callers get
         * the same address as the field.
         */
        public static Uri getUri() {
            return contentUri.buildUpon().build();
        }

    }

    public static final class CrewsTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("crews").build();
    }

    public static final class CastsTable implements BaseColumns {
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("casts").build();
    }

    // Create the base of all URIs that the app will use to contact the content provider.
    public static final Uri baseUri = Uri.parse("content://com.cybeVik.mp3RockJazzz");

}
