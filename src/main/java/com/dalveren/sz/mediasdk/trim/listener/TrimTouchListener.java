/*
 * Listener that receives raw touch events forwarded from a trim view.
 */
package com.dalveren.sz.mediasdk.trim.listener;

import android.view.MotionEvent;

public interface TrimTouchListener {
    void onTouchEvent(MotionEvent event);
}
