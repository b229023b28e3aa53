/*
 * Broadcast receiver for download-complete events that copies the final DownloadManager outcome
 * into the app's download table. It queries the download whose id came with the broadcast and
 * reads its status. On success it sets the matching row's status to 1 and stores the local URI; in
 * any other state it sets the status to -1. onReceive runs on the main thread, so the query and
 * the update block it until they finish.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_Listener_CC;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.database.MediaContract;

public class Chhatraya_DownloadListenerService_CC extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        // OR-ing all five statuses lets every state through, so only the id filter narrows the
        // query.
        query.setFilterByStatus(
                DownloadManager.STATUS_FAILED
                        | DownloadManager.STATUS_PAUSED
                        | DownloadManager.STATUS_PENDING
                        | DownloadManager.STATUS_RUNNING
                        | DownloadManager.STATUS_SUCCESSFUL);
        // A broadcast without the id extra falls back to id 0.
        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor cursor = downloadManager.query(query);
        // An unknown id gives an empty cursor, and no row is updated.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            @SuppressLint("Range") int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            // The same id that was queried; it is matched as a string against the id_download
            // column.
            Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // COLUMN_LOCAL_URI holds a URI string rather than a plain path, and it is stored
                // unchanged in file_path.
                @SuppressLint("Range") String downloadFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                ContentValues values = new ContentValues();
                values.put("status", "1");
                values.put("file_path", downloadFilePath);
                context.getContentResolver().update(
                        MediaContract.DownloadTable.getUri(),
                        values,
                        "id_download = ? ",
                        new String[]{Long.toString(downloadId)}
                );
            } else {
                // Failed, paused, pending and running downloads all come here: the row gets -1 and
                // its file_path is left as it was.
                ContentValues values = new ContentValues();
                values.put("status", "-1");
                context.getContentResolver().update(
                        MediaContract.DownloadTable.getUri(),
                        values,
                        "id_download = ? ",
                        new String[]{Long.toString(downloadId)}
                );
            }
        }
        // Closed whether or not a row was found.
        cursor.close();
        System.out.println("got here");
    }
}
