package app.ui.listeners;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener
{
    public final SettingDialogHolder holder;

    public DialogDismissClickListener(SettingDialogHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the login dialog. The handler is null-checked before the pending retry runnable
        // is cancelled.
        holder.activity.loginDialog.dismiss();
        if(holder.activity.handler != null)
        {
            holder.activity.handler.removeCallbacks(holder.activity.retryRunnable);
        }
    }
}
