/*
 * Shows a list of Channel records as cards, inflating whatever layout id the layout field holds
 * when a cell is created, so a subclass can change the card design and keep the binding. Each bind
 * sets title and rating and loads the image from the server's images folder. It also wires a tap
 * that starts Anasuyakaya_Bupajiah_AA with the channel's id as a string, its title and its
 * thumbnail name. A null list counts as zero items.
 */
package app.courses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Bupajiah_AA;
import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.config.AppConfig;
import app.courses.model.Channel;

/** Channel cards (image, title, rating); a tap opens the channel's detail screen. */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ItemRowHolder> {
    public final Context context;
    public final ArrayList<Channel> items;
    /**
     * Not final and read on every onCreateViewHolder, so a subclass constructor can replace it
     * before any cell exists; ChannelAdapter sets anasuyakaya_row_channel here.
     */
    public int layout = R.layout.anasuyakaya_row_course;

    public CourseAdapter(Context context, ArrayList<Channel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        final Channel channel = items.get(position);
        holder.title.setText(channel.title);
        holder.rating.setText(channel.rating);
        // thumbnail is a bare file name resolved against the server, e.g. "a.jpg" loads serverUrl
        // + "images/a.jpg"; the colour colorPrimaryYU fills the cell until it arrives.
        Picasso.get().load(AppConfig.serverUrl + "images/" + channel.thumbnail)
                .placeholder(R.color.colorPrimaryYU).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Anasuyakaya_Bupajiah_AA.class);
                // The int id is sent as a String, so it reads back through getStringExtra, not
                // getIntExtra.
                intent.putExtra("Id", String.valueOf(channel.id));
                intent.putExtra("ChannelName", channel.title);
                // Only the bare thumbnail name goes in the extra, not the full address built
                // above.
                intent.putExtra("Image", channel.thumbnail);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so RecyclerView never calls onBindViewHolder and
        // items.get is never reached.
        return items == null ? 0 : items.size();
    }

    public static class ItemRowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView rating;

        public ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            rating = itemView.findViewById(R.id.text_rating);
        }
    }
}
