/*
 * Counts down on the login dialog, showing the seconds left in a text view. When time runs out it
 * closes the dialog and cancels any retry still pending on the activity's handler.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownDismissTimer extends CountDownTimer
{
    public final TextView countdownView;
    public final TraktDeviceCodeListener deviceCodeListener;

    public CountdownDismissTimer(TraktDeviceCodeListener deviceCodeListener, long millisInFuture, long countDownInterval, TextView countdownView)
    {
        super(millisInFuture, countDownInterval);
        this.deviceCodeListener = deviceCodeListener;
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish()
    {
        deviceCodeListener.activity.loginDialog.dismiss();
        if(deviceCodeListener.activity.handler != null)
        {
            deviceCodeListener.activity.handler.removeCallbacks(deviceCodeListener.activity.retryRunnable);
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division drops the remainder, so 59,999 ms left shows "59" and the last tick
        // before finishing can show "0"; the caller sets the tick interval.
        countdownView.setText("" + millisUntilFinished / 1000);
    }
}
