/*
 * Opens the detail activity for a tapped search result. It looks the film up by position in the
 * fragment's result adapter and passes the film's alias and title as extras.
 */
package app.subtitle2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

import app.database.FilmItem;
import app.util.IntCallback;

/**
 * A tapped search result opens its detail screen, with the extras Home passes.
 */
public class ItemClickListener implements IntCallback {
    public final MoreLikeController controller;

    public ItemClickListener(MoreLikeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemSelected(int position) {
        // The position must be a valid index into the adapter's current items;
        // RecyclerView.NO_POSITION (-1) would throw here.
        FilmItem film = controller.delegate.resultAdapter.items.get(position);
        Context context = controller.delegate.getActivity();
        Intent intent = new Intent(context, Chhatraya_DetailNewsActivity_CC.class);
        Bundle extras = new Bundle();
        extras.putString("alias", film.alias);
        extras.putString("title", film.title);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
