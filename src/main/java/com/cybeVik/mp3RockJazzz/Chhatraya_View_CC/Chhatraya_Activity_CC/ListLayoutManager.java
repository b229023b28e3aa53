package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The SecondRowSetup is not kept.
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager(SecondRowSetup cf, Context context, int i, boolean z) {
        super(context, i, z);
    }

}
