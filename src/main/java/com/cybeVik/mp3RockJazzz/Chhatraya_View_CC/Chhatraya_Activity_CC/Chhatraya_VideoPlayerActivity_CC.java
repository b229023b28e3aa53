/*
 * Plays a video stream with ExoPlayer and lets the user attach a time-shifted SRT subtitle, cast
 * to a Google Cast receiver, download the stream, or share it over Wi-Fi through small local HTTP
 * servers. onCreate copies the launch extras into static fields, picks a media source from the
 * stream URI, restores a resume position from a SharedPreferences file named after the video
 * alias, and may reload a subtitle saved for that video. A subtitle goes loadSubtitle, then
 * shiftSubtitles (parse and apply the delay), then writeInternalFile, then startPlayback, which
 * merges the subtitle file with mediaSource and prepares the player again. When casting, the SRT
 * text becomes WebVTT served on port 1234, and a local file stream is served on port 2222, for
 * castMedia to hand to the receiver. Most state is static and read by the static helpers, so
 * onCreate must set currentActivity, prefs, player, progressDialog and mediaSource before any of
 * them runs.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import b.v.k.AppUtils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.R;

import com.github.ybq.android.spinkit.style.Circle;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import app.subtitle.LanguageAdapter;
import app.subtitle.TabPagerAdapter;
import app.subtitle.SubtitleAdapter;
import app.hls.HlsDownloader;
import app.database.DatabaseHelper;
import app.database.MediaContract;
import app.animation.SlideDismissTouchListener;
import app.util.ApiUtils;
import app.util.ScreenUtils;
import app.subtitle2.OfflineSubtitleFragment;
import app.subtitle2.OnlineSubtitleFragment;
import app.server.VideoServer;
import app.server.CorsTextServer;
import app.server.HtmlPageServer;
import app.ui.listeners.SubtitleTextCallback;
import app.ui.listeners.NoOpErrorListener;
import app.ui.listeners.VideoCastSessionListener;
import app.ui.listeners.VideoDownloadTask;
import app.ui.listeners.SubtitleSizeListener;
import app.ui.listeners.SubtitleBackgroundToggleListener;
import app.ui.listeners.SubtitleToggleListener;
import app.ui.listeners.FontChangeListener;
import app.ui.listeners.VideoTabSelectListener;
import app.ui.listeners.SubtitleDelayClickListener;
import app.ui.listeners.VideoPlayerReceiver;
import app.media.core.ui.listener.SubtitleButtonClickListener;
import app.ui.listeners.ShareStopCallback;
import app.media.core.ui.listener.ShareDismissListener;
import app.model.StreamItem;
import app.media.core.model.SubtitleEntry;
import app.model.SubtitleGroup;
import app.config.AppConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Chhatraya_VideoPlayerActivity_CC extends AppCompatActivity
        implements
        Player.EventListener,
        HlsDownloader.DownloadListener {

    public static DatabaseHelper databaseHelper;
    public static CastContext castContext;
    public static SlideDismissTouchListener subtitlePanel;
    public static MediaInfo mediaInfo;
    /**
     * Written into the "imdb" column of the download row the download button inserts.
     */
    public static String imdbId = "";
    /**
     * When false, download, share and the opening title use "movieTitle ::: movieName" as the
     * display title instead of movieName alone.
     */
    public static boolean isMovie = true;
    public static String videoIdKey = "VideoId";
    public static String autoPlayKey = "AUTO_PLAY_ID";
    public static String fullscreenKey = "FULLSCREEN_ID";
    public static String titleKey = "VIDEO_TITLE";
    public static String urlKey = "VIDEO_URL_ID";
    /**
     * Holds the "aliasResume" value last read from prefs, the alias that the stored resume
     * position belongs to.
     */
    public static String resumeAlias = "";
    /**
     * Page served on port 4321 by the Wi-Fi share server; ShareWifiTask replaces it with the body
     * of a successful share request.
     */
    public static String shareContent = "This movie can't use this feature";
    public static String coverUrl = "";
    public static Activity currentActivity;
    /**
     * The filename or URL last passed to loadSubtitle; the Wi-Fi share passes it to ShareWifiTask
     * as its fourth argument.
     */
    public static String subtitleSource = "";
    public static String movieName = "";
    public static String movieTitle = "";
    public static TabLayout tabLayout;
    /**
     * App-private file that holds the shifted subtitle; startPlayback builds its subtitle source
     * from this file.
     */
    public static String subtitleFileName = "subtitle.srt";
    public static MediaSource mediaSource;
    /**
     * Updated every 100 ms from the cast receiver's progress listener and used as the seek
     * position for the next castMedia call.
     */
    public static int currentPositionMs = 0;
    /**
     * Set by recordPlaybackPosition; C.TIME_UNSET when the current window can't be sought.
     */
    public static long resumePosition;
    /**
     * Only read and cleared by onBackPressed on wide screens, where true makes the next back press
     * release the player and leave.
     */
    public static boolean exitArmed = false;
    public static String movieAlias;
    public static List<StreamItem> streamItems;
    public static TextTrackStyle textTrackStyle;
    public static int resumeWindow;
    public static RemoteMediaClient remoteMediaClient;
    public static PlayerView playerView;
    public static SimpleExoPlayer player;
    public static RecyclerView.LayoutManager layoutManager;
    public static CastSession castSession;
    public static TabPagerAdapter viewPagerAdapter;
    public static LanguageAdapter languageAdapter;
    public static ProgressBar progressBar;
    public static ProgressDialog progressDialog;
    public static View slideView;
    public static RelativeLayout externalTabLayout;
    public static Button closeExternalButton;
    public static EditText subtitleDetailsEditText;
    public static Button addExternalButton;
    public static Button subtitlesButton;
    /**
     * Parsed cues; loadSubtitle replaces it with an empty list so shiftSubtitles parses the new
     * text, and while it holds cues shiftSubtitles reuses them and ignores its argument.
     */
    public static List<SubtitleEntry> subtitleEntries;
    /**
     * Set only after writeInternalFile writes successfully; onCreate clears it.
     */
    public static boolean subtitleSaved;
    public static String languageType;
    public static String savedSubtitleName;
    /**
     * LAN address of the WebVTT file served on port 1234. It is null before any subtitle is loaded
     * and "" when the server fails to start.
     */
    public static String subtitleUrl = "";
    /**
     * Playback source. Text without "http" counts as local, and castMedia and the Wi-Fi share then
     * serve it through VideoServer.
     */
    public static String streamUrl = "";
    /**
     * Address the cast receiver and Wi-Fi share load. Anything under 10 characters is treated as
     * unusable and those features refuse to run.
     */
    public static String castStreamUrl = "";
    /**
     * Delay text that was in effect when subtitles were last shifted.
     */
    public static String lastDelay = "";
    /**
     * Set when onCreate restores a saved subtitle, so the following startPlayback seeks to the
     * persisted position instead of the in-memory one.
     */
    public static Boolean resumePending = false;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * One preferences file per video, named by movieAlias, holding the resume keys and the saved
     * subtitle choice.
     */
    public static SharedPreferences prefs;
    /**
     * First two characters of the saved "title" preference, shown on the subtitles button.
     */
    public static String subtitleLanguageCode;
    /**
     * The shifted SRT text; the source for every WebVTT conversion.
     */
    public static String subtitleText;
    public static TextView subtitleDelayText;
    public static boolean shareServerRunning = false;
    public static CorsTextServer subtitleServer;
    public static VideoServer videoServer;
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Built once in onCreate and shared by the subtitle source and most media source factories.
     */
    public static com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;

    /**
     * Gives static callers a way to reach the instance method stopShareServers.
     */
    public static boolean stopShareServersFor(Chhatraya_VideoPlayerActivity_CC activity) {
        return activity.stopShareServers();
    }

    /**
     * Parses an SRT time in UTC, so the result is milliseconds from midnight: "00:01:02,500" gives
     * 62500. Text that doesn't parse leaves date null, so the getTime call throws; shiftSubtitles
     * catches that and drops the cue.
     */
    public static long parseSrtTime(String srt) {
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss,SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = formatter.parse(srt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Pauses the player, shows the spinner and dialog, and returns the cues as SRT text with every
     * time moved earlier by the delay in subtitleDelayText, in seconds. A delay of "1.5" turns a
     * cue at 00:00:10,000 into 00:00:08,500. Text is parsed only while subtitleEntries is empty.
     */
    public static String shiftSubtitles(String oldSrt) {
        player.setPlayWhenReady(false);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        progressDialog.show();
        String newSrt = "";

        // Parse subtitle
        if (subtitleEntries.size() <= 0) {
            try {
                // readInternalFile decodes bytes as ISO-8859-1, one char per byte, so encoding
                // back to those bytes and decoding as UTF-8 recovers the file's UTF-8 text. If
                // this throws, the string is used as it is.
                oldSrt = new String(oldSrt.getBytes("iso8859-1"), "UTF-8");
            } catch (Exception e) {

            }


            // Group 1 is the cue number, groups 2 and 3 the start and end times, and group 4 the
            // text up to a blank line or the end, for example "1\n00:00:01,000 -->
            // 00:00:02,000\nHi\n\n".
            String regex = "(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))";
            Pattern pattern = Pattern.compile(regex);
            // Carriage returns are removed first because the pattern only accepts "\n" line
            // breaks, so CRLF files would match nothing.
            Matcher matcher = pattern.matcher(oldSrt.replaceAll("(\r)", ""));
            while (matcher.find()) {
                SubtitleEntry entry = new SubtitleEntry(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4));
                subtitleEntries.add(entry);
            }
        }
        // Shift time
        for (int i = 0; i < subtitleEntries.size(); i++) {
            try {
                long start = parseSrtTime(subtitleEntries.get(i).start);
                long end = parseSrtTime(subtitleEntries.get(i).end);
                // Seconds to whole milliseconds, rounded: "-0.5" gives -500, which moves cues
                // later.
                int delayMs = (int) Math.round((Double.valueOf(subtitleDelayText.getText().toString()) * 1000));
                long shiftMs = delayMs;
                // A shift past zero wraps around the day in UTC, so -500 ms formats as
                // 23:59:59,500.
                String startTime = formatSrtTime(start - shiftMs);
                String endTime = formatSrtTime(end - shiftMs);
                // Keeps the original cue number and text and writes the block in SRT layout,
                // ending with a blank line.
                newSrt += subtitleEntries.get(i).number + "\n" + startTime + " --> " + endTime + "\n" + subtitleEntries.get(i).text + "\n\n";
            } catch (Exception e) {

            }
        }
        lastDelay = subtitleDelayText.getText().toString();
        return newSrt;
    }

    /**
     * Inverse of parseSrtTime: 62500 gives "00:01:02,500". Hours wrap after 24.
     */
    public static String formatSrtTime(long time) {
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss,SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Replaces the app-private file with the UTF-8 bytes of data. On any exception it shows a
     * toast and leaves subtitleSaved unchanged.
     */
    public static void writeInternalFile(String fileName, String data) {

        FileOutputStream fos = null;
        try {
            fos = currentActivity.openFileOutput(fileName, MODE_PRIVATE);
            fos.write(data.getBytes("UTF8"));
            fos.close();
            subtitleSaved = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(currentActivity, "Error to saving file!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the app-private file in a single read of the size available() reports and decodes it
     * as ISO-8859-1, which maps every byte to one char. shiftSubtitles reverses this. A missing or
     * unreadable file gives "".
     */
    public static String readInternalFile(String fileName) {
        String data;
        try {
            FileInputStream fis = currentActivity.openFileInput(fileName);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            data = new String(buffer, "iso8859-1");
        } catch (Exception e) {
            data = "";
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Dismisses the progress dialog before the toast, so error paths don't leave it open.
     */
    public static void showMessage(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches a new vertical layout manager and languageAdapter to the online fragment's list;
     * that list must already exist or this throws.
     */
    public static void setupRecyclerView() {
        currentActivity.getApplicationContext();
        layoutManager = new LinearLayoutManager(currentActivity, LinearLayoutManager.VERTICAL, false);

        OnlineSubtitleFragment.subtitleList.setLayoutManager(layoutManager);
        OnlineSubtitleFragment.subtitleList.setAdapter(languageAdapter);
    }

    /**
     * Hides the subtitle panel, returns focus to the player and starts a new subtitle from
     * filename. The old cues are dropped so shiftSubtitles parses the new text.
     */
    public static void loadSubtitle(String filename) {
        subtitlePanel.hide();
        playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        subtitleEntries = new ArrayList<SubtitleEntry>();
        subtitleSource = filename;
        // Cleared so casting and sharing don't point at the previous subtitle until a server is
        // started for the new text.
        subtitleUrl = null;
        // A name without "/" is an internal file read via readInternalFile. Anything else is
        // treated as a URL and fetched, with SubtitleTextCallback handling the result.
        if (!filename.contains("/")) {
            String subtitleText = shiftSubtitles(readInternalFile(filename));
            writeInternalFile(subtitleFileName, subtitleText);
            Chhatraya_VideoPlayerActivity_CC.subtitleText = subtitleText;
            startPlayback();
        } else {
            player.setPlayWhenReady(false);
            progressBar.setVisibility(ProgressBar.VISIBLE);
            progressDialog.show();
            AppUtils.getRequestQueue(currentActivity).add(new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, filename, new SubtitleTextCallback(), new NoOpErrorListener()));
        }
        // Runs in both branches; in the URL branch the request is still pending at this point.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Prepares the player again with the video plus the subtitle file from writeInternalFile and
     * restarts playback from the saved point. When casting, it also serves the subtitle as WebVTT
     * and reloads the receiver.
     */
    public static void startPlayback() {
        subtitleCheckBox.setEnabled(true);
        // Captures the current spot before the player is prepared again, so the else branch below
        // can seek back to it.
        recordPlaybackPosition();
        Uri subtitleUri = Uri.fromFile(currentActivity.getFileStreamPath(subtitleFileName));
        // The subtitle file becomes a SubRip track selected by default; C.TIME_UNSET lets
        // ExoPlayer take its duration from the file.
        MediaSource subtitleMediaSource = new com.google.android.exoplayer2.source.SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(new com.google.android.exoplayer2.MediaItem.Subtitle(subtitleUri, MimeTypes.APPLICATION_SUBRIP, null, C.SELECTION_FLAG_DEFAULT), C.TIME_UNSET);

        com.google.android.exoplayer2.source.MergingMediaSource mergedSource = new com.google.android.exoplayer2.source.MergingMediaSource(mediaSource, subtitleMediaSource);
        // After a restore in onCreate, the persisted position is used only when it is nonzero and
        // was stored for this movieAlias. The flag is then cleared so later subtitle changes keep
        // the in-memory position.
        if (resumePending) {
            long savedPosition = prefs.getLong("resumePosition", 0);
            String savedAlias = resumeAlias = prefs.getString("aliasResume", "");
            if (savedPosition != 0) {
                if (savedAlias.equals(movieAlias)) {
                    player.seekTo(prefs.getInt("resumeWindow", 0), savedPosition);
                }
            }
            resumePending = false;
        } else {
            // If resumePosition is C.TIME_UNSET, ExoPlayer seeks to the window's default position.
            player.seekTo(resumeWindow, resumePosition);
        }

        // Both flags false keep the seek made above instead of starting from the beginning.
        player.prepare(mergedSource, false, false);
        Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(true);
        if (castConnected) {
            // SRT and WebVTT times differ only in the decimal sign, so "00:00:01,000" becomes
            // "00:00:01.000"; the header is prepended.
            String webvttContent = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
            if (subtitleServer != null) {
                subtitleServer.stop();
            }

            // Any earlier server was stopped above, which frees port 1234 before the new one binds
            // to it.
            subtitleServer = new CorsTextServer(1234, webvttContent);
            try {
                subtitleServer.start();
                subtitleUrl = getLocalIpUrl() + "1234/subtitle.vtt";
            } catch (IOException e) {
                subtitleUrl = "";
                e.printStackTrace();
            }
            castMedia(currentPositionMs, true);
        }
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        progressDialog.dismiss();
    }

    public static void startSubtitleServer() {
        if (subtitleServer != null) {
            subtitleServer.stop();
        }
        String webvttContent = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");

        subtitleServer = new CorsTextServer(1234, webvttContent);
        try {
            subtitleServer.start();

            subtitleUrl = getLocalIpUrl() + "1234/subtitle.vtt";
        } catch (IOException e) {
            subtitleUrl = "";
            e.printStackTrace();
        }
    }

    /**
     * Serves videoUrl on port 2222 as "video.mp4" so the receiver can fetch a local stream over
     * the LAN. On failure castStreamUrl becomes "", which castMedia and the Wi-Fi share then
     * reject by its length.
     */
    public static void startVideoServer(String videoUrl) {
        if (videoServer != null) {
            videoServer.stop();
        }

        videoServer = new VideoServer(2222, videoUrl);
        try {
            videoServer.start();
            castStreamUrl = getLocalIpUrl() + "2222/video.mp4";
        } catch (IOException e) {
            castStreamUrl = "";
            e.printStackTrace();
        }

    }

    /**
     * Loads the current video on the cast receiver at seekTo milliseconds. A subtitle track is
     * added only when a subtitle is being served and the "displaysub" preference contains "yes".
     * Any exception, including one from a null castSession, ends the call without a message.
     */
    public static void castMedia(int seekTo, boolean autoPlay) {
        try {
            // A local stream has to go through VideoServer first, because the receiver can only
            // fetch it over HTTP.
            if (!streamUrl.contains("http")) {
                startVideoServer(streamUrl);
            }
            // Covers both a failed VideoServer start and a stream given no cast address: the
            // receiver is stopped and the user is told.
            if (castStreamUrl.length() < 10) {
                if (castSession.getRemoteMediaClient() != null) {
                    castSession.getRemoteMediaClient().stop();
                }
                showMessage("Sorry, this feature can not be used because the stream is not supported cast for other devices");
                return;
            }

            MediaMetadata movieMetadata;
            if (!isMovie) {
                String displayfilename = movieName + " - " + movieTitle;
            }
            movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            // String concatenation with a null movieTitle gives "null ::: name"; this drops that
            // prefix so only the name is shown.
            if (displayTitle.contains("null ::")) {
                displayTitle = displayTitle.replace("null ::: ", "");
            }
            movieMetadata.putString(MediaMetadata.KEY_TITLE, displayTitle);
            try {
                movieMetadata.addImage(new WebImage(Uri.parse(coverUrl)));
            } catch (Exception e) {

            }

            if (castSession != null)
                remoteMediaClient = castSession.getRemoteMediaClient();

            if (castSession != null) {
                // Starts the subtitle server again so subtitleUrl matches the current shifted
                // text.
                if (subtitleText != null)
                    startSubtitleServer();

                String displaySub = prefs.getString("displaysub", "");
                if (subtitleUrl == null || subtitleUrl.length() <= 0 || !displaySub.contains("yes")) {
                    mediaInfo = new MediaInfo.Builder(Uri.parse(castStreamUrl).toString())
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("video/mp4")
                            .setMetadata(movieMetadata)
                            .setStreamDuration(10 * 1000)
                            .setTextTrackStyle(textTrackStyle)
                            .build();

                    try {
                        remoteMediaClient.load(mediaInfo, autoPlay, seekTo);
                    } catch (Exception e) {

                    }

                } else {
                    // Track id 1 is the one listed as active in the load call below, so the
                    // subtitle shows as soon as the media loads.
                    MediaTrack mediaTrackEnglishSubtitle =
                            new MediaTrack.Builder(
                                    1,
                                    MediaTrack.TYPE_TEXT)
                                    .setName("Subtitle")
                                    .setContentId(subtitleUrl)
                                    .setContentType("text/vtt")
                                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                                    .setLanguage("en-US")
                                    .build();

                    List<MediaTrack> tracks = new ArrayList<>();
                    tracks.add(mediaTrackEnglishSubtitle);

                    mediaInfo = new MediaInfo.Builder(castStreamUrl)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("video/mp4")
                            .setMetadata(movieMetadata)
                            .setMediaTracks(tracks)
                            .setStreamDuration(10 * 1000)
                            .setTextTrackStyle(textTrackStyle)
                            .build();
                    remoteMediaClient.load(mediaInfo, autoPlay, seekTo, new long[]{1}, null);
                }

                if (remoteMediaClient != null) {
                    // Removes itself after the first status update, so each castMedia call leaves
                    // no listener behind.
                    remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                        @Override
                        public void onStatusUpdated() {
                            remoteMediaClient.removeListener(this);
                        }

                        @Override
                        public void onMetadataUpdated() {
                        }

                        @Override
                        public void onQueueStatusUpdated() {
                        }

                        @Override
                        public void onPreloadStatusUpdated() {
                        }

                        @Override
                        public void onSendingRemoteMediaRequest() {
                        }

                        @Override
                        public void onAdBreakStatusUpdated() {
                        }
                    });
                    remoteMediaClient.addProgressListener(new RemoteMediaClient.ProgressListener() {
                        @Override
                        public void onProgressUpdated(long progress, long duration) {
                            // Receiver progress in milliseconds, kept so startPlayback can reload
                            // the receiver at the same point after a subtitle change.
                            currentPositionMs = (int) progress;
                        }
                    }, 100);
                }
            }
        } catch (Exception e) {

        }
    }

    public static String getLocalIpUrl() {
        WifiManager wifiMgr = (WifiManager) currentActivity.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        String ipAddress = String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff),
                (ip >> 16 & 0xff), (ip >> 24 & 0xff));
        return "http://" + ipAddress + ":";
    }

    /**
     * C.TIME_UNSET is ExoPlayer's time-unset value. saveResumeState stores only positive
     * positions, so that marker is never persisted.
     */
    public static void recordPlaybackPosition() {
        // The window index goes with the position so seekTo lands in the same item.
        resumeWindow = Chhatraya_VideoPlayerActivity_CC.player.getCurrentWindowIndex();
        Timeline timeline = player.getCurrentTimeline();
        // Only a seekable current window keeps a resume position
        resumePosition = !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), new Timeline.Window()).isSeekable
                ? Math.max(0L, Chhatraya_VideoPlayerActivity_CC.player.getCurrentPosition())
                : C.TIME_UNSET;
    }

    /**
     * True while a cast session is connected. It makes startPlayback reload the receiver, makes
     * applySubtitleStyle push the style, and makes the player pause once ready.
     */
    public static Boolean castConnected = false;
    /**
     * Used for cast metadata, the download title and file name, and the title view.
     */
    public static String displayTitle = "";
    public MediaRouteButton mediaRouteButton;
    public static CheckBox subtitleCheckBox;
    /**
     * The "alias" preference; a saved subtitle is restored only when it equals movieAlias.
     */
    public String alias = "";
    public Boolean subtitleChecked = false;
    /**
     * Tab that onBackPressed selects again when it closes the external layout.
     */
    public int selectedTab = 0;
    public int subtitleBackColor = Color.BLACK;
    public HtmlPageServer shareServer;
    public ArrayList<StreamItem> trackItems;
    public List<SubtitleGroup> streamSources;
    public RadioGroup fontRadioGroup;
    public RadioGroup sizeRadioGroup;
    public CheckBox backgroundCheckBox;
    /**
     * Subtitle text size in pixels, applied by applySubtitleStyle.
     */
    public int subtitleTextSize = 30;
    public Typeface subtitleTypeface = Typeface.DEFAULT;
    /**
     * JSON object text of extra HTTP headers. The default "null" is not an object, so parsing
     * fails and no headers are added.
     */
    public String streamHeaders = "null";
    /**
     * Chooses between the layout with the cast button and the one without.
     */
    public Boolean castAvailable = false;
    public Boolean hideControls = false;
    public BroadcastReceiver wifiReceiver;
    public SessionManagerListener<Session> sessionListener;
    public TextView titleView;
    public String movieId;
    public String episode;
    public int screenWidth;
    public View layoutVideo;
    public ViewPager viewPager;

    public Handler handler;
    public Uri streamUri;
    public ImageButton downloadButton;
    public Button minusButton, plusButton;
    public ImageButton closeButton, wifiButton, backButton;
    public RelativeLayout mainLayout;
    public com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;

    /**
     * Reads the launch extras, wires the views and listeners, builds the player and media source,
     * restores the resume position and the saved subtitle, and registers the Wi-Fi receiver. The
     * order matters: the static helpers, prefs and the data source factory are set up before
     * anything that uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        databaseHelper = new DatabaseHelper(getApplicationContext());
        trackItems = new ArrayList<>();
        streamItems = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        // Set early because every static helper reaches the Activity through this field.
        currentActivity = this;
        // Check CAST is available
        castAvailable = ScreenUtils.isCastSupported(this);
        textTrackStyle = new TextTrackStyle();
        textTrackStyle.setFontScale(1.7f);

        // Set the content view accordingly
        try {
            // If inflating the cast layout throws, the layout without cast is used instead.
            if (castAvailable) {
                setContentView(R.layout.chhatraya_activity_video);
            } else {
                setContentView(R.layout.chhatraya_activity_video_nocast);
            }
        } catch (Exception e) {
            setContentView(R.layout.chhatraya_activity_video_nocast);
        }

        screenWidth = ScreenUtils.getScreenWidth(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        layoutVideo = findViewById(R.id.layout_video);
        // Static fields keep whatever values they had, so without extras they still hold the
        // values from an earlier instance.
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getString(videoIdKey);
            movieAlias = getIntent().getExtras().getString("movieAlias");
            getIntent().getExtras().getBoolean("AUTO_PLAY_ID", true);
            getIntent().getExtras().getBoolean(fullscreenKey, false);
            movieName = getIntent().getExtras().getString("movie_name");
            movieTitle = getIntent().getExtras().getString(titleKey);
            movieId = getIntent().getExtras().getString("movie_id");
            coverUrl = getIntent().getExtras().getString("cover");
            episode = getIntent().getExtras().getString("episode");
            streamUrl = getIntent().getExtras().getString("streaming");
            castStreamUrl = getIntent().getExtras().getString("streaming_cast");
            getIntent().getExtras().getString("local");
            isMovie = getIntent().getExtras().getBoolean("isMovie");
            streamHeaders = getIntent().getExtras().getString("headerStreaming");
            imdbId = getIntent().getExtras().getString("imdbid");
        }

        // Clears subtitle state that static fields would otherwise carry over from a previous
        // video.
        subtitleUrl = null;
        subtitleText = null;
        subtitleSaved = false;

        displayTitle = movieName;
        // Prevents the length checks on castStreamUrl from throwing when the extra is missing.
        if (castStreamUrl == null) {
            castStreamUrl = "";
        }

        plusButton = findViewById(R.id.btn_plus);
        minusButton = findViewById(R.id.btn_minius);
        subtitleDelayText = findViewById(R.id.edt_td);
        backgroundCheckBox = findViewById(R.id.ckb_background);
        sizeRadioGroup = findViewById(R.id.rdg_size);
        fontRadioGroup = findViewById(R.id.rdg_font);
        subtitleCheckBox = findViewById(R.id.ckb_subtitle);
        titleView = findViewById(R.id.title_video);
        subtitlesButton = findViewById(R.id.btn_subtitles);

        downloadButton = findViewById(R.id.btn_download);
        wifiButton = findViewById(R.id.btn_wifi);
        closeButton = findViewById(R.id.btn_close);

        progressBar = findViewById(R.id.exo_player_progress_bar);

        slideView = findViewById(R.id.slideView);
        backButton = findViewById(R.id.btnclose);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.framecontent);
        externalTabLayout = findViewById(R.id.rlv_external_tab);
        closeExternalButton = findViewById(R.id.btn_close_external);
        subtitleDetailsEditText = findViewById(R.id.tv_detailsub);
        addExternalButton = findViewById(R.id.btn_add_external);
        mainLayout = findViewById(R.id.rlv_main);
        subtitlePanel = new SlideDismissTouchListener(slideView);
        // The panel starts hidden; it is revealed by showSubtitlePanel.
        subtitlePanel.hideWhenLaidOut();

        Circle circularProgressDrawable = new Circle();
        circularProgressDrawable.setBounds(0, 0, 100, 100);
        circularProgressDrawable.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circularProgressDrawable);

        // add onClick listeners
        subtitlesButton.setOnClickListener(new SubtitleButtonClickListener(this));


        int displayWidth = ScreenUtils.getScreenWidth(this);
        // On television screens at least 1920 px wide, adds a margin of 5% of each dimension
        // divided by density: 1920 px at density 2 gives 96 / 2 = 48 on the left and right.
        if (displayWidth >= 1920) {

            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                try {
                    int screenHeight = ScreenUtils.getScreenHeight(this);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                    int marginLeft = (int) ((displayWidth * 5) / 100 / getResources().getDisplayMetrics().density);
                    int marginTop = (int) ((screenHeight * 5) / 100 / getResources().getDisplayMetrics().density);
                    int marginRight = (int) ((displayWidth * 5) / 100 / getResources().getDisplayMetrics().density);
                    int marginBottom = (int) ((screenHeight * 5) / 100 / getResources().getDisplayMetrics().density);
                    params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    mainLayout.setLayoutParams(params);
                } catch (Exception e) {

                }
            }
        }

        handler = new Handler();
        // buildHttpDataSourceFactory reads streamHeaders, which the extras have set by now, and
        // the media sources below need this factory.
        dataSourceFactory = buildDataSourceFactory(bandwidthMeter);

        playerView = (PlayerView) findViewById(R.id.player_view);

        sizeRadioGroup.setOnCheckedChangeListener(new SubtitleSizeListener(this));
        backgroundCheckBox.setOnCheckedChangeListener(new SubtitleBackgroundToggleListener(this));
        subtitleCheckBox.setOnCheckedChangeListener(new SubtitleToggleListener(this));
        fontRadioGroup.setOnCheckedChangeListener(new FontChangeListener(this));
        // Needs playerView and subtitlePanel, both assigned above.
        applySubtitleStyle();
        playerView.requestFocus();

        // Replaces the dialog made at the top of onCreate with one that shows a loading message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("It's loading....");
        lastDelay = subtitleDelayText.getText().toString();


        // Must be set before the cast block, because castMedia reads "displaysub" from it.
        prefs = getSharedPreferences(movieAlias, MODE_PRIVATE);

        // cast button
        if (ScreenUtils.isCastSupported(currentActivity)) {
            try {
                sessionListener = new VideoCastSessionListener(this);

                castContext = CastContext.getSharedInstance(this);
                castSession = castContext.getSessionManager().getCurrentCastSession();
                mediaRouteButton = findViewById(R.id.media_route_button);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
                // A session already connected when the screen opens starts casting right away from
                // currentPositionMs.
                if (castSession != null && castSession.isConnected()) {
                    castConnected = true;
                    castMedia(currentPositionMs, true);
                }
            } catch (Exception ex) {
            }
        }

        // Downloads only http streams. Without storage permission it asks for it and stops, so the
        // user taps again after granting. HLS playlists are fetched by VideoDownloadTask on
        // AsyncTask's executor; anything else goes to DownloadManager and a row is stored for it.
        downloadButton.setOnClickListener(view -> {
            if (streamUrl != null && streamUrl.length() > 0 && streamUrl.contains("http")) {
                final String downloadUrl = streamUrl;
                if (!isMovie) {
                    displayTitle = movieTitle + " ::: " + movieName;
                }

                try {
                    // Check if storage permissions is allowed
                    boolean storagePermissionAccessed = false;

                    int permissionCheck = ContextCompat.checkSelfPermission(currentActivity,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        storagePermissionAccessed = true;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    } else {
                        List<String> listPermissionsNeeded = new ArrayList<>();
                        listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        ActivityCompat.requestPermissions(currentActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
                    }

                    if (!storagePermissionAccessed) {
                        showMessage("Please access permission Storage for HD Movies App");
                        List<String> listPermissionsNeeded = new ArrayList<>();
                        listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        ActivityCompat.requestPermissions(currentActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
                        return;
                    } else {
                        if (downloadUrl.contains("m3u8")) {
                            // Download stream m3u8
                            AsyncTask.execute(new VideoDownloadTask(Chhatraya_VideoPlayerActivity_CC.this, downloadUrl));
                            showMessage(displayTitle + " downloading ...");

                        } else {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                            request.setDescription("");
                            request.setTitle(displayTitle);
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // The display title is also the file name in the public Downloads
                            // folder.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayTitle);

                            // get download service and enqueue file
                            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            long downloadId = manager.enqueue(request);

                            // A one-element array, so bulkInsert adds a single row keyed by the
                            // DownloadManager id; "file_path" also holds that id.
                            ContentValues[] contentValues = new ContentValues[1];
                            for (int i = 0; i < contentValues.length; i++) {
                                ContentValues values = new ContentValues();
                                values.put("id_download", downloadId);
                                values.put("title", displayTitle);
                                values.put("thumb", coverUrl);
                                values.put("file_path", downloadId);
                                values.put("serial_id", movieId);
                                values.put("episode_alias", movieAlias);
                                values.put("status", 0);
                                values.put("imdb", imdbId);
                                contentValues[i] = values;
                            }
                            currentActivity.getContentResolver().bulkInsert(MediaContract.DownloadTable.contentUri, contentValues);
                            showMessage(displayTitle + " downloading ...");
                        }
                    }
                } catch (Exception e) {
                }
            } else {

                showMessage("Download only works for watching online");

            }
        });

        plusButton.setOnClickListener(view -> {
            // Each tap moves the delay by 0.5 s, e.g. "0.0" becomes "0.5". shiftSubtitles reads
            // the value on the next load. Text that isn't a number (an emptied field) is left as it is.
            try {
                subtitleDelayText.setText(Double.valueOf(Double.valueOf(subtitleDelayText.getText().toString()) + 0.5).toString());
            } catch (NumberFormatException e) {
            }
        });
        // Mirrors the plus button: "0.0" becomes "-0.5", which moves cues later when they are
        // shifted next.
        minusButton.setOnClickListener(view -> {
            try {
                subtitleDelayText.setText(Double.valueOf(Double.valueOf(subtitleDelayText.getText().toString()) - 0.5).toString());
            } catch (NumberFormatException e) {
            }
        });
        // On Android M and later the player is released before the Activity finishes.
        closeButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                player.release();
                Chhatraya_VideoPlayerActivity_CC.this.finish();
            } else {
                Chhatraya_VideoPlayerActivity_CC.this.finish();
            }
        });
        // Shares the video with a browser on the same Wi-Fi network. It needs a cast address of at
        // least 10 characters and an active connection of type "WIFI". It then serves the
        // subtitle, starts ShareWifiTask, pauses playback and shows the local address on port
        // 4321.
        wifiButton.setOnClickListener(view -> {
            if (castStreamUrl.length() < 10) {
                showMessage("Sorry, this feature can not be used because the stream is not supported cast for other devices");
                return;
            }
            // A local stream has to be served on port 2222 before castStreamUrl can point at it.
            if (!streamUrl.contains("http")) {
                startVideoServer(streamUrl);
            }

            Activity activity = Chhatraya_VideoPlayerActivity_CC.this;

            WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(WIFI_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean status = false;
            if (info != null) {
                if (info.isAvailable() && info.isConnected() && manager.isWifiEnabled() && info.getTypeName().equals("WIFI")) {
                    status = true;
                }
            }
            if (!status) {
                Chhatraya_VideoPlayerActivity_CC.showMessage("You're Offline. Please connect to Wi-Fi");
            } else {
                boolean isShareOk = false;
                try {
                    if (subtitleText != null) {
                        String webvttContent = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
                        if (subtitleServer != null) {
                            subtitleServer.stop();
                        }

                        subtitleServer = new CorsTextServer(1234, webvttContent);
                        try {
                            subtitleServer.start();
                            subtitleUrl = getLocalIpUrl() + "1234/subtitle.vtt";
                        } catch (IOException e) {
                            subtitleUrl = "";
                            e.printStackTrace();
                        }
                    }

                    // Arguments are read by position: serial id, movie alias, stream address,
                    // subtitle source. The page this task fetches is served on port 4321, the port
                    // in the message below.
                    new ShareWifiTask(Chhatraya_VideoPlayerActivity_CC.this).execute(movieId, movieAlias, castStreamUrl, subtitleSource);
                    shareServerRunning = true;
                    isShareOk = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isShareOk = false;
                }
                if (isShareOk) {
                    if (!isMovie) {
                        displayTitle = movieTitle + " ::: " + movieName;
                    }
                    Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(false);

                    String networkIp = getLocalIpUrl();
                    String message = "Type the following link in receiver's web browser \n" + networkIp + "4321\n * After selecting the subtitle please refresh the web browser";
                    showDialogConfirm(message);
                } else {
                    // Playback resumes only if share servers were actually stopped.
                    if (Chhatraya_VideoPlayerActivity_CC.this.stopShareServers()) {
                        Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(true);
                    }
                }
            }
        });

        streamUri = Uri.parse(streamUrl);
        // The title is set here only for http streams with a cast address; otherwise it stays as
        // movieName from above.
        if (streamUrl.contains("http") && castStreamUrl.length() >= 10) {
            if (isMovie) {
                displayTitle = movieName;
            } else {
                displayTitle = movieTitle + " ::: " + movieName;
            }
        }

        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);
        player.addListener(this);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        // TextUtils.isEmpty(null) is true, so the type comes from streamUri, for example ".m3u8"
        // gives HLS and ".mpd" gives DASH; a URI ExoPlayer does not recognise gives TYPE_OTHER.
        int contentType = TextUtils.isEmpty(null)
                ? Util.inferContentType(streamUri)
                : Util.inferContentType(".null");
        switch (contentType) {
            case C.TYPE_DASH:
                mediaSource = new com.google.android.exoplayer2.source.dash.DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        buildDataSourceFactory(bandwidthMeter))
                        .setCompositeSequenceableLoaderFactory(new DefaultCompositeSequenceableLoaderFactory()).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(streamUri));
                break;
            case C.TYPE_SS:
                mediaSource = new com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.Factory(new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(dataSourceFactory),
                        buildDataSourceFactory(bandwidthMeter))
                        .setCompositeSequenceableLoaderFactory(new DefaultCompositeSequenceableLoaderFactory()).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(streamUri));
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(streamUri));
                break;
            // Progressive playback for plain files; the extractor flags affect only MPEG-TS
            // content.
            case C.TYPE_OTHER:
                com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
                extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS);
                mediaSource = new ProgressiveMediaSource.Factory(
                        dataSourceFactory, extractorsFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(streamUri));
                break;
            // Any other type ends onCreate with this exception.
            default: {
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
        }
        // Resumes only when a nonzero position was stored for this same movieAlias.
        long savedPosition = prefs.getLong("resumePosition", 0);
        String savedAlias = resumeAlias = prefs.getString("aliasResume", "");
        if (savedPosition != 0) {
            if (savedAlias.equals(movieAlias)) {
                player.seekTo(prefs.getInt("resumeWindow", 0), savedPosition);
            }
        }

        // Both flags false keep the seek made above.
        player.prepare(mediaSource, false, false);
        player.setPlayWhenReady(true);
        // Set the title
        titleView.setText(displayTitle);

        Toast.makeText(this, "The video will be started in a second ...", Toast.LENGTH_SHORT).show();

        //for check wifi

        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        wifiReceiver = new VideoPlayerReceiver(this);
        // Unregistered again in onDestroy.
        super.registerReceiver(wifiReceiver, wifiFilter);

        backButton.setOnClickListener(new SubtitleDelayClickListener(this));

        // Each of these views names itself as its up neighbour, so D-pad up stays on it.
        backButton.setNextFocusUpId(R.id.btnclose);
        backButton.setNextFocusLeftId(R.id.btnclose);

        subtitleCheckBox.setNextFocusUpId(R.id.ckb_subtitle);
        backgroundCheckBox.setNextFocusUpId(R.id.ckb_background);
        tabLayout.setNextFocusUpId(R.id.tablayout);

        //Setup view pager & tab adapter
        try {
            Fragment offlineFragment;
            Fragment onlineFragment;
            Fragment externalFragment;

            onlineFragment = new OnlineSubtitleFragment();
            offlineFragment = new OfflineSubtitleFragment();
            externalFragment = new Fragment();

            androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
            viewPagerAdapter = new TabPagerAdapter(manager);

            viewPagerAdapter.fragments.add(offlineFragment);
            viewPagerAdapter.titles.add("Offline");
            viewPagerAdapter.fragments.add(onlineFragment);
            viewPagerAdapter.titles.add("Online");
            viewPagerAdapter.fragments.add(externalFragment);
            viewPagerAdapter.titles.add("External");

            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Assumes the TabLayout's first child is the strip that holds one view per tab, in tab
            // order.
            ViewGroup tab1 = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
            ViewGroup tab2 = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
            ViewGroup tab3 = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2);

            tab1.setBackground(getDrawable(R.drawable.chhatraya_tab_left_selector));
            tab2.setBackground(getDrawable(R.drawable.chhatraya_tab_center_selector));
            tab3.setBackground(getDrawable(R.drawable.chhatraya_tab_right_selector));

            tabLayout.setNextFocusUpId(R.id.tablayout);
            tabLayout.setOnTabSelectedListener(new VideoTabSelectListener(this, tab1, tab2, tab3));
        } catch (Exception ex) {
        }
        alias = prefs.getString("alias", "");
        prefsEditor = prefs.edit();

        // The saved subtitle is restored only when it belongs to this movieAlias and "displaysub"
        // does not contain "none"; otherwise the checkbox is cleared and disabled.
        if (alias == null) {
            subtitleCheckBox.setEnabled(false);
            subtitleCheckBox.setChecked(false);
        } else {
            if (!alias.equals(movieAlias)) {
                subtitleCheckBox.setEnabled(false);
                subtitleCheckBox.setChecked(false);
            } else {
                String displaySub = prefs.getString("displaysub", "");
                if (displaySub.contains("none")) {
                    subtitleCheckBox.setEnabled(false);
                    subtitleCheckBox.setChecked(false);
                } else {
                    // Restore the subtitle saved for this video
                    resumePending = subtitleChecked = true;
                    subtitleCheckBox.setChecked(true);
                    subtitleCheckBox.setEnabled(true);
                    savedSubtitleName = prefs.getString("filename", "");

                    languageType = prefs.getString("languagetype", "");
                    String languageRating = prefs.getString("languagerating", "");

                    LanguageAdapter.selectedFileName = savedSubtitleName;
                    LanguageAdapter.selectedLanguageRating = languageRating;
                    SubtitleAdapter.selectedLanguageRating = languageRating;
                    SubtitleAdapter.selectedLanguageType = languageType;

                    subtitleLanguageCode = prefs.getString("title", null);
                    // A missing or one-character "title" preference throws here.
                    subtitleLanguageCode = subtitleLanguageCode.substring(0, 2);
                    subtitlesButton.setText(subtitleLanguageCode);

                    // Runs the whole read, shift, write and prepare path with the saved file name.
                    loadSubtitle(savedSubtitleName);
                }
            }
        }
    }

    /**
     * Shows the share address; OK runs ShareStopCallback and dismissing runs ShareDismissListener.
     */
    private void showDialogConfirm(String message) {

        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(currentActivity);
        dialog.onPositive(new ShareStopCallback(this));
        dialog.dismissListener(new ShareDismissListener(this));
        dialog.title("Wifi Direct Share");
        dialog.content(message);
        dialog.positiveText("OK");
        dialog.show();
    }


    /**
     * Only tells the user; the player is not retried or changed.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        Toast.makeText(currentActivity,
                "This stream can't play, please try another stream from quality list",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Resumes local playback and registers again the session listener that onPause removed. A
     * castContext that was never set throws, and that is swallowed.
     */
    @Override
    public void onResume() {
        player.setPlayWhenReady(true);
        super.onResume();
        try {
            if (ScreenUtils.isCastSupported(currentActivity)) {
                castContext.getSessionManager().addSessionManagerListener(sessionListener, Session.class);
                if (castSession != null && castSession.isConnected()) {
                    castConnected = true;
                }
                if (castSession == null) {
                    castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes the session listener, pauses playback and persists the position while the player
     * still exists.
     */
    @Override
    public void onPause() {
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener);
        }

        player.setPlayWhenReady(false);
        recordPlaybackPosition();
        saveResumeState();

        super.onPause();
    }

    /**
     * Saves the position again in case it moved between onPause and onStop.
     */
    @Override
    public void onStop() {
        recordPlaybackPosition();
        saveResumeState();

        super.onStop();
    }

    /**
     * Stops the share servers, unregisters the Wi-Fi receiver, stores the final position, stops
     * the video and subtitle servers, and releases the player last, because recordPlaybackPosition
     * needs it.
     */
    @Override
    public void onDestroy() {
        stopShareServers();

        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        recordPlaybackPosition();
        saveResumeState();
        if (videoServer != null) {
            videoServer.stop();
        }
        if (subtitleServer != null) {
            subtitleServer.stop();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back closes the external layout first and selects selectedTab again. With the subtitle panel
     * open on a wide screen it only focuses the panel's back button. Otherwise narrow screens
     * release the player and leave, and wide screens focus the close button first and leave on a
     * press while it has focus.
     */
    @Override
    public void onBackPressed() {
        try {
            if (externalTabLayout.getVisibility() == View.VISIBLE) {
                externalTabLayout.setVisibility(View.GONE);
                slideView.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(selectedTab).select();
            } else {
                if (slideView.getVisibility() == View.VISIBLE) {
                    if (screenWidth >= 1920) {
                        backButton.requestFocus();
                    }
                } else {
                    if (screenWidth < 1920) {
                        player.release();
                        super.onBackPressed();
                    } else {
                        if (!exitArmed && !closeButton.isFocused()) {
                            closeButton.requestFocus();
                        } else if (!exitArmed && closeButton.isFocused()) {
                            finish();
                            super.onBackPressed();
                        } else if (exitArmed) {
                            exitArmed = false;
                            player.release();
                            super.onBackPressed();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The A key is consumed; any other key shows the player controls before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_A) {
            return true;
        } else {
            playerView.showController();

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Saves only positive positions, so 0 and C.TIME_UNSET never overwrite a stored one; commit
     * writes synchronously. prefsEditor must already be set by onCreate.
     */
    public void saveResumeState() {
        if (resumePosition > 0) {

            prefsEditor.putString("aliasResume", movieAlias);
            prefsEditor.putInt("resumeWindow", resumeWindow);
            prefsEditor.putLong("resumePosition", resumePosition);
            prefsEditor.commit();

        }
    }

    /**
     * Opens the subtitle panel and takes focus from the player so D-pad navigation stays inside
     * the panel; applySubtitleStyle gives focus back. Also attaches languageAdapter to the online
     * list, as setupRecyclerView does.
     */
    public final void showSubtitlePanel() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        subtitlePanel.show();
        backButton.requestFocus();
        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);

        layoutManager = new LinearLayoutManager(currentActivity, LinearLayoutManager.VERTICAL, false);

        OnlineSubtitleFragment.subtitleList.setLayoutManager(layoutManager);
        OnlineSubtitleFragment.subtitleList.setAdapter(languageAdapter);
    }

    /**
     * Returns true only when a share was started and its page server exists; the subtitle server
     * stops along with it. shareServerRunning is not cleared here.
     */
    public final boolean stopShareServers() {
        if (shareServerRunning) {
            if (shareServer != null) {
                shareServer.stop();
                if (subtitleServer != null) {
                    subtitleServer.stop();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    /**
     * The spinner shows only while buffering. While casting, the local player pauses once it is
     * ready, so only the receiver plays.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        }
        if (playbackState == Player.STATE_READY && castConnected) {
            Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(false);
        }
    }

    /**
     * Applies light grey text with a dark outline over subtitleBackColor in subtitleTypeface, and
     * pushes textTrackStyle to a connected receiver. It then hides the panel and gives focus back
     * to the player.
     */
    public void applySubtitleStyle() {
        playerView.getSubtitleView().setStyle(new com.google.android.exoplayer2.ui.CaptionStyleCompat(Color.argb(255, 218, 218, 218), subtitleBackColor, Color.TRANSPARENT, com.google.android.exoplayer2.ui.CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.argb(255, 43, 43, 43), subtitleTypeface));

        // Fixed subtitle text size in pixels
        SubtitleView subtitleView = playerView.getSubtitleView();
        // COMPLEX_UNIT_PX keeps the value unchanged, so subtitleTextSize 30 means 30 px at any
        // density.
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);

        playerView.requestFocus();
        if (castConnected) {
            if (castSession != null && castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().setTextTrackStyle(textTrackStyle);
            }
        }
        subtitlePanel.hide();
        playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
    }

    /**
     * DefaultDataSourceFactory reads file, asset and content URIs itself and hands http and https
     * to the factory built below.
     */
    public com.google.android.exoplayer2.upstream.DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter meter) {
        return new DefaultDataSourceFactory(this, meter, buildHttpDataSourceFactory());
    }

    /**
     * Uses the configured user agent, 8000 ms connect and read timeouts, and allows redirects
     * across http and https. Each key of streamHeaders becomes a request header, so
     * {"Referer":"x"} sends Referer: x. Text that isn't a JSON object adds nothing.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        getApplicationContext();
        String userAgent = AppConfig.streamUserAgent;
        HttpDataSource.BaseFactory factory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        try {
            // Request headers passed in as a JSON object
            JSONObject headers = new JSONObject(streamHeaders);
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                factory.getDefaultRequestProperties().set(key, headers.getString(key));
            }
        } catch (Exception e) {
        }
        return factory;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Left empty, so granting storage permission does not resume a download; the user taps
     * download again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


    }

    /**
     * Inner task that calls the share API with the video and subtitle addresses and then serves
     * the response page on port 4321.
     */
    public class ShareWifiTask extends AsyncTask<String, Void, String> {

        /**
         * The activity that creates an instance of this class is stored in
         * <code>activityReference</code>.
         */
        public Activity activityReference;

        /**
         * @param activity the activity that creates an instance of this class
         */
        public ShareWifiTask(Activity activity) {
            activityReference = activity;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Builds the signed share address, sends a GET and stores the response body in
         * shareContent. Every path returns null and the result is not used; a failed or empty
         * response leaves shareContent unchanged.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                String wifiShareUrl = AppConfig.shareUrl;
                String apiPath = AppConfig.apiPath;
                String secret = AppConfig.tokenKey;

                String storedKey = ApiUtils.getStoredKey(activityReference);

                // Falls back to the configured default key when none is stored.
                if (storedKey == null) {
                    storedKey = AppConfig.defaultKey;
                }

                String rawBaseUrl = ApiUtils.buildBaseUrl(storedKey, secret, wifiShareUrl);

                String baseUrl = rawBaseUrl.trim();
                wifiShareUrl = baseUrl + apiPath + "/sharewifi";
                String userAgent = AppConfig.userAgentPrefix + apiPath + " - " + ApiUtils.deviceInfo(activityReference);
                long time = ApiUtils.getCurrentTime(currentActivity);
                // The token comes from the secret and the current time, and both are sent so the
                // server can check them together.
                String token = ApiUtils.createToken(secret, time);

                if (args.length >= 2) {
                    String movieAlias = args[1];
                }

                String displaySub = prefs.getString("displaysub", "");

                Uri shareUri = Uri.parse(wifiShareUrl).buildUpon()
                        .appendQueryParameter("serialAlias", args[0])
                        .appendQueryParameter("movieAlias", args[1])
                        .appendQueryParameter("streamUrl", URLEncoder.encode(args[2], "UTF-8"))
                        .appendQueryParameter("subtitleUrl", subtitleUrl)
                        .appendQueryParameter("token", token)
                        .appendQueryParameter("time", "" + time)
                        .build();

                // The subtitleUrl parameter is dropped when subtitles are set to "none" or no
                // subtitle address of at least 10 characters exists.
                if (displaySub.contains("none") || subtitleUrl == null || subtitleUrl.length() < 10) {
                    shareUri = Uri.parse(wifiShareUrl).buildUpon()
                            .appendQueryParameter("serialAlias", args[0])
                            .appendQueryParameter("movieAlias", args[1])
                            .appendQueryParameter("streamUrl", URLEncoder.encode(args[2], "UTF-8"))
                            .appendQueryParameter("token", token)
                            .appendQueryParameter("time", "" + time)
                            .build();
                }
                try {
                    URL url = new URL(shareUri.toString());
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                    urlConnection.setRequestProperty("User-Agent", userAgent);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();


                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuilder buffer = new StringBuilder();
                    if (inputStream == null) {
                        return null;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    try {
                        // Lines are joined with "\n", so the page ends with a newline even if the
                        // response did not.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                            buffer.append("\n");
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    if (buffer.length() == 0) {

                        return null;
                    }
                    shareContent = buffer.toString();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {


            // Serves whatever shareContent holds on port 4321. When the fetch failed, it still
            // holds the previous page or the default text. A server from an earlier share frees
            // the port first.
            if (shareServer != null) {
                shareServer.stop();
            }
            shareServer = new HtmlPageServer(4321, shareContent);
            try {
                shareServer.start();

            } catch (
                    IOException e) {
                e.printStackTrace();

            }

            // Also set by the click handler before the task finishes; stopShareServers checks this
            // flag.
            shareServerRunning = true;
        }
    }
}
