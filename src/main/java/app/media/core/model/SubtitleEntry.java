package app.media.core.model;

/**
 * One SRT cue: its number, start and end times ("HH:mm:ss,SSS") and text.
 */
public class SubtitleEntry {
    public String number;
    public String start;
    public String end;
    public String text;

    public SubtitleEntry(String number, String start, String end, String text) {
        this.number = number;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
