// Stand-in for Google Cast's TextTrackStyle (play-services-cast): how the receiver draws subtitles.
package com.google.android.gms.cast;

public class TextTrackStyle {
    private float fontScale = 1f;

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public float getFontScale() {
        return fontScale;
    }
}
