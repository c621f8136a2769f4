/*
 * Passes a click on to onSafeClick only when more than CLICK_INTERVAL_MS have passed since the
 * last click it let through; clicks inside that window are dropped.
 */
package com.dalveren.sz.mediasdk.util;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static int CLICK_INTERVAL_MS = 2000;
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap is measured from the last accepted click, so with 2000 ms, taps at t, t+1500 and
        // t+2001 forward the first and third. lastClickTime starts at 0, so the first click
        // passes.
        if ((currentTime - lastClickTime) > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onSafeClick(view);
        }
    }

    public DebouncedClickListener() {

    }

    /***
     *
     * @param clickInterval 点击间隔 毫秒数 默认 2000
     */
    public DebouncedClickListener(int clickInterval) {
        this.CLICK_INTERVAL_MS = clickInterval;
    }

    public abstract void onSafeClick(View view);
}
