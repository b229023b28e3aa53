package app.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A language with its subtitles (LanguageChild online, SubtitleChild offline), one expandable
 * group of the subtitle lists.
 */
public class SubtitleGroup extends ExpandableGroup {
    public SubtitleGroup(String title, List<?> children) {
        super(title, children);
    }
}
