package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Only the last two arguments are passed to the superclass; the SecondRowSetup and the Context are
 * ignored.
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager(SecondRowSetup cf, Context context, int i, boolean z) {
        super(i, z);
    }

}
