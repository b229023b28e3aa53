/*
 * Shows Genre entries as titled image cards in a RecyclerView. The constructor records the shorter
 * screen side, which the holder uses to size cards outside TV mode; in TV mode, cards are sized
 * from the category width instead. onBindViewHolder sets the upper-cased name, loads the image
 * with Picasso and copies the adapter's itemClickListener into the holder, which reports clicks by
 * adapter position. Each holder also writes its image's laid-out size into the adapter-wide
 * imageWidth and imageHeight fields. The context is cast to Activity.
 */
package app.subtitle;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Genre;
import app.util.IntCallback;
import app.util.ScreenUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

public class GenresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int layoutResId;
    public ArrayList<Genre> genres;
    public Context context;
    /**
     * 120 is only the starting value; the constructor overwrites it with the screen's shorter side
     * in pixels.
     */
    public int screenSize = 120;

    /**
     * Shared by all holders, so these hold the size of whichever image was laid out most recently,
     * not the size of a particular item.
     */
    public int imageWidth;
    public int imageHeight;

    public GenresAdapter(int layoutRes, Context context, ArrayList<Genre> genre) {
        layoutResId = layoutRes;
        this.context = context;
        this.genres = genre;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Keep the smaller of the two screen dimensions
        screenSize = displayMetrics.widthPixels;
        // In portrait, 1080 x 1920 keeps the width; in landscape, 1920 x 1080 takes the height.
        // Both give 1080.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels)
            screenSize = displayMetrics.heightPixels;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Genre item = genres.get(position);
        GenresViewHolder genresViewHolder = (GenresViewHolder)holder;
        // toUpperCase without a Locale uses the device's default locale for case mapping.
        genresViewHolder.title.setText(item.name.toUpperCase());
        if (item.imageUrl.isEmpty()) {
            genresViewHolder.image.setImageResource(R.drawable.chhatraya_default_movie);
        } else {
            // Here the placeholder and error image are the loading rectangle, while an empty URL
            // shows the default movie image.
            RequestCreator request = Picasso.get().load(item.imageUrl);
            request.placeholder(R.drawable.chhatraya_loadingrectangle);
            request.error(R.drawable.chhatraya_loadingrectangle);
            request.fit();
            request.into(genresViewHolder.image, null);
        }

        genresViewHolder.itemClickListener = itemClickListener;
    }

    public IntCallback itemClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new GenresViewHolder(view);
    }

    public class GenresViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public FrameLayout frameLayout;
        public LinearLayout layout;
        public CardView cardView;
        public IntCallback itemClickListener;

        public GenresViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_genres);
            title = itemView.findViewById(R.id.tv_genres);
            cardView = itemView.findViewById(R.id.cardview_genres);
            layout = itemView.findViewById(R.id.lnr_genres);

            // isTvMode is a static flag read when each holder is created, so holders that already
            // exist keep the sizing they were given. TV cards are W wide and 0.6 W high; for
            // example, a category width of 300 px gives 300 x 180.
            if(Chhatraya_HomeActivity_CC.isTvMode){
                cardView.getLayoutParams().width = (int) ScreenUtils.getCategoryWidth(context);
                cardView.getLayoutParams().height = (int) ((int) ScreenUtils.getCategoryWidth(context) * 0.6);
                image.getLayoutParams().width = (int) ScreenUtils.getCategoryWidth(context);
                image.getLayoutParams().height = (int) ((int) ScreenUtils.getCategoryWidth(context) * 0.6);
            }else{
                // frame_genres is looked up only in this branch, so frameLayout stays null in TV
                // mode.
                frameLayout = itemView.findViewById(R.id.frame_genres);
                // Half the shorter screen side, rounded: 1080 gives 540, and 1081 gives 541
                // because 540.5 rounds up.
                frameLayout.getLayoutParams().height = (int) Math.round(screenSize * 0.5);
                image.getLayoutParams().height = (int) (Math.round(screenSize * 0.5));
                // The new params give the card match-parent width, wrap-content height and zero
                // margins; FrameLayout.LayoutParams requires the card's parent to be a
                // FrameLayout.
                FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cardViewParams.setMargins(0, 0, 0, 0);
                cardView.setLayoutParams(cardViewParams);
            }

            // The listener is never removed, so it runs on every layout pass of this image for as
            // long as the view lives.
            ViewTreeObserver observer = image.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageWidth = image.getWidth();
                    imageHeight = image.getHeight();
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a bind has copied a non-null callback into this
                    // holder.
                    if (itemClickListener != null)
                        itemClickListener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }
}
