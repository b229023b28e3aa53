// Stand-in for the YouTube stream extractor (not served here): the streams found for one video.
package com.commit451.youtubeextractor;

import java.util.List;

public class YouTubeExtraction {
    private final List<VideoStream> videoStreams;

    public YouTubeExtraction(List<VideoStream> videoStreams) {
        this.videoStreams = videoStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
