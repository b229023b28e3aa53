/*
 * Loads the home screen's three rows in a fixed order: popular, then trending, then last update.
 * Each step sleeps 100 ms on a background thread and then calls loadSection on the UI thread with
 * an endpoint name, the list to fill and the row view. Only that UI runnable starts the next
 * background thread, so each row is requested after the previous loadSection call has returned,
 * about 100 ms apart.
 */
package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;

public class HomeLoadThread extends Thread {
    public final Chhatraya_HomeActivity_CC homeActivity;

    public HomeLoadThread(Chhatraya_HomeActivity_CC activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        // Any exception from the sleep, such as an interrupt, is swallowed and the step goes
        // ahead.
        try { Thread.sleep(100); } catch (Exception e) { }
        homeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homeActivity.loadSection("getPopular", homeActivity.popularItems, homeActivity.thirdRow);
                // Started from inside the UI runnable, after the popular row's loadSection
                // returned, which keeps the order fixed.
                new Thread() {
                    @Override
                    public void run() {
                        try { Thread.sleep(100); } catch (Exception e) { }
                        homeActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeActivity.loadSection("getTrending", homeActivity.trendingItems, homeActivity.trendingRow);
                                // The same pattern again: the last-update row is requested only
                                // after the trending call has returned.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try { Thread.sleep(100); } catch (Exception e) { }
                                        homeActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                homeActivity.loadSection("getLastUpdate", homeActivity.lastUpdateItems, homeActivity.lastUpdate);
                                            }
                                        });
                                    }
                                }.start();
                            }
                        });
                    }
                }.start();
            }
        });
    }

}
