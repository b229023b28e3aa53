/*
 * Home screen of the movie section. On a first creation it places FeaturedFragment and
 * MoviesFragment in their two containers in one transaction. It then wires four buttons through
 * open() to their screens. A search button passes the trimmed query to Lokajnaya_FindActivity_LL
 * under the extra "search".
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.fragment.FeaturedFragment;
import app.ui.fragment.MoviesFragment;

import com.cybeVik.mp3RockJazzz.R;

/**
 * Home of the movie lists: the featured and the movies grids, a search box and the buttons of the
 * full lists and the favourites.
 */
public class Lokajnaya_MainActivity_LL extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lokajnaya_activity_main);
        // This runs only without saved state. After a recreation the fragment manager restores
        // both fragments itself, and replacing them again would create fresh copies that lose
        // their state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.featured_container, new FeaturedFragment())
                    .replace(R.id.movies_container, new MoviesFragment())
                    .commit();
        }
        open(R.id.btn_featured, Lokajnaya_FeaturedActivity_LL.class);
        open(R.id.btn_new, Lokajnaya_NewMoviActivity_LL.class);
        open(R.id.btn_requests, Lokajnaya_RequestallActivity_LL.class);
        open(R.id.btn_favourites, Lokajnaya_FavoriteActivity_LL.class);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = ((EditText) findViewById(R.id.text_search)).getText().toString().trim();
                // A blank or whitespace-only entry trims to length 0 and opens nothing, while "
                // rock " is sent as "rock".
                if (query.length() > 0) {
                    startActivity(new Intent(Lokajnaya_MainActivity_LL.this, Lokajnaya_FindActivity_LL.class).putExtra("search", query));
                }
            }
        });
    }

    /**
     * Each call captures its own screen class in its own listener, so every button starts its own
     * activity with no extras.
     */
    public void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Lokajnaya_MainActivity_LL.this, screen));
            }
        });
    }
}
