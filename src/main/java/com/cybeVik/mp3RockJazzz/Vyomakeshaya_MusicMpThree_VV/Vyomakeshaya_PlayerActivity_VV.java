/*
 * Plays one audio stream from the launching intent's url extra, keeps a seek bar and two time
 * labels in step with it, and lets the user save the same track through the system
 * DownloadManager. onCreate starts preparing the MediaPlayer in the background, builds a progress
 * Runnable that reposts itself on the shared handler once posted, places a Facebook banner, and
 * may request an interstitial when the static AppConfig counter passes its threshold. The download
 * button checks storage permission and a rating preference, then runs DownloadTask, which resolves
 * one redirect off the UI thread and enqueues the request. Back press and destroy clear the
 * handler and release the player.
 */
package com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV;

import android.app.Activity;
import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.R;

import app.config.AppConfig;
import d.m.a.n.DownloadCompleteReceiver;
import d.m.a.n.ErrorListener;
import movie.app.common.main.MovieBannerAdListener;
import d.m.a.n.LaterListener;
import d.m.a.n.PreparedListener;
import d.m.a.n.RateNowListener;
import d.m.a.n.SdkFlags;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Vyomakeshaya_PlayerActivity_VV extends AppCompatActivity {

    /**
     * Root of shared external storage, captured once in the constructor; the download button
     * creates its Download subfolder under it.
     */
    public File externalStorageDir;
    public SeekBar seekBar;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity, which for an activity is the main thread; it carries the progress updater and is
     * cleared on back press and destroy.
     */
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public Runnable progressUpdater;
    public View playerContent;
    public DownloadManager downloadManager;
    /**
     * Made visible while an interstitial loads and hidden again by hideProgressOverlay from the ad
     * callbacks.
     */
    public RelativeLayout progressOverlay;
    public com.google.android.gms.ads.AdView adView;
    public AdView bannerAdView;
    public RelativeLayout adContainer;
    public static RelativeLayout secondAdContainer;
    /**
     * Title extra plus .mp3, used as both the download title and the saved file name; with no
     * extras the title stays empty and this is just .mp3.
     */
    public String fileName = "";
    /**
     * The url extra, streamed by the player and later resolved by DownloadTask for the download.
     */
    public String fileUrl = "";

    /**
     * Runs before onCreate, so the handler and storage root exist before any lifecycle callback.
     */
    public Vyomakeshaya_PlayerActivity_VV(){
        handler = new Handler();
        externalStorageDir = Environment.getExternalStorageDirectory();
    }

    /**
     * Formats milliseconds as zero-padded HH:MM:SS with hours unbounded, and the activity argument
     * is not read. For 3725000 ms: hours 3725000 / 3600000 = 1, remainder 125000, minutes 125000 /
     * 60000 = 2, seconds 125000 % 60000 / 1000 = 5, giving 01:02:05.
     */
    public static String formatTime(final Vyomakeshaya_PlayerActivity_VV activity, final long millis) {
        final StringBuffer stringBuffer = new StringBuffer();
        final long hours = millis / 3600000L;
        final long withinHour = millis % 3600000L;
        final long minutes = withinHour / 60000L;
        return stringBuffer.append(String.format("%02d", hours)).append(":").append(String.format("%02d", minutes)).append(":").append(String.format("%02d", withinHour % 60000L / 1000L)).toString();
    }

    /**
     * Pending handler messages, including the progress updater, are removed before the player is
     * stopped and released, so a queued tick cannot query a released player.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.handler.removeCallbacksAndMessages(null);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        finish();
    }

    /**
     * Reads url and title from the intent extras; when there are no extras both stay empty
     * strings.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.downloadManager = (DownloadManager)this.getSystemService(Context.DOWNLOAD_SERVICE);
        Bundle extras = this.getIntent().getExtras();
        String title = "";
        String url = "";
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
            extras.getString("image");
        }
        fileName = title + ".mp3";
        fileUrl = url;
        // Each tick copies the duration and current position into the seek bar and the two labels;
        // nothing in onCreate posts it, so it only runs once something posts it on the handler.
        this.progressUpdater = new Runnable() {
            public void run() {
                if (Vyomakeshaya_PlayerActivity_VV.this.mediaPlayer != null) {
                    // Duration is read again on every tick, so the seek bar maximum follows the
                    // player once preparation completes.
                    final int duration = Vyomakeshaya_PlayerActivity_VV.this.mediaPlayer.getDuration();
                    Vyomakeshaya_PlayerActivity_VV.this.seekBar.setMax(duration);
                    ((TextView)Vyomakeshaya_PlayerActivity_VV.this.playerContent.findViewById(R.id.totalTime)).setText(Vyomakeshaya_PlayerActivity_VV.formatTime(Vyomakeshaya_PlayerActivity_VV.this, duration));
                    final int currentPosition = Vyomakeshaya_PlayerActivity_VV.this.mediaPlayer.getCurrentPosition();
                    Vyomakeshaya_PlayerActivity_VV.this.seekBar.setProgress(currentPosition);
                    ((TextView)Vyomakeshaya_PlayerActivity_VV.this.playerContent.findViewById(R.id.currentTime)).setText(Vyomakeshaya_PlayerActivity_VV.formatTime(Vyomakeshaya_PlayerActivity_VV.this, currentPosition));
                    // Only changes made by the user (fromUser true) seek the player. The setProgress
                    // calls made by this updater pass false, so they do not loop back into seekTo.
                    Vyomakeshaya_PlayerActivity_VV.this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                            if (Vyomakeshaya_PlayerActivity_VV.this.mediaPlayer != null && fromUser) {
                                Vyomakeshaya_PlayerActivity_VV.this.mediaPlayer.seekTo(progress);
                            }
                        }

                        public void onStartTrackingTouch(final SeekBar seekBar) {
                        }

                        public void onStopTrackingTouch(final SeekBar seekBar) {
                        }
                    });
                }
                // Reposts itself every 10 ms. It runs until handler callbacks are removed on back
                // press or destroy.
                Vyomakeshaya_PlayerActivity_VV.this.handler.postDelayed(this, 10L);
            }
        };
        try {
            (this.mediaPlayer = new MediaPlayer()).setDataSource(url);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; the outcome goes to the PreparedListener and
            // ErrorListener set just below.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            this.mediaPlayer.setOnErrorListener(new ErrorListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The layout is set only after the player starts preparing; every view lookup that follows
        // depends on it.
        this.setContentView(R.layout.vyomakeshaya_playeractivity);
        progressOverlay = ((RelativeLayout)findViewById(R.id.progress_overlay));
        adContainer = ((RelativeLayout)findViewById(R.id.adViewbh));
        // The banner uses the application context and the configured Facebook banner id, and is
        // added to its container before loading.
        bannerAdView = new AdView(this.getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new MovieBannerAdListener(this));
        // With a threshold of 3 and a counter starting at 0, opens number 1 to 4 see counter
        // values 0, 1, 2, 3 and show no ad, and the fifth sees 4 and requests one; the increment
        // follows the check, and a shown ad later resets the counter to 0 from its callback.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            showInterstitialAd();
        }
        AppConfig.interstitialCounter++;
        this.playerContent = this.findViewById(R.id.player_content);
        ((TextView)this.playerContent.findViewById(R.id.now_playing_text)).setText(title);
        ((ImageButton)this.playerContent.findViewById(R.id.buttonDownload)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
                    Vyomakeshaya_PlayerActivity_VV.this.showInterstitialAd();
                }
                AppConfig.interstitialCounter++;
                final Activity activity = Vyomakeshaya_PlayerActivity_VV.this;
                final boolean hasPermission;
                // Below API 23 storage permission is granted at install time, so no runtime check
                // is made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.e("Permission error", "You already have the permission");
                    hasPermission = true;
                } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission error", "You have asked for permission");
                    // Request code 1; this tap then does nothing more, so the user has to tap
                    // again after granting.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    hasPermission = false;
                } else {
                    Log.e("Permission error", "You have permission");
                    hasPermission = true;
                }
                if (hasPermission) {
                    File file = new File(Vyomakeshaya_PlayerActivity_VV.this.externalStorageDir + "/Download");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The download starts at once when thirdy_download_rate is false or
                    // rated_already equals 1; otherwise a non-cancelable rating dialog appears and
                    // this tap starts no download.
                    Boolean needsRating = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_PlayerActivity_VV.this.getApplicationContext()).getBoolean("thirdy_download_rate", false);
                    int ratedAlready = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_PlayerActivity_VV.this.getApplicationContext()).getInt("rated_already", 0);
                    if (!needsRating || ratedAlready == 1){
                        // An empty argument array is passed, because DownloadTask reads fileUrl
                        // from the activity instead.
                        new DownloadTask().execute(new String[0]);
                        Toast.makeText(Vyomakeshaya_PlayerActivity_VV.this, "Downloading..", Toast.LENGTH_SHORT).show();
                    }else{
                        final Vyomakeshaya_PlayerActivity_VV playerActivity = Vyomakeshaya_PlayerActivity_VV.this;
                        // Any exception while building or showing the dialog is swallowed, leaving
                        // the tap without effect.
                        try {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(playerActivity, R.style.MyAlertDialogStyleMC));
                            builder.setTitle("Rate this app");
                            builder.setMessage("Before you download this music, Please Rate this app with 5 stars!");
                            final RateNowListener rateNowListener = new RateNowListener(playerActivity);
                            builder.setPositiveButton("Rate now", rateNowListener);
                            final LaterListener laterListener = new LaterListener();
                            builder.setNegativeButton("Later", laterListener);
                            builder.setCancelable(false);
                            builder.show();
                        } catch (Exception ex) {}
                    }
                }
            }
        });
    }

    /**
     * Destroys both ad views, clears the handler and releases the player, which also covers a
     * screen closed by finish or the Up button rather than by back press.
     */
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.finish();
        super.onDestroy();
    }

    /**
     * The Up button closes the screen, and the superclass still receives the item afterwards.
     */
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * isPlaying throws in the player's error or released state; the catch turns that into a tap
     * that does nothing.
     */
    public void pause(final View view) {
        try {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        }
        catch (Exception ex) {}
    }

    public void play(final View view) {
        try {
            if (!this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Steps back 5000 ms, clamped at 0: at 3200 ms the target would be -1800, so it seeks to 0.
     */
    public void seekBackward(final View view) {
        final int position = this.mediaPlayer.getCurrentPosition() - 5000;
        if (position >= 0) {
            this.mediaPlayer.seekTo(position);
            return;
        }
        this.mediaPlayer.seekTo(0);
    }

    /**
     * Steps ahead 5000 ms, clamped at the duration: at 58000 of 60000 ms the target 63000 becomes
     * 60000.
     */
    public void seekForward(final View view) {
        final int position = this.mediaPlayer.getCurrentPosition() + 5000;
        if (position <= this.mediaPlayer.getDuration()) {
            this.mediaPlayer.seekTo(position);
            return;
        }
        this.mediaPlayer.seekTo(this.mediaPlayer.getDuration());
    }


    /**
     * Shows the progress overlay while a Facebook interstitial loads; a Facebook error starts an
     * AdMob interstitial with interstitialAdUnitId instead. Either ad that loads is shown at once
     * and resets the shared counter, and an AdMob load failure only hides the overlay.
     */
    public void showInterstitialAd(){
        final InterstitialAd interstitialAd = new InterstitialAd(this.getApplicationContext(), AppConfig.fbInterstitialId);
        final InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(final Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(final Ad ad) {
            }

            @Override
            public void onError(final Ad ad, final AdError adError) {
                // Fall back to an AdMob interstitial when the Facebook one fails
                final com.google.android.gms.ads.InterstitialAd googleAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                googleAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                googleAd.loadAd(new AdRequest.Builder().build());
                googleAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        googleAd.show();
                        // The click count is reset whichever ad shows.
                        AppConfig.interstitialCounter = 0;
                        hideProgressOverlay();
                    }

                    @Override
                    public void onAdFailedToLoad(final int errorCode) {
                        hideProgressOverlay();
                    }
                });
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // show is called before the overlay is hidden, so the overlay covers the screen
                // until the ad is requested to appear.
                interstitialAd.show();
                AppConfig.interstitialCounter = 0;
                Vyomakeshaya_PlayerActivity_VV.this.hideProgressOverlay();
            }

            @Override
            public void onAdClicked(final Ad ad) {
            }

            @Override
            public void onLoggingImpression(final Ad ad) {
            }
        };
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
        this.progressOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the overlay's space in the layout, unlike GONE.
     */
    public void hideProgressOverlay(){
        this.progressOverlay.setVisibility(View.INVISIBLE);
    }

    /*downloader*/
    public class DownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Opens the stored fileUrl without following redirects and returns its Location header.
         * The array argument is not read. With no Location (no redirect, no connection) or on any
         * exception it returns fileUrl itself.
         */
        protected String doInBackground(final String... urls) {
            Log.d("SERVER_JSON", "fileURL:" + fileUrl);
            String location;
            try {
                // getHeaderField sends the request by itself, so no explicit connect call is
                // needed; a 302 response yields its Location, while a 200 has none and falls back
                // to fileUrl.
                final HttpURLConnection connection = (HttpURLConnection)new URL(fileUrl).openConnection();
                connection.setInstanceFollowRedirects(false);
                location = connection.getHeaderField("Location");
            } catch (Exception ex) {
                ex.printStackTrace();
                location = "";
            }
            return location == null || location.isEmpty() ? fileUrl : location;
        }

        protected void onPostExecute(final String downloadUrl) {
            Log.d("SERVER_JSON", "fileURL-FINAL:" + downloadUrl);
            // The request uses the Location value, else the original URL.
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // The notification stays after completion, and the transfer may use mobile or Wi-Fi
            // but not roaming.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setTitle(Vyomakeshaya_PlayerActivity_VV.this.fileName);
            request.setVisibleInDownloadsUi(true);
            // SdkFlags.legacyStorage chooses the literal /Download folder over the
            // DIRECTORY_DOWNLOADS constant, and both save under fileName in shared public storage.
            if (SdkFlags.legacyStorage)
                request.setDestinationInExternalPublicDir("/Download", Vyomakeshaya_PlayerActivity_VV.this.fileName);
            else
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Vyomakeshaya_PlayerActivity_VV.this.fileName);
            Vyomakeshaya_PlayerActivity_VV.this.downloadManager.enqueue(request);
            // A new DownloadCompleteReceiver is registered for each enqueued request and receives
            // every ACTION_DOWNLOAD_COMPLETE broadcast.
            Vyomakeshaya_PlayerActivity_VV.this.registerReceiver(new DownloadCompleteReceiver(this), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
}
