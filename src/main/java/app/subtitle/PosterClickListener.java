/*
 * Click handler for a poster: at click time it reads the adapter's itemClickListener, does nothing
 * if that is null, and otherwise passes the holder's current adapter position.
 */
package app.subtitle;

import android.view.View;

public class PosterClickListener implements View.OnClickListener {

    public final PosterAdapter adapter;
    public final PosterAdapter.PosterViewHolder holder;

    public PosterClickListener(PosterAdapter adapter, PosterAdapter.PosterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null){
            adapter.itemClickListener.onItemSelected(holder.getAdapterPosition());
        }
    }
}
