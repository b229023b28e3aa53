/*
 * Keeps GridAdapter.selectedPosition on the card that last gained focus, so binding can request
 * focus there again. Losing focus changes nothing.
 */
package app.subtitle;

import android.view.View;

public class GridFocusListener implements View.OnFocusChangeListener {

    public final GridAdapter owner;
    public final GridAdapter.GridViewHolder holder;

    public GridFocusListener(GridAdapter owner, GridAdapter.GridViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.selectedPosition = holder.getAdapterPosition();

        }


    }
}
