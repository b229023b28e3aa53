/*
 * Reacts to the download manager's completion broadcast by opening the system package installer
 * for a finished APK. It looks up the download by the id carried in the broadcast, and for each
 * successful row whose local URI contains "apk" it builds an ACTION_VIEW intent with the
 * package-archive MIME type. On API 24 and above the file is exposed through a FileProvider
 * content URI with read permission granted; below that the file URI is used as is. The installer
 * is started from the constructor's context, not the one passed to onReceive, and every exception
 * is swallowed.
 */
package app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final Context context;

    public DownloadCompleteReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        try {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // When the broadcast has no download id, the default of -1 is passed to the
                // filter.
                Cursor cursor = ((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)));
                if (cursor.moveToFirst()) {
                    do {
                        // Only rows with STATUS_SUCCESSFUL lead to an install prompt; failed or
                        // unfinished downloads are skipped.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (uri.substring(0, 7).matches("file://") && Build.VERSION.SDK_INT >= 24)
                                uri = uri.substring(7);
                            // Any URI containing apk anywhere in it counts as an installer file.
                            if (uri.contains("apk")) {
                                File toInstall = new File(uri);
                                Intent install;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    // The authority has to match a provider declared by the app;
                                    // otherwise getUriForFile throws and the outer catch drops the
                                    // broadcast.
                                    Uri apkUri = FileProvider.getUriForFile(ctx, "com.cybeVik.mp3RockJazzz.provider", toInstall);
                                    install = new Intent(Intent.ACTION_VIEW);
                                    install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                    // This grant lets the installer read the content URI.
                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        // If the installer cannot be started, the exception is
                                        // ignored.
                                        this.context.startActivity(install);
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    // Below API 24 the file URI is passed directly and no
                                    // permission grant is added.
                                    Uri apkUri = Uri.parse(uri);
                                    install = new Intent(Intent.ACTION_VIEW);
                                    install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                    try {
                                        this.context.startActivity(install);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
    }


}
