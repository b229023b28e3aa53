/*
 * On any focus change of a category tile, gained or lost, the tile at the last adapter position
 * gets its D-pad right target set to the popular "more" button, so navigation leaves the row
 * there.
 */
package app.subtitle;

import android.view.View;

import com.cybeVik.mp3RockJazzz.R;

public class CategoryLastFocusListener implements View.OnFocusChangeListener {
    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryLastFocusListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if ((holder.getAdapterPosition() == adapter.getItemCount() - 1)) {

            holder.itemView.setNextFocusRightId(R.id.btnPopularMore);

        }
    }
}
