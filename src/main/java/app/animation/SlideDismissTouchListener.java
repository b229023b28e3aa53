/*
 * Lets a view be dragged downward and then either slid fully off and hidden or settled back to
 * rest, all by animating translationY. onTouch tracks the gesture and picks a target on release,
 * then one shared ValueAnimator drives every move, including show() and hide(). Its update
 * callback writes the translation and fades the host's background view to match. onAnimationEnd
 * hides the view only when the last target set was below rest.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import app.ui.listeners.DetailSlideHost;

/**
 * Using translation, make the view drag itself up and down, and know when to stop
 */
public class SlideDismissTouchListener implements View.OnTouchListener, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Finger-to-view-top distance, in pixels, beyond which a new gesture may not drag; 300dp, so
     * 600px at density 2.
     */
    public float dragThreshold;
    public View view;
    public Host host;
    public float startTranslation;
    public float targetTranslation;
    public float touchStartY;
    public float viewHeight;
    public float density;
    /**
     * Read only once in the constructor, so changing it afterwards does not alter the animator's
     * duration.
     */
    public int animDuration = 300;
    public ValueAnimator animator;
    public boolean allowDrag = true;
    /**
     * Lowest raw Y reached in the current gesture; ACTION_UP compares against it and then resets
     * it to 0.
     */
    public float maxTouchY;

    /**
     * Registers itself as the view's touch listener and builds the single animator reused by every
     * slide. pivotY is set to 0 so that any scaling grows from the top edge.
     */
    public SlideDismissTouchListener(View view) {
        this.view = view;
        final DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        density = metrics.density;
        dragThreshold = 300 * density;
        view.setOnTouchListener(this);
        view.setPivotY(0);
        animator = ValueAnimator.ofFloat();
        animator.setDuration(animDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(this);
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A hide requested before the view had a height is finished here, once the layout
                // has measured it.
                if (pendingHide) {
                    viewHeight = view.getHeight();
                    hideWhenLaidOut();
                }
                // Removed after the first layout pass, so a later hideWhenLaidOut() that sets
                // pendingHide is not picked up here.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void show() {
        targetTranslation = 0;
        // Starts from viewHeight, the height last recorded on touch or layout, so the view slides
        // up from just below its rest position.
        animator.setFloatValues(viewHeight, targetTranslation);
        animator.start();
    }

    public void hide() {
        targetTranslation = view.getHeight();
        animator.setFloatValues(view.getTranslationY(), targetTranslation);
        animator.start();
    }

    public boolean pendingHide;

    public void hideWhenLaidOut() {
        // A height of 0 means the view has not been laid out yet, so the hide is deferred to the
        // layout listener.
        if (view.getHeight() > 0) {
            view.setTranslationY(viewHeight);
            view.setVisibility(View.GONE);
            notifyVisibility(View.GONE);
        } else {
            pendingHide = true;
        }
    }

    /**
     * percentDown is a percent of the view's height pushed down. For example, 25 sets the background to
     * 0.75.
     */
    public final void updateAlpha(float percentDown) {
        // host must be a DetailSlideHost for this cast to work; with no host the background is
        // left unchanged.
        if (host != null) {
            ((DetailSlideHost) host).owner.backgroundView.setAlpha(1f - percentDown / 100f);
        }
    }

    public final void notifyVisibility(int visibility) {
        // The host does not react to visibility changes.
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A positive target means the view was sent off screen, so it is hidden once the slide
        // finishes; settling back to 0 keeps it visible.
        if (targetTranslation > 0) {
            view.setVisibility(View.GONE);
            notifyVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        notifyVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setTranslationY((Float) animation.getAnimatedValue());
        // getY() minus getTop() equals translationY, so this is the percentage of the height moved
        // down; 200px out of 800 gives 25, so the alpha becomes 0.75.
        updateAlpha((view.getY() - view.getTop()) * 100 / viewHeight);
    }

    public boolean onTouch(View v, MotionEvent event) {
        float yFromTop = event.getRawY() - view.getTop();

        // Touches are ignored while a slide is running, so a new gesture cannot fight the
        // animation.
        if (animator != null && animator.isRunning()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                viewHeight = view.getHeight();
                touchStartY = event.getRawY();
                startTranslation = view.getTranslationY();
                // Touches that start lower in the view than dragThreshold still reach the switch,
                // but they can never move the view during this gesture.
                if (dragThreshold < yFromTop) {
                    allowDrag = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + (event.getRawY() - touchStartY);

                float percentDown = 100 * translation / view.getHeight();
                // Only downward offsets are applied, so the view cannot be pulled above its rest
                // position.
                if (translation > 0 && allowDrag) {
                    updateAlpha(percentDown);
                    view.setTranslationY(translation);
                }
                if (event.getRawY() > maxTouchY) {
                    maxTouchY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float currentTranslation = view.getTranslationY();
                boolean movedBackUp = maxTouchY > event.getRawY();
                // Dismisses when the view is more than a fifth of its height down (integer
                // division, so 200px for a 1000px view) and the finger did not come back up from
                // its lowest point.
                if (view.getTranslationY() > view.getHeight() / 5 && !movedBackUp) {
                    targetTranslation = view.getHeight();
                } else {
                    targetTranslation = 0;
                }
                animator.setFloatValues(currentTranslation, targetTranslation);
                animator.start();
                // Resets the per-gesture state so the next ACTION_DOWN starts clean.
                allowDrag = true;
                maxTouchY = 0;
                break;
        }
        return true;
    }

    /**
     * Marker type; updateAlpha casts it to DetailSlideHost to reach the background view.
     */
    public static interface Host {
    }
}
