package app.com.tvrecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ModuleLayoutManager extends RecyclerView.m_2{
    @Override
    public int N0(int dx, RecyclerView.s recycler, RecyclerView.x state) {
        int consumed = 0;
        if (dx != 0 && y() != 0) {
            getContentWidth();

            int travel = dx;
            if (this.horizontalOffset + dx >= 0){
                throw null;
            }
            if (Math.abs(travel) > this.horizontalOffset) {
                travel = -this.horizontalOffset;
            } else {
                travel -= this.horizontalOffset;
            }

            this.horizontalOffset += travel;
            this.d0(-travel);

            if (this.horizontalOffset != 0) {
                this.recycleOutOfBoundsViews(recycler, state, dx);
            }

            boolean debug = TvRecyclerView.DEBUG;

            consumed = travel;
        }
        return consumed;
    }

    @Override
    public int P0(int dy, RecyclerView.s recycler, RecyclerView.x state) {
        int consumed = 0;
        if (dy != 0 && y() != 0) {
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
            this.e0(-travel);

            if (this.verticalOffset != 0) {
                this.recycleOutOfBoundsViews(recycler, state, dy);
            }
            boolean debug = TvRecyclerView.DEBUG;
            consumed = travel;
        }
        return consumed;
    }

    public int horizontalOffset;
    public int verticalOffset;

    public int getInitialScrollOffset(){
        return 0;
    }
    @Override
    public boolean e() {
        return true;
    }
    @Override
    public boolean f() {
        return false;
    }

    public int findFirstVisibleItemPosition() {
        int startIndex = 0;
        int childCount = this.y();
        View child = this.findOneVisibleChild(startIndex, childCount, false, true);
        int position = child == null ? -1 : this.S(child);
        return position;
    }

    public int findLastVisibleItemPosition() {
        int childCount = this.y();
        int endIndex = -1;
        View child = this.findOneVisibleChild(childCount - 1, endIndex, false, true);
        byte notFound = -1;
        int position = child != null ? this.S(child) : notFound;
        return position;
    }

    public final View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        int start = this.P();
        int end = this.J() - this.O();
        int step;
        if (toIndex > fromIndex) {
            step = 1;
        } else {
            step = -1;
        }
        View partiallyVisible = null;

        while(fromIndex != toIndex) {
            View child = this.x(fromIndex);
            int childStart = this.H(child) - ((RecyclerView.n_2)child.getLayoutParams()).topMargin;
            int childEnd = this.C(child) + ((RecyclerView.n_2)child.getLayoutParams()).bottomMargin;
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
        return new Rect(horizontalOffset - P(),
                0,
                horizontalOffset + getContentWidth() + Q(),
                getContentHeight());
    }

    /**
     * 剩余的width可供给分配的
     */
    public final int getContentWidth() {
        return (X() - P() - Q()) <= 0? N(): (X() - P() - Q());
    }

    public final int getContentHeight() {
        return (J() - R() - O()) <= 0? M(): (J() - R() - O());
    }

    /**
     * 滚动后回收移出内容区域的视图
     */
    public final void recycleOutOfBoundsViews(RecyclerView.s recycler, RecyclerView.x state, int travel) {
        if(state.g){
            return;
        }
        int childCount = y();
        List<Integer> integers = new ArrayList<>();
        getContentRect();

        if(travel >= 0){
            if(childCount>0){
                View child = x(0);
                int position = S(child);
                throw null;
            }
        } else {
            childCount = childCount -1;
            if(childCount>=0){
                View child = x(childCount);
                int position = S(child);
                throw null;
            }
        }

        if(integers.size()>0){
            int offset = 0;
            int acc = integers.size();
            boolean debug = TvRecyclerView.DEBUG;

            int index = offset;
            if(travel < 0){
                while (index<acc){
                    J0(integers.get(index),recycler);
                    index++;
                }
            }else{
                index = acc-1;
                while (index>=offset){
                    J0(integers.get(index),recycler);
                    index--;
                }
            }
        }

        if(travel >=0){
            int nextPosition = y();
            if(nextPosition>0){
                View lastView = x(nextPosition-1);
                int position = S(lastView);
                nextPosition = position + 1;
            }  else {
                nextPosition = nextPosition + 1;
            }
            int itemCount = K();
            getContentRect();
            if(nextPosition < itemCount){
                throw null;
            }
        } else {
            int nextPosition = findFirstVisibleItemPosition()+0;
            if(nextPosition>=0){
                throw null;
            }
        }
    }

    @Override
    public void w0(RecyclerView.s recycler, RecyclerView.x state) {
        if(K() == 0){
            q(recycler);
        } else if(y() != 0 || !state.g){
            q(recycler);
            horizontalOffset = 0;
            verticalOffset = 0;
            throw null;
        }
    }

    @Override
    public RecyclerView.n_2 u() {
        return new RecyclerView.n_2(RecyclerView.n_2.WRAP_CONTENT, RecyclerView.n_2.WRAP_CONTENT);
    }
}
