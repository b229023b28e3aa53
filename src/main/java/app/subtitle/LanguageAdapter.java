/*
 * Shows subtitle languages as expandable groups, each listing LanguageChild rows that show a
 * rating and a type. Group rows show their title and swap an arrow image when opened or closed. A
 * child row is highlighted when it matches the subtitle choice held in SubtitleAdapter's static
 * fields and the player's subtitle checkbox. Each bound child gets a SubtitleSaveHandler as its
 * click callback. The static fields here are shared by every instance and read during binding, so
 * the selection carries across adapters.
 */
package app.subtitle;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.util.List;

import app.model.LanguageChild;
import app.util.IntCallback;
import common.helper.ViewHelper;

public class LanguageAdapter extends com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter{
    /**
     * These fields are static, so a single selection exists per process. selectedPosition starts
     * at -1, which matches no flat position, so until it is set only the rating test can highlight
     * a row.
     */
    public static String selectedFileName;
    public static String selectedLanguageRating = "";
    public static int selectedPosition=-1;
    public LanguageAdapter(List<? extends com.thoughtbot.expandablerecyclerview.models.ExpandableGroup> groups, final Cursor cursor, Context context) {
        // Only the groups reach the library base class, which builds the expandable list from
        // them.
        super(groups);

    }

    @Override
    public com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(ViewHelper.inflate(parent, R.layout.chhatraya_list_parent_recyclerview, parent, false));
    }

    @Override
    public com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(ViewHelper.inflate(parent, R.layout.chhatraya_list_child_recyclerview, parent, false));
    }

    @Override
    public void onBindChildViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder holder, int flatPosition, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup group, int childIndex) {

        final ChildViewHolder childHolder = (ChildViewHolder) holder;
        // The group title is passed to the click handler together with the group and the child.
        String title = group.getTitle();
        // Every child in the group must be a LanguageChild, or the cast throws ClassCastException.
        // rating and type must be non-null for the toString calls below.
        final LanguageChild language =(LanguageChild) group.getItems().get(childIndex);
        childHolder.languageRating.setText(language.languageRating.toString());
        childHolder.languageType.setText(language.languageType.toString());

        // A row is highlighted only when the subtitle checkbox is checked and its type equals the
        // selected type. Its rating must also equal the selected rating, or its flat position must
        // equal selectedPosition. For example, with the box unchecked no row is highlighted.
        if (Chhatraya_VideoPlayerActivity_CC.subtitleCheckBox.isChecked()&&language.languageType.equals(SubtitleAdapter.selectedLanguageType)&&(language.languageRating.equals(SubtitleAdapter.selectedLanguageRating)||flatPosition==selectedPosition)){
            childHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
        } else {
            // Rows are recycled, so this branch is needed to clear a highlight left from an
            // earlier binding.
            childHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new handler per bind ties the click to this row's group and language rather than to a
        // position.
        childHolder.clickListener = new SubtitleSaveHandler(this,group,language,title);
    }

    @Override
    public void onBindGroupViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder holder, int flatPosition, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup group) {
        ((GroupViewHolder) holder).title.setText(group.getTitle());
    }

    @Override
    public int getItemCount() {
        // Only visible rows are counted: each group's header, plus its children while it is
        // expanded, so a collapsed group adds one.
        return expandableList.getVisibleItemCount();
    }

    /**
     * Both the row and the whole item view forward clicks with the adapter position. They use the listener assigned
     * at bind time.
     */
    public static class ChildViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder{

        public TextView languageRating;
        public TextView languageType;
        public RelativeLayout row;
        public final View itemView;
        public IntCallback clickListener;
        public ChildViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;

            languageType = (TextView) itemView.findViewById(R.id.languagetype);
            languageRating = (TextView) itemView.findViewById(R.id.languagerating);
            row = (RelativeLayout) itemView.findViewById(R.id.rlt_Child);

            // The inner row is made focusable so it can take focus on its own.
            row.setFocusable(true);
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemSelected(getAdapterPosition());
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

    public static class GroupViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder{

        public TextView title;
        public ImageView arrow;
        public View itemView;

        public GroupViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txtlanguage);
            arrow = (ImageView) itemView.findViewById(R.id.imgarrow);
            this.itemView = itemView;

        }


        /**
         * The library calls this when the group opens, and collapse sets the other arrow image.
         */
        @Override
        public void expand() {
            arrow.setImageResource(R.drawable.ic_group_expand_00);
        }

        @Override
        public void collapse() {
            arrow.setImageResource(R.drawable.ic_group_collapse_00);
        }
    }
}
