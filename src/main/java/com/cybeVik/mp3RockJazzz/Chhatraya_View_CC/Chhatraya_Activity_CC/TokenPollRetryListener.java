/*
 * Handles each failed device token poll: while online it schedules a new poll after the same delay
 * through a Handler stored on the activity; offline it cancels any pending poll and shows a
 * message dialog.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.os.Handler;

import com.cybeVik.mp3RockJazzz.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ApiUtils;

// Retries the device token poll after a delay while online; otherwise shows an offline message.
public class TokenPollRetryListener implements Response.ErrorListener {
        public final Chhatraya_SettingActivity_CC settingActivity;
        /**
         * The interval passed to requestAccessToken, handed on unchanged so every retry waits the
         * same time.
         */
        public final int delaySeconds;
        public final String code;

        public TokenPollRetryListener(Chhatraya_SettingActivity_CC activity,
                             String code,
                             int delaySeconds) {
            this.settingActivity = activity;
            this.code = code;
            this.delaySeconds = delaySeconds;
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            if (ApiUtils.isNetworkAvailable(settingActivity)) {
                // Each error makes a new Handler and runnable and replaces the ones stored on the
                // activity.
                settingActivity.handler = new Handler();
                settingActivity.retryRunnable = new TokenPollRetryRunnable(this);

                settingActivity.handler.postDelayed(
                        settingActivity.retryRunnable,
                        delaySeconds * 1000
                );

            } else {
                // handler stays null until a retry has been scheduled once.
                if (settingActivity.handler != null) {
                    settingActivity.handler.removeCallbacks(
                            settingActivity.retryRunnable
                    );
                }

                settingActivity.showMessageDialog(
                        settingActivity.getString(R.string.app_name),
                        "You're Offline.\nPlease connect to internet"
                );
            }
        }
    }
