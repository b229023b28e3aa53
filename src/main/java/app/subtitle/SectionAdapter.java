/*
 * Shows MovieItem entries as titled posters for one home-screen section, named by sectionType.
 * onCreateViewHolder sizes each poster to the poster width by 1.5 times that width and pads it
 * according to screen class. onBindViewHolder sets the title, loads the image with Picasso, copies
 * the click callback into the holder and attaches a SectionFocusListener, which uses sectionType
 * to pick D-pad targets. Item ids are positions and every position has its own view type, so a
 * holder is reused only for the same position. The context is cast to Activity.
 */
package app.subtitle;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MovieItem;
import app.util.IntCallback;
import app.util.ScreenUtils;

import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {

    public int layoutResId;
    public List<MovieItem> items;
    public Context context;
    /**
     * SectionFocusListener compares this with "getPopular", "getTrending" and "getLastUpdate"; any
     * other value leaves the focus targets unset.
     */
    public String sectionType;

    public SectionAdapter(int layoutRes, Context context, List<MovieItem> items, String sectionType) {
        layoutResId = layoutRes;
        this.context = context;
        this.items = items;
        this.sectionType = sectionType;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(SectionAdapter.SectionViewHolder holder, int position) {
        MovieItem item = items.get(position);
        holder.title.setText(item.title);
        if (item.imageUrl.isEmpty()) {

            holder.image.setImageResource(R.drawable.chhatraya_default_movie);
        } else {

            RequestCreator request = Picasso.get().load(item.imageUrl);
            request.error(R.drawable.chhatraya_default_movie);
            request.placeholder(R.drawable.chhatraya_default_movie);
            request.fit();
            request.into(holder.image, null);

        }
        if(item.imageUrl!=null) {

            // A holder only gets the click callback that was set at the time it was bound.
            holder.itemClickListener = itemClickListener;
            holder.itemView.setOnFocusChangeListener(new SectionFocusListener(this,holder));

        }

    }


    public IntCallback itemClickListener;
    @Override
    public SectionAdapter.SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // For example, a poster width of 200 px gives a 200 x 300 px item, with padding applied
        // inside it.
        view.getLayoutParams().width = (int) ScreenUtils.getPosterWidth(context);
        view.getLayoutParams().height = (int) ((int) ScreenUtils.getPosterWidth(context) * 1.5);
        SectionViewHolder sectionViewHolder = new SectionViewHolder(view);
        if (ScreenUtils.isLargeScreen((Activity) context)) {
            view.setPadding((int) ScreenUtils.dpToPx(context, 8), (int) ScreenUtils.dpToPx(context, 8), 0, (int) ScreenUtils.dpToPx(context, 8));
        }else {
            view.setPadding((int) ScreenUtils.dpToPx(context, 3), (int) ScreenUtils.dpToPx(context, 3), 0, (int) ScreenUtils.dpToPx(context, 3));
        }


        return sectionViewHolder;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // For positions 0 to size - 1, the modulo leaves the position unchanged; with 10 items,
        // position 3 gives 3.
        return position % items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than items, and RecyclerView uses
        // them only when stable ids are enabled.
        return position;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frameLayout;
        public TextView title;
        public ImageView image;
        public Button bookmarkButton;

        public IntCallback itemClickListener;

        public SectionViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.img_title_item3);
            frameLayout = view.findViewById(R.id.frame_item3);
            title = view.findViewById(R.id.tv_title_item3);
            bookmarkButton = view.findViewById(R.id.btn_bookmark_item);

            view.setClickable(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // While the adapter is updating, getAdapterPosition can return
                        // RecyclerView.NO_POSITION, and that value is passed on unchanged.
                        itemClickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
