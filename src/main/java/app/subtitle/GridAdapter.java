/*
 * Binds MovieItem entries to focusable grid cards whose cover height is scaled from the screen's
 * shorter side and the span count. The constructor reads the display metrics once, and each new
 * GridViewHolder sizes its frame from those values. GridFocusListener writes selectedPosition
 * whenever a card gains focus, and binding requests focus again for that position, so focus
 * returns to the last focused card when it is rebound. Clicks report the adapter position through
 * the IntCallback copied onto each holder at bind time.
 */
package app.subtitle;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.model.MovieItem;
import app.util.IntCallback;
import app.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class GridAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<MovieItem> items;
    public int spanCount = 0;
    public int shortestSide = 120;
    public int selectedPosition =0;
    public IntCallback clickListener;

    /**
     * Sizing uses spanCount, which must be non-zero. GridViewHolder divides by it, and zero
     * throws ArithmeticException.
     */
    public GridAdapter(int layoutRes, Context context, ArrayList<MovieItem> items, int spanCount) {
        this.context = context;
        this.items = items;
        this.spanCount=spanCount;

        // context must be an Activity, because it is cast to reach the window manager.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The initial 120 is always overwritten here. shortestSide ends as the shorter side: 1920 by
        // 1080 gives 1080.
        int width = this.shortestSide = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        if (width > height) {
            this.shortestSide = height;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chhatraya_row_third2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GridViewHolder mHolder = (GridViewHolder) holder;
        MovieItem movie = items.get(position);
        mHolder.titleView.setText(movie.title);

        // coverUrl must be non-null. An empty URL shows the default cover without a network
        // request.
        if (movie.coverUrl.isEmpty()) {
            mHolder.imageView.setImageResource(R.drawable.chhatraya_default_movie);
        } else {
            // Picasso shows the default cover while loading and on failure, and fit() resizes the
            // image to the view's measured bounds.
            RequestCreator imageRequest = Picasso.get().load(movie.coverUrl);
            imageRequest.placeholder(R.drawable.chhatraya_default_movie);
            imageRequest.error(R.drawable.chhatraya_default_movie);
            imageRequest.fit();
            imageRequest.into(mHolder.imageView, null);
        }


        // A new listener is attached on every bind, replacing the one left from the holder's
        // previous item.
        mHolder.itemView.setOnFocusChangeListener(new GridFocusListener(this, mHolder));

        if (position == selectedPosition) {
            mHolder.itemView.requestFocus();
        }


        // The listener is copied at bind time, so a later change to the adapter's clickListener
        // reaches a holder only after it is bound again.
        mHolder.clickListener = clickListener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * As an inner class, it reads the adapter's context, shortestSide and spanCount.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        public IntCallback clickListener;

        public ImageView imageView;
        public FrameLayout frameLayout;
        public TextView titleView;
        public Button bookmarkButton;

        public GridViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img_title_item3);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_item3);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_item3);




            ViewGroup.LayoutParams lp  = frameLayout.getLayoutParams();
            // Integer division happens before scaling: shortestSide 1080 with 3 spans gives 360, so
            // the height is 540. With 7 spans it gives 154, so the height is 231.
            lp.height = (int) Math.round((1.5 * (shortestSide / spanCount)));


            bookmarkButton = (Button) itemView.findViewById(R.id.btn_bookmark_item);
            // The bookmark button is forced to a 40 dp square, whatever its layout values are.
            bookmarkButton.getLayoutParams().height = (int) ScreenUtils.dpToPx(context, 40.0F);
            bookmarkButton.getLayoutParams().width = (int) ScreenUtils.dpToPx(context, 40.0F);

            itemView.setFocusable(true);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the holder's current adapter position, not the one
                    // captured at bind time.
                    if (clickListener != null)
                        clickListener.onItemSelected(getAdapterPosition());
                }
            });

        }
    }
}
