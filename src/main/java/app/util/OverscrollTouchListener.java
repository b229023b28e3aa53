/*
 * Lets the parent views of a RecyclerView take over a vertical drag once the list is at its top or
 * bottom edge. On touch down it asks the parents not to intercept. On each move it works out the
 * vertical delta since the previous event and checks whether the first item sits at the top while
 * dragging down, or the last child is fully visible while dragging up. In either case it allows
 * interception again. It never consumes events, since it always returns false.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class OverscrollTouchListener implements View.OnTouchListener {
    public final RecyclerView recyclerView;
    /**
     * Positive when the finger moves down, because it is the current y minus the previous y.
     */
    public float deltaY;
    public boolean reachedBottom;
    public boolean reachedTop;
    public float lastY;

    public OverscrollTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        deltaY = 0;
        reachedBottom = false;
        reachedTop = false;
        lastY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Asked on every down so that the parent does not take the drag before the
                    // list reaches an edge; any exception is ignored.
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                } catch (Exception ignored) {
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastY 300 and event y 320 give deltaY 20, a downward drag, and lastY
                // becomes 320.
                deltaY = event.getY() - lastY;
                lastY = event.getY();
                // Both flags are recomputed on every move, so an edge state never carries over to
                // the next event.
                reachedBottom = false;
                reachedTop = false;
                // getChildAt indexes laid-out children rather than adapter positions, which is why
                // the top test below also checks for adapter position 0.
                View topChild = recyclerView.getChildAt(0);
                View bottomChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

                if (topChild != null
                        && ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition() == 0
                        && topChild.getTop() == 0
                        && deltaY > 0) {
                    reachedTop = true;
                }

                if (bottomChild != null
                        && ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() == recyclerView.getChildCount() - 1
                        && bottomChild.getBottom() <= recyclerView.getHeight()
                        && deltaY < 0) {
                    reachedBottom = true;
                }

                // Interception is released only at an edge in the direction of the drag; otherwise
                // the disallow request from ACTION_DOWN stays in force.
                if ((reachedTop && deltaY > 0)
                        || (reachedBottom && deltaY < 0))
                    recyclerView.requestDisallowInterceptTouchEvent(false);

                break;
            case MotionEvent.ACTION_UP:
                deltaY = 0;
                break;
        }
        // Returning false passes the event on to normal handling, so the list still scrolls
        // itself.
        return false;
    }

}
