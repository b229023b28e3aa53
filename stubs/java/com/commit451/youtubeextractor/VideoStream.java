// Stand-in for the YouTube stream extractor (not served here): one stream of a video.
package com.commit451.youtubeextractor;

public class VideoStream {
    private final String url;
    private final String resolution;

    public VideoStream(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public String getResolution() {
        return resolution;
    }
}
