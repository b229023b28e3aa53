package d.m.a.n;

import android.content.DialogInterface;

/**
 * Closes the dialog: "Later" and "No" of the rate and promotion dialogs, "HIDE" of the progress
 * dialog.
 */
public class LaterListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
