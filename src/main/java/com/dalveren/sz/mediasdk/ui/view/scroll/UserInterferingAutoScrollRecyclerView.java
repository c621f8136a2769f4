package com.dalveren.sz.mediasdk.ui.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that the owner scrolls by itself and that remembers the user's touches:
 * isUserInterfering turns true at the first touch, and lastInterferenceTime is the time of the
 * latest one, so that the owner can hold back its own scrolling for a while after it.
 */
public class UserInterferingAutoScrollRecyclerView extends RecyclerView {
    public boolean isUserInterfering;
    public long lastInterferenceTime;

    public UserInterferingAutoScrollRecyclerView(Context context) {
        super(context);
    }

    public UserInterferingAutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInterferingAutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        isUserInterfering = true;
        lastInterferenceTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }
}
