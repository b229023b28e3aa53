/*
 * Binds MovieItem entries to cards sized from the screen width, with covers loaded by Picasso and
 * clicks reported by position through an IntCallback. SearchFocusListener writes selectedPosition
 * when a card gains focus, and binding requests focus again for that position, so focus returns
 * there after a rebind. After its first layout, each holder records the cover's laid-out width and
 * height into the adapter's itemWidth and itemHeight.
 */
package app.subtitle;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.model.MovieItem;
import app.util.IntCallback;
import app.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MovieAdapter extends RecyclerView.Adapter {
    public Context context;
    public int selectedPosition = 0;
    public ArrayList<MovieItem> items;
    public IntCallback clickListener;
    public int itemWidth;
    public int itemHeight;

    /**
     * context must be an Activity, because it is cast to reach the window manager.
     */
    public MovieAdapter(Context context, ArrayList<MovieItem> items) {
        this.context = context;
        this.items = items;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root's own layout attributes are not
        // applied as layout params.
        View view = View.inflate(context, R.layout.chhatraya_row_third, null);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder mHolder = (MovieViewHolder) holder;
        MovieItem movie = items.get(position);
        mHolder.titleView.setText(movie.title);

        // coverUrl must be non-null. An empty one shows the default cover without loading
        // anything.
        if (movie.coverUrl.isEmpty()) {
            mHolder.imageView.setImageResource(R.drawable.chhatraya_default_movie);
        } else {
            RequestCreator imageRequest = Picasso.get().load(movie.coverUrl);
            imageRequest.placeholder(R.drawable.chhatraya_default_movie);
            imageRequest.error(R.drawable.chhatraya_default_movie);
            imageRequest.fit();
            imageRequest.into(mHolder.imageView, null);


        }
        // A fresh focus listener replaces the previous one on each bind.
        mHolder.itemView.setOnFocusChangeListener(new SearchFocusListener(this, mHolder));

        mHolder.clickListener = clickListener;
        // Position 0 is excluded, so the initial selectedPosition of 0 never pulls focus at bind.
        // For example, binding positions 0 to 3 with selectedPosition 2 focuses only the item at
        // 2.
        if (position == selectedPosition && position != 0) {
            mHolder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * As an inner class, it reads the adapter's context and writes itemWidth and itemHeight.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout layout;
        public TextView titleView;
        public Button bookmarkButton;
        public IntCallback clickListener;

        public MovieViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img_title_item3);
            layout = (RelativeLayout) itemView.findViewById(R.id.frame_item3);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_item3);
            bookmarkButton = (Button) itemView.findViewById(R.id.btn_bookmark_item);

            // Title and cover take the item width; the cover is 1.5 times as tall
            titleView.getLayoutParams().width = (int) ScreenUtils.getScreenWidth(context);
            imageView.getLayoutParams().width = (int) ScreenUtils.getScreenWidth(context);
            // The screen width is truncated to int before scaling, so a width of 1080 gives a
            // height of 1620 pixels.
            imageView.getLayoutParams().height = (int) ((int) ScreenUtils.getScreenWidth(context) * 1.5);
            // The listener removes itself after the first layout pass. Every holder writes the
            // same adapter fields, so the last layout wins.
            imageView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            itemWidth = imageView.getWidth();
                            itemHeight = imageView.getHeight();
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }
                    });




            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no callback has been set.
                    if (clickListener != null)
                        clickListener.onItemSelected(getAdapterPosition());


                }
            });
        }
    }
}
