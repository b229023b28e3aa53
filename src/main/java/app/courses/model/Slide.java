package app.courses.model;

/** One slide of the home slider: its title, banner image address and link. */
public class Slide {
    public String title;
    public String banner;
    public String url;
}
