/*
 * Cast expanded-controller screen that lets the base class build its options menu, then always
 * returns true so the menu is displayed.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_WebServer_CC;

import android.view.Menu;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class Chhatraya_ExpandedControlsActivity_CC extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

}
