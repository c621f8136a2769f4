/*
 * Supplies a stateless touch listener that any number of views can share through one static
 * instance.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.view.MotionEvent;
import android.view.View;

// Touch listener that never consumes touch events
public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the view's own touch handling run as if no listener were set.
        return false;
    }
}
