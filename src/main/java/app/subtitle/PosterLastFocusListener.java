/*
 * On any focus change of a poster at the last adapter position, its D-pad right target is set to
 * the second row, rcv_second, so navigation moves off the end of the row.
 */
package app.subtitle;

import android.view.View;

import com.cybeVik.mp3RockJazzz.R;

public class PosterLastFocusListener implements View.OnFocusChangeListener {
    public final PosterAdapter adapter;
    public final PosterAdapter.PosterViewHolder holder;

    public PosterLastFocusListener(PosterAdapter adapter, PosterAdapter.PosterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if ((holder.getAdapterPosition() == adapter.getItemCount() - 1)) {

            holder.itemView.setNextFocusRightId(R.id.rcv_second);

        }
    }
}
