/*
 * Handles the subtitle service's XML-RPC login reply. It parses the reply, takes the session token
 * from the first member element, and queues a SubtitleSearchRequest for the title's IMDb id; that
 * request's reply goes to SubtitleListCallback and its failure to SubtitleRequestErrorListener.
 * When the reply cannot be parsed, has no member, or the id is too short, it hides the online
 * subtitle panel's loading view and shows its empty view instead, as a failed request does. It
 * writes OnlineSubtitleFragment's static views, so those views must exist when the reply arrives.
 */
package app.ui.listeners;

import android.view.View;

import com.android.volley.Request;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.subtitle2.OnlineSubtitleFragment;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SubtitleLoginCallback implements com.android.volley.Response.Listener<String> {
    public final Chhatraya_VideoPlayerActivity_CC videoActivity;
    /**
     * The full IMDb id as passed in, such as "tt1234567"; the search sends it without the "tt".
     */
    public final String imdbId;

    public SubtitleLoginCallback(Chhatraya_VideoPlayerActivity_CC activity, String imdbId) {
        this.videoActivity = activity;
        this.imdbId = imdbId;
    }

    @Override
    public void onResponse(String response) {
        DocumentBuilder builder = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        InputSource source = new InputSource();
        source.setCharacterStream(new StringReader(response));
        source.setEncoding("UTF-8");
        Document doc = null;
        try {
            // A factory failure leaves builder null and a parse error leaves doc null; both paths
            // reach the no-member branch below.
            doc = builder != null ? builder.parse(source) : null;
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A reply that is no XML, or has no member, ends as a failed request does.
        Element member = doc != null ? (Element) doc.getElementsByTagName("member").item(0) : null;
        if (member == null) {
            OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
            OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        Node tokenNode = member
                .getElementsByTagName("string").item(0);
        // The token is the first text child of the first member's string node.
        String tokenKey = "";
        if (tokenNode != null && tokenNode.hasChildNodes()) {
            for (Node child = tokenNode.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    tokenKey = child.getNodeValue();
                    break;
                }
            }
        }
        // Every "tt" is removed, so "tt1234567" becomes "1234567", the digits-only form
        // SubtitleSearchRequest puts into the imdbid member. The length test just below checks the
        // id as it was before removal.
        String imdbDigits = imdbId.replace("tt", "");
        if (imdbId.length() > 3) {
            try {
                b.v.k.AppUtils.getRequestQueue(videoActivity).add(new SubtitleSearchRequest(videoActivity, Request.Method.POST,
                        app.config.AppConfig.openSubtitlesUrl, new SubtitleListCallback(videoActivity),
                        new SubtitleRequestErrorListener(videoActivity), tokenKey, imdbDigits));
            } catch (Exception e) {
            }
        } else {
            OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
            OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
