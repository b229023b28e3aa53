/*
 * A LinearLayoutManager with no added behaviour, built by SecondRowSetup for the category row.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The SecondRowSetup is not kept.
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager(SecondRowSetup owner, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

}
