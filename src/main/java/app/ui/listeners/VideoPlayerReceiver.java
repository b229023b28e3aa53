/*
 * Broadcast receiver tied to the video player activity. It stores the activity reference, but its
 * onReceive takes no action, so a broadcast delivered to it has no effect on the player.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

public class VideoPlayerReceiver extends BroadcastReceiver
{
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public VideoPlayerReceiver(Chhatraya_VideoPlayerActivity_CC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
