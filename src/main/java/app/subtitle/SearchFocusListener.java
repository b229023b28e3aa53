package app.subtitle;

import android.view.View;

import com.cybeVik.mp3RockJazzz.R;

/**
 * Records the focused position in the owning adapter. In the search screen, the first five positions
 * send up-focus to the search action.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {

    public final MovieAdapter owner;
    public final MovieAdapter.MovieViewHolder holder;

    public SearchFocusListener(MovieAdapter owner, MovieAdapter.MovieViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.selectedPosition = holder.getAdapterPosition();
        }
        String activityName = owner.context.getClass().getSimpleName();
        // The activity is matched by simple class name. This runs on both gaining and losing
        // focus.
        if (holder.getAdapterPosition() < 5 && activityName.equals("Chhatraya_SearchActivity_CC")) {
            holder.itemView.setNextFocusUpId(R.id.action_search);
        }


    }
}
