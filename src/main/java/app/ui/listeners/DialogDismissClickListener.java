/*
 * Closes the device-code login dialog on click and, when the activity has a handler, removes its
 * pending retry runnable so no retry runs after the user has dismissed the dialog.
 */
package app.ui.listeners;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener
{
    public final TraktDeviceCodeListener deviceCodeListener;

    public DialogDismissClickListener(TraktDeviceCodeListener deviceCodeListener)
    {
        this.deviceCodeListener = deviceCodeListener;
    }

    @Override
    public void onClick(View view)
    {
        deviceCodeListener.activity.loginDialog.dismiss();
        if(deviceCodeListener.activity.handler != null)
        {
            deviceCodeListener.activity.handler.removeCallbacks(deviceCodeListener.activity.retryRunnable);
        }
    }
}
