/*
 * Dialog button listener that opens the stored url with an ACTION_VIEW intent, leaving the choice
 * of app to the system.
 */
package player.music.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Yes" of the promotion dialog: opens the promoted address.
 */
public class PromoClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;

    public PromoClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
