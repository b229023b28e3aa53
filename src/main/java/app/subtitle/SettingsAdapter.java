/*
 * Adapts a list of SettingItem entries to rows inflated from a layout the caller chooses, each
 * showing the item's title and icon resource. The layout passed in must contain views with the ids
 * txt_setting and img_setting, or the holder's fields are null and binding fails. Taps report the
 * adapter position to itemClickListener, which is read at tap time.
 */
package app.subtitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SettingItem;
import app.util.IntCallback;

import com.cybeVik.mp3RockJazzz.R;

import java.util.List;

/**
 * Rows of the settings screen: icon and label. A click reports the row's position to
 * itemClickListener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {

    public int layoutResId;
    public List<SettingItem> items;
    public Context context;
    public IntCallback itemClickListener;

    public SettingsAdapter(int layoutRes, Context context, List<SettingItem> items) {
        layoutResId = layoutRes;
        this.context = context;
        this.items = items;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        SettingItem item = items.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.iconResId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public SettingViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_setting);
            icon = view.findViewById(R.id.img_setting);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored. The position may be
                    // RecyclerView.NO_POSITION (-1) while a row is being removed.
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
