/*
 * Its constructor and run have empty bodies, so running it has no effect.
 */
package app.hls;

import java.util.TimerTask;

public class IdleTimerTask extends TimerTask {
        public IdleTimerTask(HlsDownloader hlsDownloader) {
        }

        public void run() {
        }
}
