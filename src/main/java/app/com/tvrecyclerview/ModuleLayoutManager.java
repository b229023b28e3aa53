/*
 * A RecyclerView layout manager that keeps horizontal and vertical scroll offsets in public
 * fields, which subclasses and the scroll methods share. Each scroll method works out how far to
 * travel from the requested delta and the current offset, moves the attached children by the
 * opposite amount, and then, unless the offset is back at 0, calls recycleOutOfBoundsViews to drop
 * views that left the content area. getContentRect places the content area at the current
 * horizontal offset. The visibility helpers walk children and compare their vertical bounds with
 * the padded area. Only horizontal scrolling is reported, so RecyclerView routes drag deltas to
 * scrollHorizontallyBy.
 */
package app.com.tvrecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ModuleLayoutManager extends RecyclerView.LayoutManager{
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = 0;
        if (dx != 0 && getChildCount() != 0) {
            getContentWidth();

            int travel = dx;
            if (this.horizontalOffset + dx >= 0){
                throw null;
            }
            // Worked case: with horizontalOffset 10 and dx -20, the check above passes (-10 < 0),
            // |-20| > 10 gives travel -10, the offset becomes 0, children shift right by 10, and
            // -10 is returned.
            if (Math.abs(travel) > this.horizontalOffset) {
                travel = -this.horizontalOffset;
            } else {
                travel -= this.horizontalOffset;
            }

            this.horizontalOffset += travel;
            // Children move by the negated travel so the content follows the offset change.
            this.offsetChildrenHorizontal(-travel);

            // Recycling is skipped when the offset lands exactly on 0.
            if (this.horizontalOffset != 0) {
                this.recycleOutOfBoundsViews(recycler, state, dx);
            }

            // RecyclerView reads the returned amount as the part of the delta this manager
            // consumed.
            consumed = travel;
        }
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = 0;
        if (dy != 0 && getChildCount() != 0) {
            getContentHeight();

            int travel = dy;
            if (this.verticalOffset + dy >= 0){
                throw null;
            }
            if (Math.abs(travel) > this.verticalOffset) {
                travel = -this.verticalOffset;
            } else {
                travel -= this.verticalOffset;
            }

            this.verticalOffset += travel;
            this.offsetChildrenVertical(-travel);

            if (this.verticalOffset != 0) {
                this.recycleOutOfBoundsViews(recycler, state, dy);
            }
            consumed = travel;
        }
        return consumed;
    }

    /**
     * Both offsets are reset to 0 on every full layout pass in onLayoutChildren.
     */
    public int horizontalOffset;
    public int verticalOffset;

    public int getInitialScrollOffset(){
        return 0;
    }
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public int findFirstVisibleItemPosition() {
        int startIndex = 0;
        int childCount = this.getChildCount();
        View child = this.findOneVisibleChild(startIndex, childCount, false, true);
        // Returns -1 when there are no children, because the scan from 0 to 0 never runs.
        int position = child == null ? -1 : this.getPosition(child);
        return position;
    }

    public int findLastVisibleItemPosition() {
        int childCount = this.getChildCount();
        int endIndex = -1;
        // The scan runs backwards from the last child to index 0; toIndex -1 is exclusive.
        View child = this.findOneVisibleChild(childCount - 1, endIndex, false, true);
        int position = child != null ? this.getPosition(child) : -1;
        return position;
    }

    /**
     * Scans children from fromIndex up to, but not including, toIndex. It returns the first child
     * overlapping the area, or with completelyVisible set, the first lying fully inside, else the
     * first partial one if accepted. It returns null if none qualifies.
     */
    public final View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        int start = this.getPaddingLeft();
        int end = this.getHeight() - this.getPaddingBottom();
        int step;
        if (toIndex > fromIndex) {
            step = 1;
        } else {
            step = -1;
        }
        View partiallyVisible = null;

        while(fromIndex != toIndex) {
            View child = this.getChildAt(fromIndex);
            // The child's span includes its top and bottom margins, so a child touching the area
            // only through its margin still counts.
            int childStart = this.getDecoratedTop(child) - ((RecyclerView.LayoutParams)child.getLayoutParams()).topMargin;
            int childEnd = this.getDecoratedBottom(child) + ((RecyclerView.LayoutParams)child.getLayoutParams()).bottomMargin;
            if (childStart < end && childEnd > start) {
                if (!completelyVisible) {
                    return child;
                }

                if (childStart >= start && childEnd <= end) {
                    return child;
                }

                if (acceptPartiallyVisible && partiallyVisible == null) {
                    partiallyVisible = child;
                }
            }

            fromIndex += step;
        }

        return partiallyVisible;
    }

    public final Rect getContentRect(){
        // Example: offset 100, padding 10 on each side, width 500 gives content width 480 and a
        // rect from 90 to 590.
        return new Rect(horizontalOffset - getPaddingLeft(),
                0,
                horizontalOffset + getContentWidth() + getPaddingRight(),
                getContentHeight());
    }

    /**
     * 剩余的width可供给分配的
     */
    public final int getContentWidth() {
        // A zero or negative padded width falls back to the minimum width, so callers never get a
        // non-positive size unless the minimum itself is.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) <= 0? getMinimumWidth(): (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    public final int getContentHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) <= 0? getMinimumHeight(): (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * 滚动后回收移出内容区域的视图
     */
    public final void recycleOutOfBoundsViews(RecyclerView.Recycler recycler, RecyclerView.State state, int travel) {
        // Pre-layout passes only measure for animations, so views are left attached.
        if(state.isPreLayout()){
            return;
        }
        int childCount = getChildCount();
        List<Integer> recycleIndexes = new ArrayList<>();
        getContentRect();

        if(travel >= 0){
            if(childCount>0){
                View child = getChildAt(0);
                int position = getPosition(child);
                throw null;
            }
        } else {
            childCount = childCount -1;
            if(childCount>=0){
                View child = getChildAt(childCount);
                int position = getPosition(child);
                throw null;
            }
        }

        if(recycleIndexes.size()>0){
            int firstIndex = 0;
            int count = recycleIndexes.size();

            int index = firstIndex;
            if(travel < 0){
                while (index<count){
                    removeAndRecycleViewAt(recycleIndexes.get(index),recycler);
                    index++;
                }
            }else{
                // Removing from the highest recorded index down keeps the lower indexes still
                // pointing at the same children.
                index = count-1;
                while (index>=firstIndex){
                    removeAndRecycleViewAt(recycleIndexes.get(index),recycler);
                    index--;
                }
            }
        }

        if(travel >=0){
            // The next adapter position is one past the last attached child; with no children it
            // becomes 1.
            int nextPosition = getChildCount();
            if(nextPosition>0){
                View lastView = getChildAt(nextPosition-1);
                int position = getPosition(lastView);
                nextPosition = position + 1;
            }  else {
                nextPosition = nextPosition + 1;
            }
            int itemCount = getItemCount();
            getContentRect();
            if(nextPosition < itemCount){
                throw null;
            }
        } else {
            int nextPosition = findFirstVisibleItemPosition();
            if(nextPosition>=0){
                throw null;
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter just scraps every attached view. Otherwise views are scrapped and
        // offsets reset, except during a pre-layout with no children.
        if(getItemCount() == 0){
            detachAndScrapAttachedViews(recycler);
        } else if(getChildCount() != 0 || !state.isPreLayout()){
            detachAndScrapAttachedViews(recycler);
            horizontalOffset = 0;
            verticalOffset = 0;
            throw null;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children with no layout params of their own are sized to their content in both
        // directions.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
