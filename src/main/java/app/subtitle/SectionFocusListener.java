/*
 * On any focus change of a section poster, sets its D-pad targets according to the adapter's
 * sectionType. Popular sends down to the trending "more" button and trending to the last-update
 * button; last-update sends down to rcv_fifth. Each section sends up to its own "more" button, and
 * from its last item sends right to the same place as down. An unrecognised sectionType sets
 * nothing.
 */
package app.subtitle;

import android.view.View;

import com.cybeVik.mp3RockJazzz.R;

public class SectionFocusListener implements View.OnFocusChangeListener {
    public final SectionAdapter adapter;
    public final SectionAdapter.SectionViewHolder holder;

    public SectionFocusListener(SectionAdapter adapter, SectionAdapter.SectionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (adapter.sectionType.equals("getPopular")) {



            holder.itemView.setNextFocusDownId(R.id.btnTrendingMore);
            holder.itemView.setNextFocusUpId(R.id.btnPopularMore);
            if ((holder.getAdapterPosition() == adapter.getItemCount() - 1)) {
                holder.itemView.setNextFocusRightId(R.id.btnTrendingMore);
            }
        } else if (adapter.sectionType.equals("getTrending")) {


            holder.itemView.setNextFocusDownId(R.id.btnLastUpdateMore);
            holder.itemView.setNextFocusUpId(R.id.btnTrendingMore);
            if ((holder.getAdapterPosition() == adapter.getItemCount() - 1)) {
                holder.itemView.setNextFocusRightId(R.id.btnLastUpdateMore);
            }
        } else if (adapter.sectionType.equals("getLastUpdate")) {


            holder.itemView.setNextFocusDownId(R.id.rcv_fifth);
            holder.itemView.setNextFocusUpId(R.id.btnLastUpdateMore);
            if ((holder.getAdapterPosition() ==adapter.getItemCount() - 1)) {
                holder.itemView.setNextFocusRightId(R.id.rcv_fifth);
            }
        }
    }
}
