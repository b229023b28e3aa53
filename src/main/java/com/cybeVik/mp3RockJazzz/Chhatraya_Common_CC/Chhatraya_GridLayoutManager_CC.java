/*
 * Grid layout manager that takes over keyboard or D-pad focus moves the default search resolves to
 * a view, moving focus one cell along a row or one span across rows. It turns the direction into a
 * position offset that depends on orientation. It keeps focus in place when the move would leave
 * the row or the grid, and returns the view at the chosen position.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Chhatraya_GridLayoutManager_CC extends GridLayoutManager {


    public Chhatraya_GridLayoutManager_CC(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View nextFocus = super.onFocusSearchFailed(focused, direction, recycler, state);
        // When the default search finds nothing, null goes straight back and no custom move is
        // attempted.
        if (nextFocus == null) {
            return null;
        }

        int focusedPosition = getPosition(focused);
        int orientation = getOrientation();
        int span = getSpanCount();

        // Offset added to the focused position; any other direction, such as FOCUS_FORWARD, leaves
        // it at 0, so focus stays on the current item.
        int nextFocusedPosition = 0;
        // A vertical grid fills rows of span items, so left and right move by 1 and up and down by
        // span; with span 3, position 4 moving down targets 7.
        if (orientation == RecyclerView.VERTICAL) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    nextFocusedPosition -= 1;
                    break;
                case View.FOCUS_UP:
                    nextFocusedPosition -= span;
                    break;
                case View.FOCUS_RIGHT:
                    nextFocusedPosition += 1;
                    break;
                case View.FOCUS_DOWN:
                    nextFocusedPosition += span;
                    break;
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    nextFocusedPosition -= span;
                    break;
                case View.FOCUS_UP:
                    nextFocusedPosition -= 1;
                    break;
                case View.FOCUS_RIGHT:
                    nextFocusedPosition += span;
                    break;
                case View.FOCUS_DOWN:
                    nextFocusedPosition += 1;
                    break;
            }
        }

        // A step along the row (left/right when vertical, up/down when horizontal) counts as wrapped
        // when it would leave the current row. With span 3, position 5 (column 2) moving right gives
        // 2 + 1 = 3 ≥ 3, so focus stays on 5.
        // A ±span step counts as wrapped when it would leave the grid.
        boolean wrapped = (orientation == RecyclerView.VERTICAL) == (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
                ? ((focusedPosition % span) + nextFocusedPosition < 0
                || (focusedPosition % span) + nextFocusedPosition >= span)
                : (focusedPosition + nextFocusedPosition < 0
                || focusedPosition + nextFocusedPosition >= getItemCount());

        // A wrapped move returns the focused view itself; with span 3 and 8 items, position 6
        // moving down gives 9 ≥ 8, so focus stays on 6. findViewByPosition returns null for a
        // position that is not laid out.
        return findViewByPosition(wrapped ? focusedPosition : focusedPosition + nextFocusedPosition);
    }
}
