/*
 * Click listener for the search results list. The tapped position indexes ResultLoader's tracks,
 * and that track's three strings become the title, image and url extras for
 * Vyomakeshaya_PlayerActivity_VV. Positions line up because ResultLoader fills tracks and the
 * adapter's titles together, in the same order.
 */
package d.m.a.n;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_PlayerActivity_VV;

/**
 * Opens the player on the tapped track of the loader's last results.
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final ResultLoader loader;

    public ResultItemClickListener(Activity activity, ResultLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loader's list is read at click time, so it reflects the latest finished search.
        String[] track = loader.tracks.get(position);
        Intent intent = new Intent(activity, Vyomakeshaya_PlayerActivity_VV.class);
        intent.putExtra("title", track[0]);
        intent.putExtra("image", track[1]);
        intent.putExtra("url", track[2]);
        activity.startActivity(intent);
    }
}
