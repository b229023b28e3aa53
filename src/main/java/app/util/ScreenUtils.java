package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DownloadActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_GenresActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HistoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;
import com.cybeVik.mp3RockJazzz.R;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

/**
 * The HD screens' shared helpers: screen sizes, the phone drawer and the TV side menu with the
 * navigation between the screens, the Trakt headers.
 * Menu indices (the index each screen passes as its own): 0 home, 1 genres, 2 search,
 * 3 downloads, 4 history, 5 bookmarks, 6 settings; any other (10) selects nothing.
 * History and bookmarks are Chhatraya_HistoryActivity_CC with the String extra "title"
 * ("History" or "Bookmark"); each started screen gets the String extra "index".
 * The phone layouts hold toolbar (androidx Toolbar), drawer_layout and nav_view.
 */
public class ScreenUtils {
    private static final int[] MENU_IDS = {R.id.nav_home, R.id.nav_genres, R.id.nav_search,
            R.id.nav_download, R.id.nav_history, R.id.nav_bookmark, R.id.nav_setting};
    private static final int[] MENU_TITLES = {R.string.get_home, R.string.hd_menu_genres, R.string.search,
            R.string.downloads, R.string.hd_menu_history, R.string.hd_menu_bookmark, R.string.hd_menu_settings};

    /** Opens the screen of the drawer item itemId, unless it is the calling screen's own. */
    public static void onMenuItemSelected(int itemId, Activity activity, int selectedIndex) {
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (MENU_IDS[i] == itemId) {
                openMenuScreen(activity, i, selectedIndex);
            }
        }
    }

    static void openMenuScreen(Activity activity, int index, int selectedIndex) {
        if (index == selectedIndex) {
            return;
        }
        Class<?>[] screens = {Chhatraya_HomeActivity_CC.class, Chhatraya_GenresActivity_CC.class,
                Chhatraya_SearchActivity_CC.class, Chhatraya_DownloadActivity_CC.class,
                Chhatraya_HistoryActivity_CC.class, Chhatraya_HistoryActivity_CC.class,
                Chhatraya_SettingActivity_CC.class};
        Intent intent = new Intent(activity, screens[index]);
        intent.putExtra("index", String.valueOf(index));
        if (index == 4) {
            intent.putExtra("title", "History");
        } else if (index == 5) {
            intent.putExtra("title", "Bookmark");
        } else if (index == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    /** The phone drawer: toolbar with the title and the drawer toggle; returns nav_view. */
    public static NavigationView setupNavigation(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.chhatraya_drawer_menu);
        return navigationView;
    }

    /** The TV side menu: one row per screen, the screen's own row marked. */
    public static void setupTvMenu(final Activity activity, RecyclerView menuList, final int selectedIndex) {
        menuList.setLayoutManager(new LinearLayoutManager(activity));
        menuList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chhatraya_item_menu_tv, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView title = holder.itemView.findViewById(R.id.tv_menu_title);
                title.setText(MENU_TITLES[position]);
                title.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
                holder.itemView.setSelected(position == selectedIndex);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMenuScreen(activity, holder.getAdapterPosition(), selectedIndex);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return MENU_TITLES.length;
            }
        });
    }

    /** The content frame beside the TV side menu; it is shown as laid out. */
    public static void setupFrame(Activity activity, FrameLayout frame) {
        frame.setVisibility(View.VISIBLE);
    }

    /** Shows a home row once it has items. */
    public static void setupRow(RecyclerView row) {
        row.setVisibility(View.VISIBLE);
    }

    public static String getBaseUrl(Context context) {
        return AppConfig.serverUrl;
    }

    /** Whether the UI mode is a television's. */
    public static boolean isTvDevice(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** A TV or a screen of the large size class or above. */
    public static boolean isLargeScreen(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return isTvDevice(activity) || size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether this device can cast: the Cast framework starts with the options the manifest names. */
    public static boolean isCastSupported(Context context) {
        try {
            return com.google.android.gms.cast.framework.CastContext.getSharedInstance(context) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Width of a top-pick banner: a third of the screen on large screens, else most of it. */
    public static float getBannerWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isLargeScreen((Activity) context) ? metrics.widthPixels / 3f : metrics.widthPixels * 0.85f;
    }

    /** Width of a category tile: a fifth of the screen on large screens, else 2.5 tiles a screen. */
    public static float getCategoryWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isLargeScreen((Activity) context) ? metrics.widthPixels / 5f : metrics.widthPixels / 2.5f;
    }

    /** Width of a poster: seven a screen on large screens, else 3.3. */
    public static float getPosterWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isLargeScreen((Activity) context) ? metrics.widthPixels / 7f : metrics.widthPixels / 3.3f;
    }

    /** Trakt API headers, with the token the settings screen stored in prefs "mycache". */
    public static Map<String, String> getTraktHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + context.getSharedPreferences("mycache", Context.MODE_PRIVATE).getString("tokenTrakt", ""));
        headers.put("trakt-api-version", "2");
        headers.put("trakt-api-key", "YOUR_CLIENT_ID");
        return headers;
    }

    /** Puts a title's nine values into values[0]. */
    public static void saveMovie(String alias, String cover, String backdrop, String quality, String name,
                                 String description, String rating, String year, String duration, ContentValues[] values) {
        ContentValues row = new ContentValues();
        row.put("alias", alias);
        row.put("cover", cover);
        row.put("backdrop", backdrop);
        row.put("quality", quality);
        row.put("name", name);
        row.put("description", description);
        row.put("rating", rating);
        row.put("year", year);
        row.put("duration", duration);
        values[0] = row;
    }

    /** Fetches the text at params[0] (an episode's stream list) and hands it to the callback. */
    public static class StreamListTask extends android.os.AsyncTask<String, Void, String> {
        private final app.ui.listeners.StreamListCallback callback;

        public StreamListTask(app.ui.listeners.StreamListCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            return b.v.k.AppUtils.httpGet(params[0]);
        }

        @Override
        protected void onPostExecute(String text) {
            callback.onResult(text);
        }
    }

    /** The same space on every side of each item. */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacingItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }
}
