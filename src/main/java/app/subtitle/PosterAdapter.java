/*
 * Shows MovieItem entries as wide banner images in a RecyclerView. onCreateViewHolder pads and
 * sizes each inflated banner from the banner width and the screen class. onBindViewHolder loads
 * the image with Picasso and attaches separate focus and click listener objects, each holding the
 * adapter and the holder. The click listener reads the adapter's itemClickListener when the click
 * happens, so the callback can be set after binding. The context is cast to Activity.
 */
package app.subtitle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MovieItem;
import app.util.IntCallback;
import app.util.ScreenUtils;

import com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC.Chhatraya_FocusRelativeLayout_CC;
import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {

    public int layoutResId;
    public List<MovieItem> movies;
    public Context context;

    public PosterAdapter(int layoutRes, Context context, List<MovieItem> movieItems) {
        layoutResId = layoutRes;
        this.context = context;
        this.movies = movieItems;


    }

    public IntCallback itemClickListener;
    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Large screens use a 0.75 height ratio, other screens 1 / 1.875. With a banner width of
        // 400 px, that gives 300 px or 213 px (213.33 truncated).
        if (ScreenUtils.isLargeScreen((Activity) context)) {
            view.setPadding((int) ScreenUtils.dpToPx(context, 5), (int) ScreenUtils.dpToPx(context, 15), 0, (int) ScreenUtils.dpToPx(context, 15));
            view.getLayoutParams().width = (int) ScreenUtils.getBannerWidth(context);
            view.getLayoutParams().height = (int) ((int) ScreenUtils.getBannerWidth(context) * 0.75);
        }else {
            view.setPadding((int) ScreenUtils.dpToPx(context, 3), (int) ScreenUtils.dpToPx(context, 3), 0, (int) ScreenUtils.dpToPx(context, 3));
            view.getLayoutParams().width = (int) ScreenUtils.getBannerWidth(context);
            view.getLayoutParams().height = (int) ((int) ScreenUtils.getBannerWidth(context) / 1.875);
        }
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        MovieItem item = movies.get(position);
        if (item.imageUrl.isEmpty()) {
            holder.poster.setImageResource(R.drawable.chhatraya_default_movie);
        } else {
            RequestCreator request = Picasso.get().load(item.imageUrl);
            request.fit();
            // The loading rectangle serves as both placeholder and error image; the default movie
            // image is used only for an empty URL.
            request.placeholder(R.drawable.chhatraya_loadingrectangle);
            request.error(R.drawable.chhatraya_loadingrectangle);
            request.into(holder.poster, null);
        }

        // New listeners are made on each bind so that they refer to the holder being bound.
        holder.itemView.setOnFocusChangeListener(new PosterLastFocusListener(this,holder));
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new PosterClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public Chhatraya_FocusRelativeLayout_CC itemLayout;
        public ImageView poster;

        public PosterViewHolder(View view) {
            super(view);
            poster = (ImageView) view.findViewById(R.id.img_title_item2);
            itemLayout = view.findViewById(R.id.lnr_item1);
        }
    }
}
