/*
 * Binds a list of MediaItem records to RecyclerView cells, one cell per entry, each inflated from
 * lokajnaya_item_movie. A bind sets the title, starts a Picasso load of the thumbnail with
 * lokajnaya_bg shown until it arrives, and attaches a click listener. That listener packs ten
 * fields of the bound record into an Intent for Lokajnaya_MoviesActivity_LL.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.MediaItem;

import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_MoviesActivity_LL;
import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Cells of the movie grids and of the related row: the cover and the title. A tap opens the
 * movie's detail screen with the record in its extras.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    public final Context context;
    /**
     * The caller's own list, not a copy, so any change to it shows only after the caller notifies
     * the adapter.
     */
    public final ArrayList<MediaItem> items;

    public MediaAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the cell itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lokajnaya_item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener below can capture it; a recycled holder gets a fresh listener on
        // every bind, so a tap always opens the item shown.
        final MediaItem item = items.get(position);
        holder.title.setText(item.title);
        Picasso.get().load(item.thumbnail).placeholder(R.drawable.lokajnaya_bg).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category travels under the key "Genre"; all other keys match the field they
                // carry.
                context.startActivity(new Intent(context, Lokajnaya_MoviesActivity_LL.class)
                        .putExtra("Id", item.itemId).putExtra("Title", item.title)
                        .putExtra("Quality", item.quality).putExtra("Image", item.thumbnail)
                        .putExtra("Url", item.url).putExtra("Subtitle", item.subtitle)
                        .putExtra("Description", item.description).putExtra("Director", item.director)
                        .putExtra("Year", item.year).putExtra("Genre", item.category));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the channel adapters there is no null check, so items must not be null.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            // Both ids must exist in lokajnaya_item_movie; otherwise findViewById gives null and
            // the first bind throws.
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
        }
    }
}
