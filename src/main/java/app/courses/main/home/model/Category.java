package app.courses.main.home.model;

/** One category of the home strip. */
public class Category {
    public int id;
    public String name;
}
