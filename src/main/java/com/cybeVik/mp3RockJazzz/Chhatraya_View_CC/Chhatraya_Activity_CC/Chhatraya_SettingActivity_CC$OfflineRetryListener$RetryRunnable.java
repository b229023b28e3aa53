package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

/**
 * Re-issues the token poll with the listener's code and delay. Each attempt therefore gets a fresh
 * OfflineRetryListener, and polling repeats until success or offline.
 */
public class Chhatraya_SettingActivity_CC$OfflineRetryListener$RetryRunnable implements Runnable {
            public final Chhatraya_SettingActivity_CC$OfflineRetryListener listener;

            public Chhatraya_SettingActivity_CC$OfflineRetryListener$RetryRunnable(Chhatraya_SettingActivity_CC$OfflineRetryListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.settingActivity.requestAccessToken(
                        listener.code,
                        listener.delaySeconds
                );
            }
        }
