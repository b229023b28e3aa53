package d.m.a.n;

import android.media.MediaPlayer;

import com.cybeVik.mp3RockJazzz.R;
import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_PlayerActivity_VV;

/**
 * Starts playback once the track is prepared and starts the progress updater on the seek bar.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Vyomakeshaya_PlayerActivity_VV activity;

    public PreparedListener(Vyomakeshaya_PlayerActivity_VV activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.seekBar = activity.findViewById(R.id.seekBar);
        mediaPlayer.start();
        activity.handler.post(activity.progressUpdater);
    }
}
