/*
 * Binds a list of Episode objects to rows that show each episode's title, and reports taps by
 * adapter position through a callback set after construction. The holder is an inner class, so it
 * reads clickListener at tap time, and a listener assigned after rows exist still works.
 */
package app.subtitle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.model.Episode;
import app.util.IntCallback;

/**
 * The episode rows of the detail screen; a tap gives clickListener the row's position.
 */
public class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.EpisodeHolder> {
    public ArrayList<Episode> episodes;
    public IntCallback clickListener;

    public EpisodeListAdapter(ArrayList<Episode> episodes) {
        this.episodes = episodes;
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chhatraya_row_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        holder.titleView.setText(episodes.get(position).title);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public class EpisodeHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public EpisodeHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvEpisodeTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored. getAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1) for a row being removed, and that value is
                    // passed on unchanged.
                    if (clickListener != null) {
                        clickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
