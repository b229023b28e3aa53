/*
 * Shows one row per Cursor row, displaying its quality column. A tap reports the row's adapter
 * position to clickListener, so the caller can read that stream's other columns from the same
 * cursor. The adapter's own code never closes the cursor.
 */
package app.subtitle;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import app.util.IntCallback;

/**
 * The streams found for an episode, one row per cursor row (alias, source, iscast, header,
 * quality, speed); a row shows its quality.
 */
public class QualityListAdapter extends RecyclerView.Adapter<QualityListAdapter.QualityHolder> {
    public Cursor cursor;
    public IntCallback clickListener;

    public QualityListAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public QualityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chhatraya_row_quality, parent, false));
    }

    @Override
    public void onBindViewHolder(QualityHolder holder, int position) {
        // The cursor has a single shared position, so it must be moved before every read. Column
        // index 4 is zero-based, which makes it the fifth column, quality.
        cursor.moveToPosition(position);
        holder.qualityView.setText(cursor.getString(4));
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    public class QualityHolder extends RecyclerView.ViewHolder {
        public TextView qualityView;

        public QualityHolder(View itemView) {
            super(itemView);
            qualityView = (TextView) itemView.findViewById(R.id.tvQualityName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
