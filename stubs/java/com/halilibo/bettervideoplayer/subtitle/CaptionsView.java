// Stand-in for BetterVideoPlayer's captions view (com.halilibo.bettervideoplayer.subtitle): only its mime types.
package com.halilibo.bettervideoplayer.subtitle;

public class CaptionsView {
    public enum CMime {
        SUBRIP,
        WEBVTT
    }
}
