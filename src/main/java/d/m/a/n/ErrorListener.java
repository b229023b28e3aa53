/*
 * MediaPlayer error listener for Vyomakeshaya_PlayerActivity_VV that shows a short toast whatever
 * the error codes are.
 */
package d.m.a.n;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_PlayerActivity_VV;

/**
 * Tells the user that the track can't be played.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final Vyomakeshaya_PlayerActivity_VV activity;

    public ErrorListener(Vyomakeshaya_PlayerActivity_VV activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(activity, "Unable to play this track", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
