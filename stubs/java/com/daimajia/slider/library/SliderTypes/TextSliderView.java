// Stand-in for the image slider's text slide (com.daimajia.slider): the image (loaded with Picasso) under its description.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(getContext());
        view.addView(image);
        TextView text = new TextView(getContext());
        text.setText(getDescription());
        view.addView(text);
        if (getUrl() != null) {
            // Loads with no placeholder, error image or scale type, unlike the library slide,
            // which applies these.
            Picasso.get().load(getUrl()).into(image);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(TextSliderView.this);
                }
            }
        });
        return view;
    }
}
