package app.model;

/**
 * One row of the settings list: its id, its label and its icon.
 */
public class SettingItem {
    public String id;
    public String title;
    public int iconResId;

    public SettingItem(String id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }
}
