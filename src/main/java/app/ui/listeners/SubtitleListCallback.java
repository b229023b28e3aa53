/*
 * Turns an XML-RPC subtitle search reply into the video player's subtitle list. Each struct in the
 * reply is read into a StreamItem and added to the activity's trackItems. All trackItems are then
 * grouped by language, sorted by language name, and turned into both SubtitleGroup entries and
 * MatrixCursor rows, which together feed a LanguageAdapter. The results go into
 * OnlineSubtitleFragment's static views, so those views must already be set when this runs.
 */
package app.ui.listeners;

import android.database.MatrixCursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.model.LanguageChild;
import app.model.StreamItem;
import app.model.SubtitleGroup;
import app.subtitle.LanguageAdapter;
import app.subtitle2.OnlineSubtitleFragment;
import app.util.XmlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubtitleListCallback implements com.android.volley.Response.Listener<String> {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleListCallback(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
        // The empty view is chosen here from items collected before this reply; it is checked
        // again after parsing.
        if (activity.trackItems.size() > 0) {
            OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
        } else {
            OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
        }
        XmlParser parser = new XmlParser();
        Document doc;
        try {
            doc = parser.parse(response);
        } catch (IllegalArgumentException notXml) {
            // A reply that is no XML lists nothing; the views stay as set above.
            return;
        }
        NodeList structs = doc.getElementsByTagName("struct");
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "language", "title", "rating", "subtitleId", "idSubFile"});
        for (int i = 0; i < structs.getLength(); i++) {
            Node struct = structs.item(i);
            // Each child is cast to Element below, so the reply is expected to hold no text or
            // whitespace nodes between members; such a node would throw ClassCastException.
            NodeList members = struct.getChildNodes();
            // These defaults stay when a member is absent: rating and idSubFile fall back to "0",
            // and the others to empty.
            String url = "";
            String title = "";
            String rating = "0";
            String idSubFile = "0";
            String language = "";
            for (int j = 0; j < members.getLength(); j++) {
                Element member = (Element) members.item(j);
                String name = parser.getText(member, "name");
                // contains rather than equals matches the member name. Example: a link ending in
                // /download/1234.gz becomes /download/subencoding-utf8/1234.srt.
                if (name.contains("SubDownloadLink")) {
                    url = parser.getText(member, "string");
                    url = url.replace("/download/", "/download/subencoding-utf8/");
                    url = url.replace(".gz", ".srt");
                }
                if (name.contains("SubFileName")) {
                    title = parser.getText(member, "string");
                    title = title.replace(".srt", "");
                }
                if (name.contains("SubRating")) {
                    rating = parser.getText(member, "string");
                }
                if (name.contains("IDSubtitleFile")) {
                    idSubFile = parser.getText(member, "string");
                }
                if (name.contains("LanguageName")) {
                    language = parser.getText(member, "string");
                }
            }
            // The static subtitleSource ends up holding the last struct's URL, even an empty one.
            Chhatraya_VideoPlayerActivity_CC.subtitleSource = url;
            // Entries whose URL has ten characters or fewer, including the empty default, are
            // dropped.
            if (url.length() > 10) {
                activity.trackItems.add(new StreamItem(
                        language, title, rating, url, idSubFile));
            }
        }
        // This only hides the empty view; a list that is still empty keeps the visibility set at
        // the start.
        if (activity.trackItems.size() > 0) {
            OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
        }
        // streamSources is rebuilt from scratch, while trackItems keeps everything from earlier
        // replies, so the groups cover all of them.
        activity.streamSources = new ArrayList<>();
        // Group subtitles by language.
        HashMap<String, List<StreamItem>> languages = new HashMap<>();
        for (StreamItem streamItem : activity.trackItems) {
            String language = streamItem.language;
            // The first item of a language creates its list; later items with the same language
            // join it.
            if (languages.get(language) == null) {
                languages.put(language, new ArrayList<StreamItem>());
            }
            languages.get(language).add(streamItem);
        }
        Object[] languageNames = languages.keySet().toArray();
        // Sorting the String keys puts the groups in alphabetical order by language name.
        Arrays.sort(languageNames);
        for (Object languageName : languageNames) {
            ArrayList<LanguageChild> subtitles = new ArrayList<>();
            // After the loop, streamItems is left pointing at the last group.
            activity.streamItems = languages.get(languageName);
            for (int j = 0; j < activity.streamItems.size(); j++) {
                subtitles.add(new LanguageChild(
                        activity.streamItems.get(j).title,
                        activity.streamItems.get(j).rating,
                        activity.streamItems.get(j).url,
                        activity.movieAlias,
                        activity.streamItems.get(j).idSubFile
                ));
                // Cursor rows are added in the same group order as streamSources, so positions
                // line up between the two.
                cursor.addRow(
                        new Object[]{
                                languageName.toString(),
                                activity.streamItems.get(j).title,
                                activity.streamItems.get(j).rating,
                                activity.streamItems.get(j).url,
                                activity.streamItems.get(j).idSubFile});
            }
            activity.streamSources.add(new SubtitleGroup(languageName.toString(), subtitles));
        }
        activity.languageAdapter = new LanguageAdapter(activity.streamSources, cursor, activity);
        // progressDialog may not exist, hence the null check before dismiss.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        OnlineSubtitleFragment.subtitleList.setLayoutManager(activity.layoutManager);
        OnlineSubtitleFragment.subtitleList.setAdapter(activity.languageAdapter);
        activity.languageAdapter.notifyDataSetChanged();
        OnlineSubtitleFragment.subtitleList.setVisibility(View.VISIBLE);
        activity.hideControls = true;
    }
}
