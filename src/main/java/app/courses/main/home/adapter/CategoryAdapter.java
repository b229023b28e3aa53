/*
 * Binds Category records into text-only rows of anasuyakaya_row_category, each showing the
 * category name. A tap starts Anasuyakaya_Acakilam_AA with the category's int id converted to a
 * string under "Id" and its name under "name". A null list yields no rows.
 */
package app.courses.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Acakilam_AA;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.courses.main.home.model.Category;

/** The home screen's category strip; a tap opens the category's channel grid. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemRowHolder> {
    public final Context context;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    public final ArrayList<Category> items;

    public CategoryAdapter(Context context, ArrayList<Category> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anasuyakaya_row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        final Category category = items.get(position);
        holder.name.setText(category.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Anasuyakaya_Acakilam_AA.class);
                // Sent as a String, as the channel cards do, so it reads back through
                // getStringExtra.
                intent.putExtra("Id", String.valueOf(category.id));
                // Bundle keys are case-sensitive: this is the lowercase "name", while the channel
                // cards use "ChannelName" for the same kind of value.
                intent.putExtra("name", category.name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from ever indexing it.
        return items == null ? 0 : items.size();
    }

    public static class ItemRowHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ItemRowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text);
        }
    }
}
