/*
 * Spaces RecyclerView items evenly by reading one dimension resource once, in pixels, and applying
 * it on all four sides of every item.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public int offset;

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // getDimensionPixelSize converts the resource to whole pixels once, at construction.
        this.offset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    // Every item gets the same offset on all four sides.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        outRect.set(this.offset, this.offset, this.offset, this.offset);
    }
}
