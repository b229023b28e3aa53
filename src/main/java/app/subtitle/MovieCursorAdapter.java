/*
 * Fills a poster grid from a Cursor, reading the image URL from column 7 and a vote text from
 * column 6. newView sizes each inflated poster: in TV mode from the poster width, otherwise from
 * half the shorter screen side. bindView loads the poster with Picasso and sets the D-pad up
 * target per cursor position. The context is cast to Activity, so it must be one.
 */
package app.subtitle;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import app.util.ScreenUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

/**
 * Cursor-backed poster grid. newView stores each view's holder in the view's tag, and bindView reads it back.
 */
public class MovieCursorAdapter extends CursorAdapter {

    /**
     * After construction this holds the shorter screen side in pixels; 120 is only the starting
     * value.
     */
    public int screenSize = 120;

    public MovieCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, null, flags);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Keep the smaller of the two screen dimensions
        screenSize = displayMetrics.widthPixels;
        // For example, a 1920 x 1080 landscape screen gives 1080.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels)
            screenSize = displayMetrics.heightPixels;
    }

    public static class MovieViewHolder {
        public final ImageView poster;
        public final TextView voteText;
        public View itemView;

        public MovieViewHolder(View view) {
            itemView = view;
            poster = (ImageView) view.findViewById(R.id.grid_item_poster);
            voteText = (TextView) view.findViewById(R.id.vote_text);
        }
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        // This relies on newView having stored the holder as the tag.
        final MovieViewHolder holder = (MovieViewHolder) view.getTag();
        // The column indexes are fixed, so the cursor's projection must put the image URL at index
        // 7 and the vote text at index 6.
        String imageUrl = cursor.getString(7);
        if (imageUrl.isEmpty()) {
            holder.poster.setImageResource(R.drawable.chhatraya_default_movie);
        } else {
            RequestCreator request = Picasso.get().load(imageUrl);
            request.fit();
            request.placeholder(R.drawable.chhatraya_default_movie);
            request.error(R.drawable.chhatraya_default_movie);
            request.into(holder.poster, null);
        }
        // Any exception from reading or showing column 6 is dropped, and the view keeps whatever
        // vote text it showed before.
        try {
            holder.voteText.setText(cursor.getString(6));
        } catch (Exception e) {
        }

        // Captured now because the cursor moves on to other rows after this call returns.
        final int position = cursor.getPosition();
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The position is the one this view was bound to. Items at cursor positions 0 to 4
                // send D-pad up to the tab layout; the others keep the default.
                if (position < 5) {
                    holder.itemView.setNextFocusUpId(R.id.tabLayout);
                } else {
                    // Resetting matters because views are recycled: a view bound first at position
                    // 2 and later at position 20 would otherwise keep the tab-layout target.
                    holder.itemView.setNextFocusUpId(View.NO_ID);
                }
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.chhatraya_list_item_movie, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // In TV mode the poster is W wide and 1.5 W high, e.g. 200 x 300 px; otherwise only the
        // height changes and the width stays as the layout sets it.
        if (Chhatraya_HomeActivity_CC.isTvMode){
            params.width = (int) ScreenUtils.getPosterWidth(context);
            params.height = (int) ((int) ScreenUtils.getPosterWidth(context) * 1.5);
        }
        else {
            // screenSize / 2 is integer division, so 1081 gives 540 and then a height of 810.
            params.height = (int) Math.round((screenSize / 2) * 1.5);
        }

        view.setLayoutParams(params);

        MovieViewHolder movieViewHolder = new MovieViewHolder(view);
        view.setTag(movieViewHolder);

        return view;
    }
}
