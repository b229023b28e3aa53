package d.m.a.n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Registered by a music download task: tells the user once the download is complete, then
 * unregisters itself.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    public DownloadCompleteReceiver(AsyncTask task) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
        Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();
    }
}
