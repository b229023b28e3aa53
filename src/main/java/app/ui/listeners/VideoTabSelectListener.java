/*
 * Drives the video player's three-tab subtitle panel. Every selection restyles the three tab views
 * and makes each one its own focus-up target. Tabs 0 and 1 record themselves in the activity's
 * selectedTab, and tab 1 also resets the online subtitle list and queues a fresh search request.
 * Tab 2 opens the external-subtitle editor without changing selectedTab, so closing the editor
 * returns to whichever of the other two tabs was last chosen.
 */
package app.ui.listeners;

import android.annotation.TargetApi;
import android.database.MatrixCursor;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import app.subtitle.LanguageAdapter;
import app.subtitle2.OnlineSubtitleFragment;

import java.util.ArrayList;

public class VideoTabSelectListener implements TabLayout.OnTabSelectedListener
{
    public final Chhatraya_VideoPlayerActivity_CC activity;
    public final ViewGroup leftTab;
    public final ViewGroup centerTab;
    public final ViewGroup rightTab;

    public VideoTabSelectListener(Chhatraya_VideoPlayerActivity_CC activity, ViewGroup leftTab, ViewGroup centerTab, ViewGroup rightTab){
        this.activity = activity;
        this.leftTab = leftTab;
        this.centerTab = centerTab;
        this.rightTab = rightTab;
    }
    /**
     * Context.getDrawable(int) exists only from API 21, which is why the method is marked for
     * Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        if(tab.getPosition() == 0)
        {
            // Pointing each tab's focus-up id at itself keeps D-pad up presses from moving focus
            // out of the tab row.
            leftTab.setNextFocusUpId(leftTab.getId());
            centerTab.setNextFocusUpId(centerTab.getId());
            rightTab.setNextFocusUpId(rightTab.getId());
            activity.selectedTab = 0;
            // Every branch applies the same three selector drawables, so the tab chosen does not
            // change which drawable a tab gets.
            leftTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_left_selector));
            centerTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_center_selector));
            rightTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_right_selector));
        }
        else if(tab.getPosition() == 1)
        {
            leftTab.setNextFocusUpId(leftTab.getId());
            centerTab.setNextFocusUpId(centerTab.getId());
            rightTab.setNextFocusUpId(rightTab.getId());
            leftTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_left_selector));
            centerTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_center_selector));
            rightTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_right_selector));
            activity.selectedTab = 1;
            // When hideControls is set, the tab is only marked selected; the list is not reset and
            // no request is sent.
            if(!activity.hideControls)
            {
                if(Chhatraya_VideoPlayerActivity_CC.progressDialog != null)
                {
                    Chhatraya_VideoPlayerActivity_CC.progressDialog.dismiss();
                }
                String[] columns = new String[] {"language", "title", "rating", "subtitleId"};
                // A new empty source list and a cursor with the four subtitle columns but no rows
                // give the list an empty adapter until results arrive.
                activity.streamSources = new ArrayList<>();
                Chhatraya_VideoPlayerActivity_CC.languageAdapter = new LanguageAdapter(activity.streamSources, new MatrixCursor(columns), activity);
                Chhatraya_VideoPlayerActivity_CC.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                OnlineSubtitleFragment.subtitleList.setLayoutManager(Chhatraya_VideoPlayerActivity_CC.layoutManager);
                OnlineSubtitleFragment.subtitleList.setAdapter(Chhatraya_VideoPlayerActivity_CC.languageAdapter);
                OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
                OnlineSubtitleFragment.loadingView.setVisibility(View.VISIBLE);
                // Queue the XML-RPC request for online subtitles of the current title
                b.v.k.AppUtils.getRequestQueue(activity).add(new SubtitleLoginRequest(activity, Request.Method.POST, app.config.AppConfig.openSubtitlesUrl,
                        new SubtitleLoginCallback(activity, Chhatraya_VideoPlayerActivity_CC.imdbId),
                        new SubtitleRequestErrorListener(activity)));
            }
        }
        else if(tab.getPosition() == 2)
        {
            leftTab.setNextFocusUpId(leftTab.getId());
            centerTab.setNextFocusUpId(centerTab.getId());
            rightTab.setNextFocusUpId(rightTab.getId());
            leftTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_left_selector));
            centerTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_center_selector));
            rightTab.setBackground(activity.getDrawable(R.drawable.chhatraya_tab_right_selector));
            // The sliding list is swapped for the editor panel, and focus moves into the text box.
            Chhatraya_VideoPlayerActivity_CC.externalTabLayout.setVisibility(View.VISIBLE);
            Chhatraya_VideoPlayerActivity_CC.subtitleDetailsEditText.requestFocus();
            // Down from the text box goes to the add button, each button's down target is itself,
            // and up from either button goes to R.id.tv_detailsub.
            Chhatraya_VideoPlayerActivity_CC.subtitleDetailsEditText.setNextFocusDownId(R.id.btn_add_external);
            Chhatraya_VideoPlayerActivity_CC.addExternalButton.setNextFocusUpId(R.id.tv_detailsub);
            Chhatraya_VideoPlayerActivity_CC.addExternalButton.setNextFocusDownId(R.id.btn_add_external);
            Chhatraya_VideoPlayerActivity_CC.closeExternalButton.setNextFocusUpId(R.id.tv_detailsub);
            Chhatraya_VideoPlayerActivity_CC.closeExternalButton.setNextFocusDownId(R.id.btn_close_external);
            Chhatraya_VideoPlayerActivity_CC.slideView.setVisibility(View.INVISIBLE);
            // Both button listeners are replaced on each visit to this tab, not added to.
            Chhatraya_VideoPlayerActivity_CC.closeExternalButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Chhatraya_VideoPlayerActivity_CC.externalTabLayout.setVisibility(View.GONE);
                    Chhatraya_VideoPlayerActivity_CC.slideView.setVisibility(View.VISIBLE);
                    // Selecting the remembered tab fires onTabSelected for it again, so going back
                    // to tab 1 resets the list and sends a new online request.
                    Chhatraya_VideoPlayerActivity_CC.tabLayout.getTabAt(activity.selectedTab).select();
                }
            });
            // Position 0 means a successful save brings the panel back to the first tab.
            Chhatraya_VideoPlayerActivity_CC.addExternalButton.setOnClickListener(new SubtitleSaveClickListener(activity, 0));
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        //do nothing
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        //do nothing
    }
}
