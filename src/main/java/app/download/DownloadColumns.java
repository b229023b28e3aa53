/*
 * Holds the download table's column names, each written as table.column, so they can be used in
 * queries that join other tables.
 */
package app.download;

public class DownloadColumns {
    public static final String[] columns = new String[]{"download._id", "download.id_download", "download.title", "download.file_path", "download.total_bytes", "download.status", "download.thumb", "download.episode_alias", "download.episode_id", "download.serial_id", "download.source", "download.imdb"};
}
