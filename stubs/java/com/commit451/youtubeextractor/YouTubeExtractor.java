// Stand-in for the YouTube stream extractor (not served here): it asks the stand-in server at
// app.config.AppConfig.serverUrl for the video's streams instead of reading YouTube's pages.
package com.commit451.youtubeextractor;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.reactivex.Single;

import org.json.JSONArray;
import org.json.JSONObject;

public class YouTubeExtractor {

    public static class Builder {
        public YouTubeExtractor build() {
            return new YouTubeExtractor();
        }
    }

    /** The streams of one video, fetched when the Single is subscribed. */
    public Single<YouTubeExtraction> extract(final String videoId) {
        return Single.fromCallable(() -> {
            String url = app.config.AppConfig.serverUrl + "hddetail/youtube?v=" + URLEncoder.encode(videoId, "UTF-8");
            String body;
            try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
                body = scanner.hasNext() ? scanner.next() : "";
            }
            JSONArray array = new JSONObject(body).getJSONArray("streams");
            List<VideoStream> streams = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject stream = array.getJSONObject(i);
                streams.add(new VideoStream(stream.getString("url"), stream.getString("resolution")));
            }
            if (streams.isEmpty()) {
                throw new IOException("no streams for " + videoId);
            }
            return new YouTubeExtraction(streams);
        });
    }
}
