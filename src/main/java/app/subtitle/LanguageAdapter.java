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

import app.entity.LanguageChild;
import app.util.IntCallback;
import common.helper.AdHelper;

/**
 * The selection fields are static, shared by every instance and kept across re-creation.
 * selectedPosition -1 means no row has been picked.
 */
public class LanguageAdapter extends d.s.a.b_2{
    public static String selectedRating;
    public static String selectedLanguage = "";
    public static int selectedPosition=-1;
    public LanguageAdapter(List<? extends d.s.a.d.a_2> groups, final Cursor cursor, Context context) {
        super(groups);

    }

    @Override
    public d.s.a.e.b_2 d(ViewGroup parent, int viewType) {
        // Creates the group header holder.
        return new GroupViewHolder(AdHelper.inflateAdTemplate(parent, R.layout.chhatraya_list_parent_recyclerview, parent, false));
    }

    @Override
    public d.s.a.e.a_2 c(ViewGroup parent, int viewType) {
        // Creates the language child holder.
        return new ChildViewHolder(AdHelper.inflateAdTemplate(parent, R.layout.chhatraya_list_child_recyclerview, parent, false));
    }

    @Override
    public void a(d.s.a.e.a_2 holder, int flatPosition, d.s.a.d.a_2 group, int childIndex) {

        final ChildViewHolder c = (ChildViewHolder) holder;
        String title = group.a;
        // Every child in group.b must be a LanguageChild, or the cast throws ClassCastException.
        // rating and type must be non-null for the toString calls below.
        final LanguageChild language =(LanguageChild) group.b.get(childIndex);
        c.languageRating.setText(language.rating.toString());
        c.languageType.setText(language.type.toString());

        // Highlight needs three things: the subtitle toggle on, the type equal to
        // SubtitleAdapter's selected type, and either the rating matching or this flat position
        // being selectedPosition.
        if (Chhatraya_VideoPlayerActivity_CC.subtitleToggle.isChecked()&&language.type.equals(SubtitleAdapter.selectedLanguageType)&&(language.rating.equals(SubtitleAdapter.selectedLanguageRating)||flatPosition==selectedPosition)){
            c.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
        }

        // A new handler on each bind, so a click reports the group, child and title of the row
        // currently bound.
        c.clickListener = new SubtitleSaveHandler(this,group,language,title);
    }

    @Override
    public void b(d.s.a.e.b_2 holder, int flatPosition, d.s.a.d.a_2 group) {
        ((GroupViewHolder) holder).title.setText(group.a);
    }

    @Override
    public int getItemCount() {
        return a.b();
    }

    /**
     * Both the row and the whole item view forward clicks with e(). They use the listener assigned
     * at bind time.
     */
    public static class ChildViewHolder extends d.s.a.e.a_2{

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

            // The row takes focus and clicks itself, not only through the enclosing item view.
            row.setFocusable(true);
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemSelected(e());
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemSelected(e());
                }
            });
        }
    }

    public static class GroupViewHolder extends d.s.a.e.b_2{

        public TextView title;
        public ImageView arrow;
        public View itemView;

        public GroupViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txtlanguage);
            arrow = (ImageView) itemView.findViewById(R.id.imgarrow);
            this.itemView = itemView;

        }


        @Override
        public void v() {
            // Sets the expand arrow drawable.
            arrow.setImageResource(R.drawable.ic_group_expand_00);
        }

        @Override
        public void w() {
            // Sets the collapse arrow drawable.
            arrow.setImageResource(R.drawable.ic_group_collapse_00);
        }
    }
}
