package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

/**
 * Re-issues the token poll with the listener's code and delay. Each attempt therefore gets a fresh
 * TokenPollRetryListener, and polling repeats until success or offline.
 */
public class TokenPollRetryRunnable implements Runnable {
            public final TokenPollRetryListener listener;

            public TokenPollRetryRunnable(TokenPollRetryListener listener) {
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
