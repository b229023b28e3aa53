/*
 * Gives the slide-to-dismiss touch listener a Host that holds the detail activity in a final
 * field; it declares no methods of its own.
 */
package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

import app.animation.SlideDismissTouchListener;

public class DetailSlideHost implements SlideDismissTouchListener.Host {
    public final Chhatraya_DetailNewsActivity_CC owner;

    public DetailSlideHost(Chhatraya_DetailNewsActivity_CC detailNewsActivity) {
        this.owner = detailNewsActivity;
    }

}
