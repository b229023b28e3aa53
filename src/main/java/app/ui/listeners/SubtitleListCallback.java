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

public class SubtitleListCallback implements com.android.volley.Response.Listener {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleListCallback(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String jsonString = (String) response;
        OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
        if (activity.trackItems.size() > 0) {
            OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
        } else {
            OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
        }
        XmlParser parser = new XmlParser();
        Document doc;
        try {
            doc = parser.parse(jsonString);
        } catch (IllegalArgumentException notXml) {
            // A reply that is no XML lists nothing; the views stay as set above.
            return;
        }
        NodeList nl = doc.getElementsByTagName("struct");
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "language", "title", "rating", "subtitleId", "idSubFile"});
        for (int i = 0; i < nl.getLength(); i++) {
            Node item = nl.item(i);
            NodeList childs = item.getChildNodes();
            String url = "";
            String title = "";
            String rating = "0";
            String idSubFile = "0";
            String language = "";
            for (int j = 0; j < childs.getLength(); j++) {
                Element elem = (Element) childs.item(j);
                String name = parser.getText(elem, "name");
                if (name.contains("SubDownloadLink")) {
                    url = parser.getText(elem, "string");
                    url = url.replace("/download/", "/download/subencoding-utf8/");
                    url = url.replace(".gz", ".srt");
                }
                if (name.contains("SubFileName")) {
                    title = parser.getText(elem, "string");
                    title = title.replace(".srt", "");
                }
                if (name.contains("SubRating")) {
                    rating = parser.getText(elem, "string");
                }
                if (name.contains("IDSubtitleFile")) {
                    idSubFile = parser.getText(elem, "string");
                }
                if (name.contains("LanguageName")) {
                    language = parser.getText(elem, "string");
                }
            }
            Chhatraya_VideoPlayerActivity_CC.subtitleSource = url;
            if (url.length() > 10) {
                activity.trackItems.add(new StreamItem(
                        language, title, rating, url, idSubFile));
            }
        }
        if (activity.trackItems.size() > 0) {
            OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
        }
        activity.streamSources = new ArrayList<>();
        // Group subtitles by language.
        HashMap languages = new HashMap();
        for (StreamItem streamItem : activity.trackItems) {
            String language = streamItem.language;
            if (languages.get(language) == null) {
                languages.put(language, new ArrayList<StreamItem>());
            }
            ((List) languages.get(language)).add(streamItem);
        }
        Object[] langArray = languages.keySet().toArray();
        Arrays.sort(langArray);
        for (Object s : langArray) {
            ArrayList<LanguageChild> lessons = new ArrayList<>();
            activity.streamItems = (List<StreamItem>) languages.get(s);
            for (int j = 0; j < activity.streamItems.size(); j++) {
                lessons.add(new LanguageChild(
                        activity.streamItems.get(j).title,
                        activity.streamItems.get(j).rating,
                        activity.streamItems.get(j).url,
                        activity.movieAlias,
                        activity.streamItems.get(j).idSubFile
                ));
                cursor.addRow(
                        new Object[]{
                                s.toString(),
                                activity.streamItems.get(j).title,
                                activity.streamItems.get(j).rating,
                                activity.streamItems.get(j).url,
                                activity.streamItems.get(j).idSubFile});
            }
            activity.streamSources.add(new SubtitleGroup(s.toString(), lessons));
        }
        activity.listAdapter = new LanguageAdapter(activity.streamSources, cursor, activity);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.layoutManager =
                new LinearLayoutManager(activity, 1, false);
        OnlineSubtitleFragment.subtitleList.setLayoutManager(activity.layoutManager);
        OnlineSubtitleFragment.subtitleList.setAdapter(activity.listAdapter);
        activity.listAdapter.notifyDataSetChanged();
        OnlineSubtitleFragment.subtitleList.setVisibility(View.VISIBLE);
        activity.hideControls = true;
    }
}
