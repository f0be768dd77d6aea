/*
 * Uses a Handler delay, on the looper of the thread that builds the timer, as the countdown.
 * onActivity and onResume cancel any pending run and post a fresh one, while onPause and shutdown
 * only cancel. The activity is therefore finished only if the full delay passes with no further
 * call.
 */
package com.syvodor.www.app.third.zxing.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer implements Runnable {

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler();

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    public void onActivity() {
        // Removing first keeps at most one pending run, so each call pushes the deadline back by
        // the full delay.
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(this);
    }

    public void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
