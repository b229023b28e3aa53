/*
 * Detail screen of one movie. onCreate rebuilds a MediaItem from the launching intent's extras,
 * fills the cover and texts, and wires the favourite star and the play button. The star reads and
 * writes table favourite through FavouriteDbHelper, keyed by the item id as text, and
 * showFavourite keeps the icon in step after each toggle. When the network is up, RelatedLoadTask
 * fetches Config.relatedUrl plus the id in the background. On the main thread it parses the GONOZI
 * array into RelatedFragment's static list before adding that fragment, or hides the related
 * section when nothing came.
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.Config;
import app.data.FavouriteDbHelper;
import app.ui.fragment.RelatedFragment;
import app.ui.list.MediaItem;

import b.v.k.AppUtils;

import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Picasso;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen of one movie of the lists: its cover and texts, the related row, the favourite
 * toggle (table favourite) and the play button that starts the player.
 */
public class Lokajnaya_MoviesActivity_LL extends AppCompatActivity {
    /** Cookies the player sends with its requests. */
    public static List<HttpCookie> cookies = new ArrayList<>();

    /**
     * Built once in onCreate; the click listeners, toggleFavourite and the related task all read
     * it later.
     */
    public MediaItem movie;
    /**
     * Serves both the membership test and the writable database used for inserts and deletes.
     */
    public FavouriteDbHelper dbHelper;
    public ImageView favouriteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lokajnaya_activity_movies);
        Intent intent = getIntent();
        movie = new MediaItem();
        // A missing Id becomes 0, so the favourite lookup and the related request then use id 0.
        movie.itemId = intent.getIntExtra("Id", 0);
        movie.title = intent.getStringExtra("Title");
        movie.quality = intent.getStringExtra("Quality");
        movie.thumbnail = intent.getStringExtra("Image");
        movie.url = intent.getStringExtra("Url");
        movie.subtitle = intent.getStringExtra("Subtitle");
        movie.description = intent.getStringExtra("Description");
        movie.director = intent.getStringExtra("Director");
        movie.year = intent.getStringExtra("Year");
        movie.category = intent.getStringExtra("Genre");
        setTitle(movie.title);

        // Picasso shows lokajnaya_bg until the cover has loaded.
        Picasso.get().load(movie.thumbnail).placeholder(R.drawable.lokajnaya_bg).into((ImageView) findViewById(R.id.img_channel));
        ((TextView) findViewById(R.id.txt_channelname)).setText(movie.title);
        ((TextView) findViewById(R.id.txt_info)).setText(movie.year + " · " + movie.quality + " · " + movie.category + " · " + movie.director);
        ((TextView) findViewById(R.id.txt_details)).setText(movie.description);

        dbHelper = new FavouriteDbHelper(this);
        favouriteButton = findViewById(R.id.image_favourite);
        // The star starts from the stored state, looked up by the id as a string, which is the
        // same form toggleFavourite uses.
        showFavourite(dbHelper.isFavourite(String.valueOf(movie.itemId)));
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavourite();
            }
        });
        findViewById(R.id.img_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the url twice, under "furl" and "FIRSTURL", and receives the
                // id as a String, although this screen got it as an int extra.
                startActivity(new Intent(Lokajnaya_MoviesActivity_LL.this, Lokajnaya_PlayerActivity_LL.class)
                        .putExtra("furl", movie.url).putExtra("fsub", movie.subtitle)
                        .putExtra("Id", String.valueOf(movie.itemId)).putExtra("Title", movie.title)
                        .putExtra("FIRSTURL", movie.url).putExtra("Image", movie.thumbnail)
                        .putExtra("Director", movie.director).putExtra("Description", movie.description));
            }
        });

        // Without a network the task never runs, so the related section is neither filled nor
        // hidden.
        if (AppUtils.isNetworkAvailable(this)) {
            // For example, id 42 requests Config.relatedUrl followed by "42".
            new RelatedLoadTask().execute(Config.relatedUrl + movie.itemId);
        }
    }

    /**
     * Maps the stored state onto the platform's star drawables: big star on when favourite, off
     * otherwise.
     */
    public void showFavourite(boolean favourite) {
        favouriteButton.setImageResource(favourite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /** Adds the movie to table favourite, or removes it when it is there. */
    public void toggleFavourite() {
        String id = String.valueOf(movie.itemId);
        // The state is read again from the database rather than from the icon, so the toggle
        // follows what is actually stored.
        boolean favourite = dbHelper.isFavourite(id);
        android.database.sqlite.SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (favourite) {
            // Deletes by the text id, matching the form used by the lookup.
            db.delete("favourite", "id=?", new String[]{id});
            Toast.makeText(this, R.string.wd_favourite_removed, Toast.LENGTH_SHORT).show();
        } else {
            // Every column of the new row comes from the MediaItem built in onCreate.
            ContentValues values = new ContentValues();
            values.put("id", movie.itemId);
            values.put("title", movie.title);
            values.put("year", movie.year);
            values.put("quality", movie.quality);
            values.put("url", movie.url);
            values.put("image", movie.thumbnail);
            values.put("subtitle", movie.subtitle);
            values.put("genre", movie.category);
            values.put("director", movie.director);
            values.put("description", movie.description);
            db.insert("favourite", null, values);
            Toast.makeText(this, R.string.wd_favourite_added, Toast.LENGTH_SHORT).show();
        }
        // The database is closed after each toggle, so the next toggle opens it again through the
        // helper.
        db.close();
        // The icon flips from the state read before the change: for example, false was read, the
        // row was inserted, and the star is shown on.
        showFavourite(!favourite);
    }

    /** Loads the related row (a GONOZI list) and puts RelatedFragment in its section. */
    public class RelatedLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {
            // Runs off the main thread, and its body goes to onPostExecute on the main thread.
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            ArrayList<MediaItem> related = new ArrayList<>();
            try {
                // String.valueOf turns a null body into the text "null", which is not a JSON
                // object and lands in the catch, so a failed fetch ends with an empty list.
                JSONArray array = new JSONObject(String.valueOf(result)).getJSONArray("GONOZI");
                // A missing key throws JSONException and stops the loop; items parsed before it
                // stay in the list and later ones are dropped.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    MediaItem item = new MediaItem();
                    item.setItemId(node.getInt("id"));
                    item.setTitle(node.getString("channel_title"));
                    item.setQuality(node.getString("channel_quality"));
                    item.setThumbnail(node.getString("channel_thumbnail"));
                    item.setUrl(node.getString("channel_url"));
                    item.setSubtitle(node.getString("channel_subtitle"));
                    item.setDescription(node.getString("channel_desc"));
                    item.setDirector(node.getString("channel_director"));
                    item.setYear(node.getString("year"));
                    item.setCategory(node.getString("category_name"));
                    related.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty list, or a screen that is already closing, hides lyt_may_you instead of
            // adding a fragment.
            if (related.isEmpty() || isFinishing()) {
                findViewById(R.id.lyt_may_you).setVisibility(View.GONE);
                return;
            }
            // The items travel through RelatedFragment's static field, which is set before the
            // fragment is created so it finds them.
            RelatedFragment.relatedItems = related;
            // commitAllowingStateLoss lets the transaction go through even if the state was saved
            // while the request ran, where commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.Container, new RelatedFragment()).commitAllowingStateLoss();
        }
    }
}
