package app.courses.main.home.adapter;

import android.content.Context;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.courses.adapter.CourseAdapter;
import app.courses.model.Channel;

/** The home screen's first row: the same channel cards, drawn wide. */
public class ChannelAdapter extends CourseAdapter {
    public ChannelAdapter(Context context, ArrayList<Channel> items) {
        super(context, items);
        layout = R.layout.anasuyakaya_row_channel;
    }
}
