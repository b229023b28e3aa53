/*
 * Shows one channel's detail screen. It reads the id, name and image from the launching intent,
 * fetches the channel's streams on a background task, and fills the header, quality list, subtitle
 * lists and related-channel strip from the first stream. Play, download and favourite taps are
 * routed from there. Playback goes through openPlayer, which picks an in-app web player, a quality
 * picker or an outside viewer from the stream's flags. Static counters in AppConfig decide when
 * interstitials load and when a play tap must wait for an ad, and the rewarded-video callbacks
 * open the player once a reward is earned. The favourite button reads and writes the batolumo
 * table through CourseDatabaseHelper.
 */
package com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import b.v.k.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cybeVik.mp3RockJazzz.R;

import movie.app.common.main.MovieBannerAdListener;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import moviesapp.core.main.ui.InterstitialLoadListener;
import app.media.core.courses.database.CourseDatabaseHelper;
import app.courses.model.Channel;
import app.config.AppConfig;
import app.courses.list.HorizontalListFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anasuyakaya_Bupajiah_AA
        extends AppCompatActivity
        implements RewardedVideoAdListener, ProgressOverlayHost
{

    public com.google.android.gms.ads.AdView
            adView;
    /**
     * Four parallel lists filled by ChannelLoadTask and handed to the picker in openPlayer.
     * filmTitles[i] labels filmUrls[i], and subtitleLabels[i] labels subtitleUrls[i], so entries
     * must always be added in pairs.
     */
    public ArrayList<String>
            filmTitles = new ArrayList<>(),
            filmUrls = new ArrayList<>(),
            subtitleLabels = new ArrayList<>(),
            subtitleUrls = new ArrayList<>();
    public RelativeLayout
            adContainer,
            bannerContainer;
    public AdView
            bannerAdView;
    /**
     * Set to the first parsed stream in ChannelLoadTask.onPostExecute and null until then. The
     * download, play and favourite handlers and openPlayer all read it.
     */
    public Channel
            selectedStream;
    public RewardedVideoAd
            rewardedVideoAd;
    /**
     * streams holds every stream from the response in order, though only the first is shown.
     * relatedChannels collects the related entries of all streams together.
     */
    public ArrayList<Channel>
            streams,
            relatedChannels;
    public CourseDatabaseHelper
            favouriteDatabase;
    public ImageView
            channelBackdrop,
            channelImage,
            downloadButton,
            favouriteButton,
            playButton;
    public FragmentManager
            fragmentManager;
    public LinearLayout
            relatedLayout;
    public ProgressBar
            progressBar;
    public RelativeLayout
            topLayout,
            progressOverlay;
    public ProgressDialog
            progressDialog;
    public String
            channelId,
            channelName,
            imageUrl;
    public ScrollView
            scrollView;
    /**
     * Set by onRewarded and consumed by onRewardedVideoAdClosed, which uses it to decide whether
     * to open the player.
     */
    public boolean
            rewarded = false;
    public TextView
            detailsView,
            channelNameView;



    /**
     * Registers the activity as the listener before loading, so the onRewarded callbacks below
     * receive this ad's events. Each call replaces the activity's rewardedVideoAd field.
     */
    public static void loadRewardedVideoAd(Anasuyakaya_Bupajiah_AA activity) {
        activity.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
        activity.rewardedVideoAd.setRewardedVideoAdListener(activity);
        activity.rewardedVideoAd.loadAd(AppConfig.rewardedAdUnitId, new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Instead of finishing, this returns to the home activity. CLEAR_TOP finishes the
        // activities above an existing home instance in the task, this one included, and
        // SINGLE_TOP hands the intent to that instance rather than creating a new one.
        Intent homeIntent = new Intent(this, Anasuyakaya_Biarkansal_AA.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasuyakaya_berfajakal);
        Intent sourceIntent = getIntent();
        // Id feeds the server query and the favourite row. ChannelName and Image are shown and
        // stored with a favourite straight from the intent, without waiting for the server.
        channelId = sourceIntent.getStringExtra("Id");
        channelName = sourceIntent.getStringExtra("ChannelName");
        imageUrl = sourceIntent.getStringExtra("Image");
        fragmentManager = getSupportFragmentManager();
        favouriteDatabase = new CourseDatabaseHelper(getApplicationContext());
        topLayout = (RelativeLayout) findViewById(R.id.atas);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        relatedLayout = (LinearLayout) findViewById(R.id.lyt_may_you);
        streams = new ArrayList<>();
        relatedChannels = new ArrayList<>();
        channelImage = (ImageView) findViewById(R.id.img_channel);
        channelBackdrop = (ImageView) findViewById(R.id.img_channelll);
        playButton = (ImageView) findViewById(R.id.img_play);
        favouriteButton = (ImageView) findViewById(R.id.image_favourite);
        downloadButton = (ImageView) findViewById(R.id.image_downl2);
        channelNameView = (TextView) findViewById(R.id.txt_channelname);
        detailsView = (TextView) findViewById(R.id.txt_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        // Each instance keeps its own banner, which its onDestroy releases.
        bannerContainer = (RelativeLayout) findViewById(R.id.adView);
        bannerAdView = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new MovieBannerAdListener(this));
        // Counts toward AppConfig.interstitialCounter and may start an interstitial as soon as the
        // screen opens.
        showInterstitialAd();
        // Spinner shown while a gated play tap waits for an ad. The rewarded-video loaded and
        // failed-to-load callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Surprise Loading...");
        progressDialog.setTitle("First See Full Video For Watch Movie");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the stream's trailer URL in whatever app handles it. This needs
                        // selectedStream, which exists only after the load task has found a
                        // stream.
                        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedStream.trailerUrl));
                        startActivity(downloadIntent);
                        showInterstitialAd();
                    }
                }
        );
        playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Play gate on AppConfig.playCount. Starting from 0, taps one to three
                        // play at once and each adds one, so every later tap first shows the
                        // dialog and loads an interstitial. Only onRewardedVideoAdClosed, after a
                        // reward, sets the count back to 0.
                        if (AppConfig.playCount >= 3) {
                            progressDialog.show();
                            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
                            interstitialAd.setAdListener(new InterstitialLoadListener(Anasuyakaya_Bupajiah_AA.this, interstitialAd));
                            interstitialAd.loadAd();
                        } else {
                            openPlayer();
                            AppConfig.playCount++;
                        }
                    }
                }
        );
        favouriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContentValues favouriteData = new ContentValues();
                        // The button toggles on the row's presence in the database, not on the
                        // icon, to decide whether this tap removes or adds.
                        if (favouriteDatabase.isFavourite(channelId)) {
                            SQLiteDatabase writableDatabase = favouriteDatabase.getWritableDatabase();
                            // The id is passed as a bound argument rather than pasted into the SQL
                            // text.
                            writableDatabase.execSQL("DELETE FROM  batolumo  WHERE id = ?", new Object[]{channelId});
                            writableDatabase.close();
                            favouriteButton.setImageResource(R.drawable.anasuyakaya_aduhaikoa);
                            Toast.makeText(Anasuyakaya_Bupajiah_AA.this, getString(R.string.favourite_remove1), Toast.LENGTH_SHORT).show();
                        } else {
                            // The stored rating carries the star prefix added during parsing, and
                            // liat holds the stream's counter.
                            favouriteData.put("id", channelId);
                            favouriteData.put("title", channelName);
                            favouriteData.put("rating", selectedStream.rating);
                            favouriteData.put("liat", selectedStream.counter);
                            favouriteData.put("image", imageUrl);
                            favouriteDatabase.getWritableDatabase().insert("batolumo", null, favouriteData);
                            favouriteButton.setImageResource(R.drawable.anasuyakaya_acupualam);
                            Toast.makeText(Anasuyakaya_Bupajiah_AA.this, getString(R.string.favourite_add1), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        // The channel is fetched only when AppUtils.isNetworkAvailable returns true. Otherwise the
        // top layout is hidden and nothing is loaded.
        if (AppUtils.isNetworkAvailable(this))
            new ChannelLoadTask().execute(AppConfig.serverUrl + "hangat.php?channel_id=" + channelId + "&tadondo=" + AppConfig.appKey);
        else {
            topLayout.setVisibility(View.GONE);
            AppUtils.showMessage(this, getString(R.string.conne_msg11), 1, 3);
        }
        // Sets the starting icon from the database so it matches what the next tap will do.
        if (favouriteDatabase.isFavourite(channelId))
            favouriteButton.setImageResource(R.drawable.anasuyakaya_acupualam);
        else
            favouriteButton.setImageResource(R.drawable.anasuyakaya_aduhaikoa);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.anasuyakaya_main, menu);
        final MenuItem searchViewItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchViewItem.getActionView();
        // Losing focus collapses the search item and clears its text, so the next open starts
        // empty.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean queryTextFocused) {
                        if (!queryTextFocused) {
                            searchViewItem.collapseActionView();
                            searchView.setQuery("", false);
                        }
                    }
                }
        );
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Runs the search in the list activity, passing the query as cai.
                        // Returning false leaves the SearchView free to carry out its default
                        // submit handling as well.
                        Intent listIntent = new Intent(Anasuyakaya_Bupajiah_AA.this, Anasuyakaya_Icamyak_AA.class);
                        listIntent.putExtra("cai", query);
                        startActivity(listIntent);
                        searchView.clearFocus();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        return false;
                    }
                }
        );
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Both ad views are null-checked, so destroy runs only on those that exist.
        if (adView != null)
            adView.destroy();
        if (bannerAdView != null)
            bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewarded = true;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A close without a reward leaves playCount as it was, so the next play tap is gated
        // again.
        if (rewarded) {
            openPlayer();
            rewarded = false;
            AppConfig.playCount = 0;
        } else
            Toast.makeText(getApplicationContext(), "Please Watch Full Ad For Watching Movie", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed ad load does not block playback: the dialog closes and the player opens anyway.
        progressDialog.dismiss();
        openPlayer();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {}

    @Override
    public void onRewardedVideoAdLoaded() {
        // Showing the ad is what later leads to onRewarded and onRewardedVideoAdClosed.
        rewardedVideoAd.show();
        progressDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewardedVideoCompleted() {}

    @Override
    public void onRewardedVideoStarted() {}

    public void showInterstitialAd() {
        // The check is strictly greater-than and comes before the increment. For example, with a
        // threshold of 2, calls made while the counter is 0, 1 and 2 load nothing. The fourth
        // call, at 3, loads an ad, as does each call after it, since the counter is not reset
        // here.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay covers the screen while the interstitial loads, and hideProgressOverlay
            // makes it invisible again.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.interstitialCounter = AppConfig.interstitialCounter + 1;
    }

    public void openPlayer() {
        // Three outcomes follow from the stream flags. A non-live URL opens the in-app WebView
        // player with url and subtitle. A live URL from a Google source opens the picker with the
        // quality and subtitle lists. Any other live URL is handed to an outside app through
        // ACTION_VIEW.
        if (AppUtils.isNetworkAvailable(Anasuyakaya_Bupajiah_AA.this)) {
            if (!selectedStream.isLiveUrl) {
                Intent playIntent = new Intent(Anasuyakaya_Bupajiah_AA.this, Anasuyakaya_Dekharat_AA.class);
                playIntent.putExtra("url", selectedStream.url);
                playIntent.putExtra("subtitle", selectedStream.subtitle);
                startActivity(playIntent);
            } else if (selectedStream.isGoogleSource) {
                Intent pickerIntent = new Intent(Anasuyakaya_Bupajiah_AA.this, Anasuyakaya_Pulajalam_AA.class);
                pickerIntent.putExtra("title", channelName);
                pickerIntent.putExtra("subs", subtitleLabels);
                pickerIntent.putExtra("subs_url", subtitleUrls);
                pickerIntent.putExtra("film", filmTitles);
                pickerIntent.putExtra("film_url", filmUrls);
                startActivity(pickerIntent);
            } else {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedStream.url));
                startActivity(viewIntent);
            }
        } else
            Toast.makeText(Anasuyakaya_Bupajiah_AA.this, getString(R.string.nodata1), Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the channel JSON off the main thread and builds the screen from it on the main
     * thread. It appends to the activity's lists, which are never cleared, and it is started only
     * once, from onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    public class ChannelLoadTask
            extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... urls) {
                // Returns the body text from AppUtils.httpGet; onPostExecute treats null or empty
                // as no data.
                return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // A null or empty response is treated as no data, and the header with its buttons is
            // hidden as when offline. The spinner is hidden in every case.
            if (response == null || response.length() == 0) {
                topLayout.setVisibility(View.GONE);
                Toast.makeText(Anasuyakaya_Bupajiah_AA.this, getString(R.string.nodata1), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The expected shape is an object whose STREAME array holds stream objects,
                    // each with channel_* fields, Counter, SrcLink, a related array and a
                    // subtitles array. Any missing key throws and ends the parse.
                    JSONArray streamArray = new JSONObject(response).getJSONArray("STREAME");
                    for (int i = 0; i < streamArray.length(); i++) {
                        JSONObject streamObject = streamArray.getJSONObject(i);
                        Channel streamChannel = new Channel();
                        streamChannel.id = streamObject.getInt("id");
                        streamChannel.url = streamObject.getString("channel_url");
                        streamChannel.description = streamObject.getString("channel_desc");
                        streamChannel.subtitle = streamObject.getString("channel_subtitle");
                        streamChannel.rating = "\u2605 " + streamObject.getString("channel_rating");
                        streamChannel.trailerUrl = streamObject.getString("channel_trailer");
                        streamChannel.counter = streamObject.getString("Counter");
                        // channel_type live_url and SrcLink GOOGLE set the two flags that choose
                        // openPlayer's path. Both are exact, case-sensitive matches.
                        streamChannel.isLiveUrl = streamObject.getString("channel_type").equals("live_url");
                        streamChannel.isGoogleSource = streamObject.getString("SrcLink").equals("GOOGLE");
                        // The stream is added before its related and subtitles arrays are read. A
                        // stream whose related array fails therefore still counts, while its
                        // subtitles are never added.
                        streams.add(streamChannel);
                        JSONArray relatedArray = streamObject.getJSONArray("related");
                        if (relatedArray.length() != 0)
                            for (int r = 0; r < relatedArray.length(); r++) {
                                JSONObject relatedObject = relatedArray.getJSONObject(r);
                                Channel relatedChannel = new Channel();
                                relatedChannel.id = relatedObject.getInt("rel_id");
                                relatedChannel.title = relatedObject.getString("rel_channel_title");
                                relatedChannel.rating = relatedObject.getString("rel_channel_rating");
                                relatedChannel.counter = relatedObject.getString("rel_Counter");
                                relatedChannel.thumbnail = relatedObject.getString("rel_channel_thumbnail");
                                relatedChannels.add(relatedChannel);
                            }
                        JSONArray subtitlesArray = streamObject.getJSONArray("subtitles");
                        // Each stream adds an Off entry at the start of its run, paired with
                        // AppConfig.pastebinRawUrl, which keeps labels and URLs index-aligned.
                        // With two streams, the lists hold two Off entries.
                        subtitleLabels.add("Off");
                        subtitleUrls.add(AppConfig.pastebinRawUrl);
                        for (int s = 0; s < subtitlesArray.length(); s++) {
                            JSONObject subtitleObject = subtitlesArray.getJSONObject(s);
                            subtitleLabels.add(subtitleObject.getString("sub_cc"));
                            subtitleUrls.add(subtitleObject.getString("sub_url"));
                        }
                    }
                } catch (JSONException jsonException) {
                    // The entries parsed before the exception stay in the lists, and the rest of
                    // the response is skipped.
                    jsonException.printStackTrace();
                }
                // With no stream parsed (an unknown channel, or a bad first stream) it is no data.
                if (streams.isEmpty()) {
                    topLayout.setVisibility(View.GONE);
                    Toast.makeText(Anasuyakaya_Bupajiah_AA.this, getString(R.string.nodata1), Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the first stream drives the screen; later streams are parsed but not shown.
                selectedStream = streams.get(0);
                channelNameView.setText(channelName);
                // The description is HTML and is rendered with its markup rather than as raw text.
                detailsView.setText(Html.fromHtml(selectedStream.description));
                String channelUrl = selectedStream.url;
                char[] urlChars = channelUrl.toCharArray();
                // The last two characters of the stream URL pick the best quality; lower ones are built by swapping that suffix
                String qualityCode = "" + urlChars[urlChars.length - 2] + urlChars[urlChars.length - 1];
                // The URL needs at least two characters. For example, a URL ending in =22 gives
                // the base ending in = and two pairs: 720 with base+22, and 360 with base+18. Any
                // suffix other than 37, 22 or 18 gives a single HD entry with the URL unchanged.
                switch (qualityCode) {
                    case ("37"):
                        filmTitles.add("1080");
                        filmTitles.add("720");
                        filmTitles.add("360");
                        StringBuilder baseUrl1 = new StringBuilder();
                        for (int i = 0; i < urlChars.length - 2; i++)
                            baseUrl1.append(urlChars[i]);
                        filmUrls.add(baseUrl1 + "37");
                        filmUrls.add(baseUrl1 + "22");
                        filmUrls.add(baseUrl1 + "18");
                        break;
                    case ("22"):
                        filmTitles.add("720");
                        filmTitles.add("360");
                        StringBuilder baseUrl2 = new StringBuilder();
                        for (int i = 0; i < urlChars.length - 2; i++)
                            baseUrl2.append(urlChars[i]);
                        filmUrls.add(baseUrl2 + "22");
                        filmUrls.add(baseUrl2 + "18");
                        break;
                    case ("18"):
                        filmTitles.add("360");
                        StringBuilder baseUrl3 = new StringBuilder();
                        for (int i = 0; i < urlChars.length - 2; i++)
                            baseUrl3.append(urlChars[i]);
                        filmUrls.add(baseUrl3 + "18");
                        break;
                    default:
                        filmTitles.add("HD");
                        filmUrls.add(channelUrl);
                        break;
                }
                // The header image and the backdrop load the same server image. The primary colour
                // stands in while loading and on error, and noFade shows the image without a
                // fade-in.
                RequestCreator channelImageRequest = Picasso.get().load(AppConfig.serverUrl + "images/" + imageUrl);
                channelImageRequest.noFade();
                channelImageRequest.placeholder(R.color.colorPrimaryYU);
                channelImageRequest.error(R.color.colorPrimaryYU);
                channelImageRequest.into(channelImage, null);
                RequestCreator backdropImageRequest = Picasso.get().load(AppConfig.serverUrl + "images/" + imageUrl);
                backdropImageRequest.noFade();
                backdropImageRequest.placeholder(R.color.colorPrimaryYU);
                backdropImageRequest.error(R.color.colorPrimaryYU);
                backdropImageRequest.into(channelBackdrop, null);
                if (!relatedChannels.isEmpty()) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    HorizontalListFragment relatedFragment = new HorizontalListFragment();
                    // The fragment gets its items through a static field, which must be set before
                    // the commit so the fragment reads this list when it is shown.
                    HorizontalListFragment.items = relatedChannels;
                    fragmentTransaction.replace(R.id.Container, relatedFragment);
                    // commitAllowingStateLoss lets the replace run even if the activity's state
                    // was saved while the task was running. The cost is that the change may be
                    // lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                } else
                    relatedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes the overlay shown by showInterstitialAd. INVISIBLE keeps the view's space in the
     * layout, unlike GONE.
     */
    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }
}
