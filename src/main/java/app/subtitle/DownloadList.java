package app.subtitle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The downloads list: its row holder with the poster image.
 */
public class DownloadList {
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public DownloadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
