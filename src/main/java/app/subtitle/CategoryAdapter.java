/*
 * Shows a list of MovieItem entries as fixed-size image tiles in a RecyclerView.
 * onCreateViewHolder sizes each inflated tile once, based on the screen class. onBindViewHolder
 * loads the tile image with Picasso, copies the adapter's itemClickListener into the holder and
 * attaches a focus listener for D-pad navigation. The callback is copied at bind time, so it must
 * be set before tiles are bound; otherwise tiles that are already bound keep the old value until
 * they are rebound. The context is cast to Activity, so it must be one.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public int layoutResId;
    public List<MovieItem> categories;
    public Context context;

    public CategoryAdapter(int layoutRes, Context context, List<MovieItem> categories) {
        layoutResId = layoutRes;
        this.context = context;
        this.categories = categories;


    }


    /**
     * Read only in onBindViewHolder; while it is null, bound tiles do nothing when clicked.
     */
    public IntCallback itemClickListener;
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Large screens get more vertical padding and a 0.8 height-to-width ratio, while other
        // screens get flatter tiles. For example, a category width of 300 px gives a 240 px height
        // here and a 160 px height (300 / 1.875) in the other branch. The width is truncated to
        // int before the ratio is applied.
        if (ScreenUtils.isLargeScreen((Activity) context)) {
            view.setPadding((int) ScreenUtils.dpToPx(context, 5), (int) ScreenUtils.dpToPx(context, 15), 0, (int) ScreenUtils.dpToPx(context, 15));
            view.getLayoutParams().width = (int) ScreenUtils.getCategoryWidth(context);
            view.getLayoutParams().height = (int) ((int) ScreenUtils.getCategoryWidth(context) * 0.8);
        } else {
            view.setPadding((int) ScreenUtils.dpToPx(context, 3), (int) ScreenUtils.dpToPx(context, 3), (int) ScreenUtils.dpToPx(context, 0), 0);
            view.getLayoutParams().width = (int) ScreenUtils.getCategoryWidth(context);
            view.getLayoutParams().height = (int) ((int) ScreenUtils.getCategoryWidth(context) / 1.875);
        }
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        MovieItem item = categories.get(position);
        // An empty URL shows the default image directly, without starting a request.
        if (item.imageUrl.isEmpty()) {
            holder.image.setImageResource(R.drawable.chhatraya_default_movie);
        } else {
            RequestCreator request = Picasso.get().load(item.imageUrl);
            request.error(R.drawable.chhatraya_default_movie);
            request.placeholder(R.drawable.chhatraya_default_movie);
            request.fit();
            request.into(holder.image, null);
        }



        holder.clickListener = itemClickListener;
        // A new listener is made on each bind so that it refers to the holder being bound.
        holder.itemView.setOnFocusChangeListener(new CategoryLastFocusListener(this,holder));
        holder.itemView.setNextFocusDownId(R.id.btnPopularMore);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public Chhatraya_FocusRelativeLayout_CC itemLayout;
        public ImageView image;
        public IntCallback clickListener;

        public CategoryViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageCategory);
            itemLayout = view.findViewById(R.id.lnr_item1);

            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // While the adapter is updating, getAdapterPosition can return
                        // RecyclerView.NO_POSITION, and that value is passed on unchanged.
                        clickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });

        }
    }
}
