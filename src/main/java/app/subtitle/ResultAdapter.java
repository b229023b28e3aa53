/*
 * Fills a grid of FilmItem rows with a title and a poster loaded by Picasso, falling back to a
 * default movie image. Rows are inflated with the adapter's own Context rather than the parent's.
 * The inner holder reads itemClickListener at tap time, so the listener can be set after
 * construction; taps with no listener do nothing.
 */
package app.subtitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.database.FilmItem;
import app.util.IntCallback;

/**
 * Search results as a grid of covers with titles; a tap gives itemClickListener the position.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
    public ArrayList<FilmItem> items;
    public Context context;
    public IntCallback itemClickListener;

    public ResultAdapter(ArrayList<FilmItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(context).inflate(R.layout.chhatraya_row_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        FilmItem film = items.get(position);
        holder.titleView.setText(film.title);
        // A poster of five characters or fewer counts as absent. A null or empty poster, or one
        // like "abc", goes to the else branch and never reaches Picasso.
        if (film.poster != null && film.poster.length() > 5) {
            Picasso.get().load(film.poster).placeholder(R.drawable.chhatraya_default_movie).error(R.drawable.chhatraya_default_movie).into(holder.imageView);
        } else {
            // The default must be set here because holders are recycled; without it a row would
            // keep the previous film's poster.
            holder.imageView.setImageResource(R.drawable.chhatraya_default_movie);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ResultHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ResultHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgResult);
            titleView = (TextView) itemView.findViewById(R.id.tvResultTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
