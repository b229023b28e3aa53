/*
 * Binds the rows of a download Cursor by column index: 1 is the download id, 2 the title, 3 the
 * file path and 5 the status. Each holder keeps the id and path of the row it last bound. On a
 * long press it copies them into the activity's selectedDownloadId and selectedFilePath, so the
 * activity can act on that row when a menu item is picked. The cursor belongs to the caller;
 * nothing here closes or requeries it.
 */
package app.download;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DownloadActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

/**
 * Rows of the downloads screen over the download table's cursor (columns in DownloadColumns
 * order). A row's context menu selects it on the screen and offers the screen's items 1001-1003.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    public final Chhatraya_DownloadActivity_CC activity;
    public final Cursor cursor;

    public DownloadAdapter(Chhatraya_DownloadActivity_CC activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chhatraya_row_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        // Must come before the reads, or the getters read whatever row the cursor last sat on;
        // position is always within 0 to getCount() - 1.
        cursor.moveToPosition(position);
        holder.downloadId = cursor.getString(1);
        holder.filePath = cursor.getString(3);
        holder.title.setText(cursor.getString(2));
        int status = cursor.getInt(5);
        // 1 shows "Downloaded", -1 "Failed", and any other value, e.g. 0, shows "Downloading".
        holder.status.setText(status == 1 ? "Downloaded" : status == -1 ? "Failed" : "Downloading");
    }

    @Override
    public int getItemCount() {
        // The cursor field is final, so new or removed downloads show only through a new adapter
        // with a fresh cursor.
        return cursor.getCount();
    }

    /**
     * An inner, non-static class so the menu listener can reach the adapter's activity.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView status;
        /**
         * Both fields are rewritten on every bind, so after recycling they describe the row now
         * shown.
         */
        public String downloadId;
        public String filePath;

        public DownloadViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_download_title);
            status = view.findViewById(R.id.txt_download_status);
            // Set once at creation but reads downloadId and filePath when the menu opens, so it
            // always hands over the currently bound row.
            view.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                activity.selectedDownloadId = downloadId;
                activity.selectedFilePath = filePath;
                // Items use group 0 with orders 0, 1 and 2, which fixes their display order; the
                // ids 1001-1003 are what the activity's menu handler tells apart.
                menu.add(0, 1001, 0, "Cancel");
                menu.add(0, 1002, 1, "Remove from list");
                menu.add(0, 1003, 2, "Delete file");
            });
        }
    }
}
