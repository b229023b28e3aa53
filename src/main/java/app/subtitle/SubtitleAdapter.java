/*
 * Shows subtitles as an expandable list: group rows show a title, and child rows show one
 * SubtitleChild's rating and type. Selection state lives in static fields here and in
 * LanguageAdapter, plus the instance field selectedPosition. The click handlers write that state
 * and child binds read it to choose the highlight. Each child bind gives its holder a fresh
 * SubtitleClickHandler, which records the pick and refreshes this adapter so the highlight moves.
 */
package app.subtitle;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import app.model.SubtitleChild;
import app.util.IntCallback;

import java.util.List;

public class SubtitleAdapter extends com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter {
    /**
     * Static, so the last picked type is shared by every instance. SubtitleClickHandler and
     * SubtitleSaveHandler both write it.
     */
    public static String selectedLanguageType;

    /**
     * Adapter position of the last clicked child, or -1 until a click. SubtitleClickHandler sets
     * it, and child binds compare it with flatPosition.
     */
    public int selectedPosition = -1;
    /**
     * Set from the picked child by SubtitleClickHandler.
     */
    public static String selectedLanguageRating;

    /**
     * Holds a child row's two text views and the callback its clicks report to.
     */
    public static class ChildViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {
        public IntCallback listener;

        public final View itemView;
        public TextView languageTypeText;
        public TextView languageRatingText;
        public RelativeLayout childLayout;

        /**
         * The child layout must provide languagetype, languagerating and rlt_Child. Without
         * rlt_Child, the setClickable call below throws.
         */
        public ChildViewHolder(View view) {
            super(view);
            this.itemView = view;
            languageTypeText = view.findViewById(R.id.languagetype);
            languageRatingText = view.findViewById(R.id.languagerating);

            // The root view and the inner layout both get the same listener, so a click reaches it
            // whichever view handles the touch. listener is assigned only in onBindChildViewHolder, so it is null
            // until the holder is first bound.
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });

            childLayout = view.findViewById(R.id.rlt_Child);
            childLayout.setClickable(true);
            childLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });

        }
    }


    /**
     * Holds a group row's title view and arrow image.
     */
    public static class GroupViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {
        public ImageView arrowImage;
        public TextView languageText;

        public View itemView;


        /**
         * expand and collapse only swap the arrow drawable between the two images.
         */
        @Override
        public void expand() {
            arrowImage.setImageResource(R.drawable.ic_group_expand_00);
        }

        @Override
        public void collapse() {
            arrowImage.setImageResource(R.drawable.ic_group_collapse_00);
        }


        /**
         * The group layout must contain txtlanguage and imgarrow, or these fields stay null and
         * later calls on them throw.
         */
        public GroupViewHolder(View view) {
            super(view);
            languageText = view.findViewById(R.id.txtlanguage);
            arrowImage = view.findViewById(R.id.imgarrow);
            itemView = view;
        }
    }

    /**
     * Passes the group list to the base adapter, which builds the expandableList that getItemCount
     * reads.
     */
    public SubtitleAdapter(List<? extends com.thoughtbot.expandablerecyclerview.models.ExpandableGroup> list, Cursor cursor, Context context) {
        super(list);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView adds the row itself.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chhatraya_list_parent_recyclerview, parent, false));
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chhatraya_list_child_recyclerview, parent, false));
    }

    /**
     * A child is highlighted only while the subtitle checkbox is checked. Its fileName must also
     * equal LanguageAdapter.selectedFileName, and either its rating must match
     * LanguageAdapter.selectedLanguageRating or flatPosition must equal selectedPosition. A null
     * languageRating or languageType throws on toString.
     */
    @Override
    public void onBindChildViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder flatViewHolder, int flatPosition, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup expandableGroup, int childIndex) {
        // Both casts rely on onCreateChildViewHolder returning this ChildViewHolder and on every
        // group item being a SubtitleChild.
        ChildViewHolder childViewHolder = (ChildViewHolder) flatViewHolder;

        SubtitleChild subtitleChild = (SubtitleChild) expandableGroup.getItems().get(childIndex);
        childViewHolder.languageRatingText.setText(subtitleChild.languageRating.toString());
        childViewHolder.languageTypeText.setText(subtitleChild.languageType.toString());

        // subtitleCheckBox is a static on the activity, so it must be set before any child binds.
        if(Chhatraya_VideoPlayerActivity_CC.subtitleCheckBox.isChecked()) {
            if (subtitleChild.fileName.equals(LanguageAdapter.selectedFileName) && (subtitleChild.languageRating.equals(LanguageAdapter.selectedLanguageRating) || (flatPosition == selectedPosition))) {
                childViewHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
            } else {
                // Both other branches clear the color. A recycled holder needs this, since it may
                // still show an earlier row's highlight.
                childViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            childViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Replaced on every bind, so a recycled holder's clicks report the child it now shows, not
        // an earlier one.
        childViewHolder.listener = new SubtitleClickHandler(this, subtitleChild, expandableGroup);
    }

    /**
     * Only the title is set here; the arrow image changes only through expand and collapse.
     */
    @Override
    public void onBindGroupViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder flatViewHolder, int flatPosition, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup expandableGroup) {
        ((GroupViewHolder) flatViewHolder).languageText.setText(expandableGroup.getTitle());
    }

    /**
     * Counts group rows plus the children of expanded groups, so children of collapsed groups are
     * not rows.
     */
    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }
}
